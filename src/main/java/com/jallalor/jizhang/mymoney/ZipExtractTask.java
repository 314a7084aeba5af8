/*
 * Extracts a ZIP into a directory named by its path up to the last ".zip", then deletes the ZIP
 * and adds the directory to the "html" SplashCache cache. An existing directory in which
 * FileUtils.findIndexHtml finds a file is kept, and only the ZIP is deleted; any other existing
 * directory is wiped and its cache entry removed before extraction. Any failure deletes the whole
 * target directory and leaves the ZIP in place.
 */
package com.jallalor.jizhang.mymoney;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIP 解压任务：将 ZIP 文件解压到去掉 .zip 后缀的同名目录，并更新 html 缓存。
 * 解压失败时删除目标目录。
 */
public final class ZipExtractTask implements Runnable {
    /** ZIP 文件路径 */
    public final String zipFilePath;

    public ZipExtractTask(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    @Override
    public final void run() {
        // 提取 ZIP 所在目录（去掉 .zip 后缀）
        int extIndex = zipFilePath.lastIndexOf(".zip");
        // Example: /c/ad.zip gives the directory /c/ad; the match is the last ".zip" anywhere in
        // the path, so /c/a.zip.tmp gives /c/a.
        if (extIndex < 0) return;
        String dirPath = zipFilePath.substring(0, extIndex);
        File targetDir = new File(dirPath);
        if (targetDir.exists()) {
            if (FileUtils.findIndexHtml(targetDir) != null) {
                // 目录已存在且有效：只删除 ZIP 文件
                FileUtils.deleteRecursively(new File(zipFilePath));
                return;
            } else {
                FileUtils.deleteRecursively(targetDir);
                SplashCache.getInstance().getCache("html").removeEntry(targetDir);
            }
        }
        targetDir.mkdirs();

        FileOutputStream fos = null;
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry entry;
            String innerPath;
            String innerDir;
            byte[] buffer = new byte[1024];
            while ((entry = zip.getNextEntry()) != null) {
                innerPath = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end with '/', which is cut off before the path is
                    // resolved.
                    innerDir = innerPath.substring(0, innerPath.length() - 1);
                    File innerDirFile = new File(dirPath + File.separator + innerDir);
                    if (!isInsideDir(targetDir, innerDirFile)) {
                        continue;
                    }
                    innerDirFile.mkdirs();
                    continue;
                }
                // Entries whose resolved path leaves the target directory, such as ../x, are
                // skipped without error.
                if (!isInsideDir(targetDir, new File(dirPath + File.separator + innerPath))) {
                    continue;
                }
                // 确保父目录存在
                int pos = innerPath.lastIndexOf('/');
                // Parents are created here as well, since a file entry may come before its
                // directory entry or without one.
                if (pos > 0) {
                    String dir = dirPath + File.separator + innerPath.substring(0, pos);
                    File innerTargetFile = new File(dir);
                    innerTargetFile.mkdirs();
                }
                // 写入文件
                File file = new File(dirPath + File.separator + innerPath);
                file.createNewFile();
                fos = new FileOutputStream(file);
                int len;
                // read returns -1 at the end of the current entry, not at the end of the whole
                // archive.
                while ((len = zip.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            // 解压成功：删除 zip 文件，保留解压目录
            FileUtils.deleteRecursively(new File(zipFilePath));
            SplashCache.getInstance().getCache("html").addFile(targetDir);
        } catch (Exception e) {
            FileUtils.deleteRecursively(targetDir);
            Logger2.error("ssp_splash_manager", "unzip file failed: ", e);
        } finally {
            // This also closes the last entry's stream a second time, which does nothing; it
            // matters when an exception stops a file mid-copy.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator keeps a sibling such as /c/ad2 from matching the base /c/ad.
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }
}
