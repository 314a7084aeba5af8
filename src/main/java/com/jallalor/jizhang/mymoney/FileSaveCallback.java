/*
 * Handles the result of a save for a PersonalInfoPresenter that holds the new path. Every result
 * first calls AppUtils.fileExists on the owner's cacheDir and ends with reloadCache; the results
 * differ only in the default path they pass. Only onSuccess records the new path and info in prefs
 * and loads the path into the avatar.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件保存回调
 */
public class FileSaveCallback implements ResultCallback4 {
  public final PersonalInfoPresenter owner;
  public final String path;

  public FileSaveCallback(PersonalInfoPresenter owner, String path) {
    this.owner = owner;
    this.path = path;
  }

  @Override
  public void onSuccess(Object o, Object[] objects) {
    // The result must be a String or null; any other type throws ClassCastException here.
    String std = (String) o;
    AppUtils.fileExists(owner.cacheDir);
    String str = path;
    savePathAndReload(str, std);
    // the upload is done: the loading block goes and the outcome shows
    PersonalInfoPresenter.reloadCache(owner, owner.defaultPath, path);
  }

  /**
   * 保存路径信息
   */
  private void savePathAndReload(String str, String std) {
    PersonalInfoPresenter presenter = owner;
    // The previously saved path goes to AppUtils.fileExists only when it contains cachePrefix, and
    // this happens before the preference is overwritten.
    String picPath = presenter.prefs.getString(Constants.KEY_PIC_PATH);
    if (!TextUtils.isEmpty(picPath) && picPath.contains(presenter.cachePrefix) && !CollectionUtil.isNullOrEmpty(picPath)) {
      AppUtils.fileExists(picPath);
    }
    presenter.prefs.putString2(Constants.KEY_PIC_PATH, str);
    // Info is stored only when it is non-empty, so an empty result keeps the earlier info.
    if (!TextUtils.isEmpty(std)) {
      presenter.prefs.putString2(Constants.KEY_PIC_INFO, std);
    }
    JsonArrayUtil.loadImageUrl(presenter.context, presenter.avatarImage, str);
    if (!presenter.flagSaved) {
      presenter.flagSaved = true;
    }
    presenter.currentPath = str;
  }

  @Override public void onComplete() {
    AppUtils.fileExists(owner.cacheDir);
    PersonalInfoPresenter.reloadCache(owner, owner.defaultPath, path);
  }

  @Override public void onError(Exception e) {
    AppUtils.fileExists(owner.cacheDir);
    String baseDir = owner.baseDir;
    String relativePath = owner.relativePath;
    String defaultPath = baseDir + relativePath;
    PersonalInfoPresenter.reloadCache(owner, defaultPath, path);
  }

  @Override public void onFailure(String... args) {
    AppUtils.fileExists(owner.cacheDir);
    String defaultPath = owner.relativePath;
    // The default path becomes relativePath + suffix + suffixA for PRIMARY, + suffixB for
    // SECONDARY, or + the message for anything else; with no usable message it stays relativePath.
    if (!CollectionUtil.isNullOrEmptyArray(args)) {
      String path = args[0];
      if (!TextUtils.isEmpty(path)) {
        String formatted = AppUtils.newBuilder(defaultPath).append(owner.suffix).toString();
        if (TextUtils.equals(path, ErrorMessages.PRIMARY)) {
          defaultPath = AppUtils.newBuilder(formatted).append(owner.suffixA).toString();
        } else if (TextUtils.equals(path, ErrorMessages.SECONDARY)) {
          defaultPath = AppUtils.newBuilder(formatted).append(owner.suffixB).toString();
        } else {
          defaultPath = AppUtils.concat(formatted, path);
        }
      }
    }
    // Here path is the field again, since the local one ends with the block above.
    PersonalInfoPresenter.reloadCache(owner, defaultPath, path);
  }
}
