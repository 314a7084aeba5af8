/*
 * Drives a three-level province, city and county picker shown in a ChooseAddressFragment.
 * Provinces are fetched once from the AddressManager and cached. Tapping a province or city entry
 * records it, puts its name on the tab and calls loadChildren, whose success callback replaces
 * cities or counties and switches tab and list through showCities or showCounties. With a callback
 * set, tapping a county builds an AddressBean from the selections and, when all three names are
 * present, hands it to confirmAddress, which notifies the callback once and dismisses the
 * fragment. queryAreaByCode is a separate lookup that goes through the repository, a local table
 * or a remote request.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.ap.AddressContentAdapter;
import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.ui.ChooseAddressFragment;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

/**
 * 地址选择弹窗的控制器
 * 只处理具体的 select 地址任务
 */
public class AddressPickerController implements Releasable {
    public ChooseAddressFragment fragment;
    public Context context;
    public AddressBean initialAddress;
    public AddressCallback callback;
    /**
     * Stays null unless the first prefill string is non-empty.
     */
    public String initialText;
    /**
     * Set by the first confirmAddress call; later calls return at once, so the callback fires at
     * most once per controller.
     */
    public boolean confirmed;
    /**
     * Text a tab shows before its level is chosen. Item taps, fillFromTabs and county confirmation
     * compare tab text against it to tell an unchosen level from a real choice, and loadChildren
     * passes it as the title of the newly shown tab.
     */
    public String placeholderText;
    public String promptText;
    public int selectedColor;
    public int normalColor;
    public ConstraintLayout rootLayout;
    public ImageView closeButton;
    public TextView titleView;
    public TextView hintView;
    public TextView provinceTab;
    public ConstraintLayout provinceTabLayout;
    public TextView cityTab;
    public ConstraintLayout cityTabLayout;
    public TextView countyTab;
    public ConstraintLayout countyTabLayout;
    public ConstraintLayout backLayout;
    public RecyclerView addressList;
    public ConstraintLayout listLayout;
    /**
     * Cached after the first successful load; fetchProvinces asks the repository only while this
     * is null or empty.
     */
    public List<LocalAddrBean> provinces;
    /**
     * Replaced with a fresh copy on each successful loadChildren for a level-0 item; counties is
     * replaced the same way for deeper items.
     */
    public List<LocalAddrBean> cities;
    public List<LocalAddrBean> counties;
    /**
     * Last tapped item per level; buildSelectedAddress keeps a lower level only when its pid
     * equals the code of the level above.
     */
    public LocalAddrBean selectedProvince;
    public LocalAddrBean selectedCity;
    public LocalAddrBean selectedCounty;
    public String provinceLoadError;
    public String provinceLabel;
    public String cityLabel;
    public String errorFormat;
    public String errorPrefix;
    public String noDataMessage;
    public AddressManager repository;

    /**
     * getContext() is dereferenced, so the fragment must be attached. Only strings, colors and the
     * repository are prepared here; every view field stays null until the owner assigns it, which
     * must happen before any show or fetch call.
     */
    public AddressPickerController(ChooseAddressFragment fragmentRef, AddressBean initialData, AddressCallback callbackRef, String... prefillText) {
        this.fragment = fragmentRef;
        this.context = this.fragment.getContext().getApplicationContext();
        this.initialAddress = initialData;
        this.callback = callbackRef;
        if (!CollectionUtil.isEmptyStringArray(prefillText)) {
            String text = prefillText[0];
            if (!TextUtils.isEmpty(text)) {
                this.initialText = text;
            }
        }
        this.confirmed = false;
        Resources res = this.context.getResources();
        this.placeholderText = res.getString(R.string.ri);
        this.promptText = res.getString(R.string.ee);
        this.selectedColor = res.getColor(R.color.ks);
        this.normalColor = res.getColor(R.color.ai);
        this.provinceLoadError = res.getString(R.string.jm);
        this.provinceLabel = res.getString(R.string.j_);
        this.cityLabel = res.getString(R.string.jc);
        this.errorFormat = res.getString(R.string.hg);
        this.errorPrefix = res.getString(R.string.hh);
        this.noDataMessage = res.getString(R.string.g2);
        this.repository = new AddressManager(this.context);
    }

    /**
     * The address is the first argument, or is rebuilt from the current selections when none is
     * given or it is null. The callback, if any, receives it, and then the fragment is dismissed.
     */
    public void confirmAddress(AddressBean... targetBean) {
        if (confirmed) return;
        AddressBean result;
        if (targetBean != null && targetBean.length > 0) result = targetBean[0];
        else result = this.buildSelectedAddress();
        if (result == null) result = this.buildSelectedAddress();
        if (this.callback != null) this.callback.onAddressSelected(result);
        confirmed = true;
        this.fragment.dismiss();
    }

    /**
     * Passes a null adapter, so a new adapter and layout manager are installed over the cached
     * provinces; the city and county tabs go back to the normal color and their containers are
     * hidden.
     */
    public final void showProvinces(String title, boolean... needBack) {
        this.highlightTab(this.provinceTab, this.provinceTabLayout);
        this.resetTabs(new TextView[]{this.cityTab, this.countyTab}, new ConstraintLayout[]{this.cityTabLayout, this.countyTabLayout});
        SystemUtils.makeVisible(this.rootLayout);
        this.provinceTab.setText(title);
        if (!CollectionUtil.isEmptyBooleanArray(needBack)) {
            SystemUtils.makeVisible(this.backLayout);
        } else {
            SystemUtils.makeInvisible(this.backLayout);
        }
        this.bindAddressList(this.addressList, null, this.provinces);
    }

    public final void highlightTab(TextView tabView, ConstraintLayout container) {
        tabView.setTextColor(this.selectedColor);
        SystemUtils.makeVisible(container);
    }

    /**
     * Null entries in either array are skipped, but the arrays themselves must be non-null.
     */
    public final void resetTabs(TextView[] tabViews, ConstraintLayout[] containerViews) {
        for (TextView was : tabViews) {
            if (was != null) was.setTextColor(this.normalColor);
        }
        for (ConstraintLayout was : containerViews) {
            if (was != null) SystemUtils.makeInvisible(was);
        }
    }

    /**
     * 把地址数据绑定到 RecyclerView
     * <p>
     * 如果 Adapter 还没有就新建一个，否则直接更新数据
     * <p>
     * 用户点击条目时就根据层级把结果显示到对应 Tab
     */
    public final void bindAddressList(RecyclerView targetList, AddressContentAdapter addction, List<LocalAddrBean> items) {

        // Every caller in this class passes null, so each level switch builds a new adapter whose
        // listener reads the list given here.
        if (addction == null) {

            AddressContentAdapter adapter = new AddressContentAdapter(this.context, items, new ItemSelectionListener() {

                @Override
                public void onItemSelected(int position) {
                    // Positions outside items and null entries are ignored.
                    if (CollectionUtil.isIndexOutOfRange(items, position)) return;
                    LocalAddrBean item = items.get(position);
                    if (item == null) return;
                    int level = item.getDeep();
                    String name = item.getFullName();
                    // Level 0 is a province; BillTypeUtils decides which other levels count as
                    // city or county.
                    if (level == 0) {
                        AddressPickerController.this.selectedProvince = item;
                        String current = AppUtils.trimmedText(AddressPickerController.this.provinceTab);
                        AddressPickerController.this.provinceTab.setText(name);
                        // Children are reloaded only when the tab showed the placeholder or
                        // another name. With tab text A, tapping B loads B's children, while
                        // tapping A again leaves the list as it is.
                        if (TextUtils.equals(AddressPickerController.this.placeholderText, current)) {
                            AddressPickerController.this.loadChildren(item, AddressPickerController.this.placeholderText);
                        } else if (!TextUtils.equals(current, name)) {
                            AddressPickerController.this.loadChildren(item, AddressPickerController.this.placeholderText);
                        }
                    } else if (BillTypeUtils.isCityLevel(level)) {
                        AddressPickerController.this.selectedCity = item;
                        String current = AppUtils.trimmedText(AddressPickerController.this.cityTab);
                        AddressPickerController.this.cityTab.setText(name);
                        if (TextUtils.equals(AddressPickerController.this.placeholderText, current)) {
                            AddressPickerController.this.loadChildren(item, AddressPickerController.this.placeholderText);
                        } else if (!TextUtils.equals(current, name)) {
                            AddressPickerController.this.loadChildren(item, AddressPickerController.this.placeholderText);
                        }
                    } else if (BillTypeUtils.isCountyLevel(level)) {
                        AddressPickerController.this.selectedCounty = item;
                        AddressPickerController.this.countyTab.setText(name);
                        // A county whose name equals the placeholder is never confirmed.
                        if (!TextUtils.equals(AddressPickerController.this.placeholderText, name)) {
                            if (AddressPickerController.this.callback != null) {
                                AddressBean address = AddressPickerController.this.buildSelectedAddress();
                                // Confirms only when all three names are non-empty. A county whose
                                // pid does not match the selected city's code leaves the county
                                // name empty, so the picker stays open.
                                if (!TextUtils.isEmpty(address.getProvinceName()) && !TextUtils.isEmpty(address.getCityName()) && !TextUtils.isEmpty(address.getCountyName()))
                                    AddressPickerController.this.confirmAddress(address);
                            }
                        }
                    }

                }
            });
            targetList.setLayoutManager(new LinearLayoutManager(this.context));
            targetList.setAdapter(adapter);
            UiHelper.scrollToTop(targetList);

        } else {
            addction.setData(items);
            UiHelper.scrollToTop(targetList);
        }
    }

    /**
     * Highlights the county tab, shows the back layout and binds the controller's counties field.
     */
    public static void showCounties(AddressPickerController controller, List counties, String title) {
        controller.highlightTab(controller.countyTab, controller.countyTabLayout);
        controller.resetTabs(new TextView[]{controller.provinceTab, controller.cityTab}, new ConstraintLayout[]{controller.provinceTabLayout, controller.cityTabLayout});
        SystemUtils.makeVisible(controller.backLayout);
        controller.countyTab.setText(title);
        controller.bindAddressList(controller.addressList, null, controller.counties);
    }

    /**
     * Highlights the city tab, shows the list layout, hides the back layout and binds the
     * controller's cities field.
     */
    public static void showCities(AddressPickerController controller, List cities, String title) {
        controller.highlightTab(controller.cityTab, controller.cityTabLayout);
        controller.resetTabs(new TextView[]{controller.provinceTab, controller.countyTab}, new ConstraintLayout[]{controller.provinceTabLayout, controller.countyTabLayout});
        SystemUtils.makeVisible(controller.listLayout);
        SystemUtils.makeInvisible(controller.backLayout);
        controller.cityTab.setText(title);
        controller.bindAddressList(controller.addressList, null, controller.cities);
    }

    /**
     * Reuses subAreas only when its first entry's pid equals the parent's code. For example,
     * parent code 33 with first pid 33 binds at once, while pid 44 triggers a fresh loadChildren.
     * An empty list reloads for a non-null parent or shows the no-data toast; a non-empty list
     * with a null parent does nothing.
     */
    public final void fetchSubAreas(LocalAddrBean parent, List<LocalAddrBean> subAreas) {
        if (!CollectionUtil.isEmptyCollection(subAreas)) {
            if (parent != null) {
                LocalAddrBean firstSub = subAreas.get(0);
                if (TextUtils.equals(parent.getCode(), firstSub.getPid())) {
                    this.bindAddressList(this.addressList, null, subAreas);
                } else {
                    this.loadChildren(parent, this.placeholderText);
                }
            }
        } else if (parent != null) {
            this.loadChildren(parent, this.placeholderText);
        } else {
            CollectionUtil.showToast(this.context, this.noDataMessage);
        }
    }

    /**
     * A level-0 item loads cities and uses provinceLabel in error messages; any other level loads
     * counties and uses cityLabel. label becomes the title of the newly shown tab.
     */
    public final void loadChildren(LocalAddrBean localAddrBean, String label) {
        boolean isProvink = localAddrBean.getDeep() == 0;
        String error = isProvink ? this.provinceLabel : this.cityLabel;
        this.repository.loadChildren(localAddrBean, new ResultCallback4() {

            @Override
            public void onSuccess(Object successValue, Object[] args) {
                List list = (List) successValue;
                if (isProvink) {
                    // The previous list is emptied before a new copy of the result replaces it.
                    if (cities != null) cities.clear();
                    cities = new ArrayList<>(list);
                    AddressPickerController.showCities(AddressPickerController.this, cities, label);
                } else {
                    if (counties != null) counties.clear();
                    counties = new ArrayList<>(list);
                    AddressPickerController.showCounties(AddressPickerController.this, counties, label);
                }
            }

            // Failure messages are joined with the level label through errorFormat and toasted;
            // exceptions toast errorPrefix followed by the label.
            @Override
            public void onFailure(String... failMsg) {
                CollectionUtil.showToast(AddressPickerController.this.context, UiHelper.joinArgs(error, AddressPickerController.this.errorFormat, failMsg));
            }

            @Override
            public void onError(Exception e) {
                AppUtils.appendAndToast(new StringBuilder().append(AddressPickerController.this.errorPrefix), error, AddressPickerController.this.context);
            }

            @Override
            public void onComplete() {
                CallbackHelper.complete(this);
            }
        });
    }

    /**
     * Loads provinces from the repository only when none are cached and then shows them with the
     * given title and back flag; otherwise the cache is shown directly.
     */
    public final void fetchProvinces(String provinceTab, boolean... cityTab) {
        if (CollectionUtil.isEmptyCollection(this.provinces)) {
            this.repository.loadProvinces(new ResultCallback4() {
                @Override
                public void onSuccess(Object successValue, Object[] args) {
                    List list = (List) successValue;
                    if (provinces != null) provinces.clear();
                    provinces = new ArrayList<>(list);
                    AddressPickerController.this.showProvinces(provinceTab, cityTab);
                }

                @Override
                public void onFailure(String... failMsg) {
                    CollectionUtil.showToast(AddressPickerController.this.context, UiHelper.joinArgs(provinceLoadError, AddressPickerController.this.errorFormat, failMsg));
                }

                @Override
                public void onError(Exception error) {
                    AppUtils.appendAndToast(new StringBuilder().append(AddressPickerController.this.errorPrefix), provinceLoadError, AddressPickerController.this.context);
                }

                @Override
                public void onComplete() {
                    CallbackHelper.complete(this);
                }
            });
        } else {
            this.showProvinces(provinceTab, cityTab);
        }
    }

    /**
     * fromAsset sends the code straight to the repository. Otherwise a row with the address kind,
     * status 0, deep 0 and the given code is looked up in the local SQLCipher database. A row
     * whose code AppUtils2.isPositiveDigits accepts is loaded through the repository, and every
     * other outcome falls back to a remote query.
     */
    public final void queryAreaByCode(String code, boolean fromAsset, ResultCallback4 callback) {
        if (fromAsset) {
            this.repository.loadByCode(code, callback);
        } else {
            AddressManager manager = this.repository;
            RecordInserter addressDao = manager.addressDb.localDb;
            LocalAddrBean areaInfo = null;
            // 先查本地库，查不到再请求服务器
            if (addressDao.db != null && !TextUtils.isEmpty(code)) {
                SQLiteDatabase database = addressDao.db;
                String[] columns = {StringConstants.COLUMN_TYPE, StringConstants.COLUMN_STATUS, StringConstants.COLUMN_DEEP, StringConstants.COLUMN_CODE};
                String[] values = {AppConstants.ADDRESS_KIND, String.valueOf(0), String.valueOf(0), code};
                if (!CollectionUtil.isEmptyStringArray(columns) && !CollectionUtil.isEmptyStringArray(values)) {
                    Cursor cursor = null;
                    try {
                        // Query errors are only printed, which leaves areaInfo null so the remote
                        // path runs; the cursor is closed in finally either way.
                        cursor = SqlCipherHelper.queryRows(database, StringConstants.TABLE_ADDRESS, null, columns, values, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            areaInfo = AppUtils2.readAddress(cursor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        CollectionUtil.closeQuietly(cursor);
                    }
                }
            }
            String childCode = areaInfo == null ? null : areaInfo.getCode();
            if (AppUtils2.isPositiveDigits(childCode)) {
                manager.loadByCode(childCode, callback);
            } else {
                try {
                    RemoteAddressApi client = manager.remoteClient;
                    ApiResponseCallback responseCallback = new ApiResponseCallback(manager, callback);
                    // The request JSON is UiHelper's default fields plus the address code, and
                    // ApiResponseCallback carries the manager and callback so the response can be
                    // delivered.
                    String url = ApiUrlProvider.randomApiUrl() + ApiConstants.ADDRESS_QUERY_PATH;
                    JSONObject params = UiHelper.requestDefaultJson(client.appContext);
                    params.put(ApiConstants.PARAM_ADDRESS, code);
                    client.requestData(url, params.toString(), responseCallback);
                } catch (Exception error) {
                    error.printStackTrace();
                    if (callback != null) callback.onError(error);
                }
            }
        }
    }

    /**
     * Here provinceCode, cityCode and countyCode hold full names, and the *Value variables hold
     * codes. With all three selected, a city whose pid differs from the province code keeps only
     * the province, and a county whose pid differs from the city code is dropped; this branch
     * returns without the tab fallback. Example: province code 11, city pid 11 with code 1101, and
     * county pid 1102 gives province and city only. The other branches fill missing names from tab
     * text.
     */
    public final AddressBean buildSelectedAddress() {
        AddressBean addressEntity = new AddressBean();
        boolean notProvince = this.selectedProvince == null;
        boolean notCity = this.selectedCity == null;
        boolean notCounty = this.selectedCounty == null;
        String provinceCode = "";
        String provinceCodeValue = null;
        String cityCode = "";
        String cityCodeValue = null;
        String countyCode = "";
        String countyCodeValue = null;
        if (!notProvince) {
            provinceCode = this.selectedProvince.getFullName();
            provinceCodeValue = this.selectedProvince.getCode();
        }
        if (!notCity) {
            cityCode = this.selectedCity.getFullName();
            cityCodeValue = this.selectedCity.getCode();
        }
        if (!notCounty) {
            countyCode = this.selectedCounty.getFullName();
            countyCodeValue = this.selectedCounty.getCode();
        }
        if (!notProvince && !notCity && !notCounty) {
            String cityPid = this.selectedCity.getPid();
            String countyPid = this.selectedCounty.getPid();
            boolean cityMatchProvince = TextUtils.equals(provinceCodeValue, cityPid);
            boolean countyMatchCity = TextUtils.equals(cityCodeValue, countyPid);
            if (cityMatchProvince) {
                if (cityMatchProvince && !countyMatchCity) {
                    this.setLevelNames(addressEntity, 0, provinceCode, provinceCodeValue);
                    this.setLevelNames(addressEntity, 1, cityCode, cityCodeValue);
                } else if (cityMatchProvince) {
                    this.setLevelNames(addressEntity, 0, provinceCode, provinceCodeValue);
                    this.setLevelNames(addressEntity, 1, cityCode, cityCodeValue);
                    this.setLevelNames(addressEntity, 2, countyCode, countyCodeValue);
                }
            } else {
                this.setLevelNames(addressEntity, 0, provinceCode, provinceCodeValue);
            }
            return addressEntity;
        } else if (!notProvince && !notCity) {
            if (TextUtils.equals(provinceCodeValue, this.selectedCity.getPid())) {
                this.setLevelNames(addressEntity, 0, provinceCode, provinceCodeValue);
                this.setLevelNames(addressEntity, 1, cityCode, cityCodeValue);
            } else {
                this.setLevelNames(addressEntity, 0, provinceCode, provinceCodeValue);
            }
        } else if (!notProvince) {
            this.setLevelNames(addressEntity, 0, provinceCode, provinceCodeValue);
        } else {
            this.fillFromTabs(addressEntity);
        }
        // Any empty name sends the bean through fillFromTabs, which can overwrite names already
        // set with the tab texts.
        if (TextUtils.isEmpty(addressEntity.getProvinceName()) || TextUtils.isEmpty(addressEntity.getCityName()) || TextUtils.isEmpty(addressEntity.getCountyName())) {
            this.fillFromTabs(addressEntity);
        }
        return addressEntity;
    }

    /**
     * Sets only names, never codes, and only for tabs whose trimmed text AppUtils2.isChanged
     * reports as differing from the placeholder.
     */
    public final AddressBean fillFromTabs(AddressBean addressEntity) {
        String provinceName = AppUtils.trimmedText(this.provinceTab);
        String cityName = AppUtils.trimmedText(this.cityTab);
        String countyName = AppUtils.trimmedText(this.countyTab);
        if (AppUtils2.isChanged(this.placeholderText, provinceName)) {
            addressEntity.setProvinceName(provinceName);
        }
        if (AppUtils2.isChanged(this.placeholderText, cityName)) {
            addressEntity.setCityName(cityName);
        }
        if (AppUtils2.isChanged(this.placeholderText, countyName)) {
            addressEntity.setCountyName(countyName);
        }
        return addressEntity;
    }

    /**
     * Level 0 writes the province fields, and BillTypeUtils maps other levels to city or county.
     * Empty names, and codes that AppUtils2.isPositiveDigits rejects, leave existing fields
     * untouched; a level that matches none of these changes nothing.
     */
    public final AddressBean setLevelNames(AddressBean addressEntity, int levelIndex, String areaName, String areaCode) {
        if (levelIndex == 0) {
            if (!TextUtils.isEmpty(areaName)) addressEntity.setProvinceName(areaName);
            if (AppUtils2.isPositiveDigits(areaCode)) addressEntity.setProvinceCode(areaCode);
        } else if (BillTypeUtils.isCityLevel(levelIndex)) {
            if (!TextUtils.isEmpty(areaName)) addressEntity.setCityName(areaName);
            if (AppUtils2.isPositiveDigits(areaCode)) addressEntity.setCityCode(areaCode);
        } else if (BillTypeUtils.isCountyLevel(levelIndex)) {
            if (!TextUtils.isEmpty(areaName)) addressEntity.setCountyName(areaName);
            if (AppUtils2.isPositiveDigits(areaCode)) addressEntity.setCountyCode(areaCode);
        }
        return addressEntity;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        CacheUtils.process(this);
    }
}
