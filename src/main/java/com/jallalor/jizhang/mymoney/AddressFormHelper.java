/*
 * Backs the add/update address screen. The constructor loads the screen's text from resources and
 * creates an AddressManager and a DelayedFinisher. onAddressSelected runs validateAddress, caches
 * the result in lastAddress and selectedAddress, and switches between the province/city/county
 * views and addressDisplayView. returnAddress decides which address to send back, and
 * setResultAndFinish packs it into the result Intent. The view fields are public and are not
 * assigned here, so the host must set them before onAddressSelected or validateAddress runs; both
 * read provinceView, cityView and countyView without null checks.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.ui.ac.AddOrUpdateAddressActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class AddressFormHelper implements AddressCallback {

    // 活动宿主。
    public AddOrUpdateAddressActivity activity;

    // 应用级 Context。
    public Context context;

    public AddressManager addressStore;

    // 页面使用的文案。
    public String longPrefix;
    /**
     * Joined with the shared empty and invalid suffixes to build shortEmptyMessage and
     * shortInvalidMessage; longPrefix is used the same way for the long messages.
     */
    public String shortPrefix;
    public String longEmptyMessage;
    public String longInvalidMessage;
    public String shortEmptyMessage;
    public String shortInvalidMessage;
    public String editTitle;
    public String addTitle;
    public String cancelText;
    public String saveText;
    public String deleteText;
    public String defaultLabel;
    public String emptyAddressText;
    public String invalidAddressText;
    public String emptyHint;
    public String invalidHint;
    public String errorHeader;

    public ConstraintLayout rootLayout;
    public ConstraintLayout headerLayout;
    public TextView headerText;

    public LinearLayout detailLayout;
    public EditText nameEdit;
    public EditText phoneEdit;

    // 地址展示相关控件。
    public TextView addressDisplayView;
    public LinearLayout emptyAddressLayout;
    public TextView provinceView;
    public TextView cityView;
    public TextView countyView;
    public EditText detailEditText;

    // 默认地址开关。
    public CheckBox defaultCheckBox;

    public ConstraintLayout bottomLayout;
    public Button saveButton;

    // 缓存最近一次可用的地址值。
    public AddressBean lastAddress;

    // 记录当前选中的地址值。
    public AddressBean selectedAddress;

    // 页面标识值。
    public int requestType;
    /**
     * position and originalAddress are sent back only when BillTypeUtils.isValidType(requestType)
     * is true.
     */
    public int position;
    public AddressBean originalAddress;

    // 为 true 时回传最近一次可用的地址。
    public AtomicBoolean saving;

    public DelayedFinisher finisher;

    /**
     * 创建地址表单辅助类，并完成通用文案和工具对象初始化。
     */
    public AddressFormHelper(AddOrUpdateAddressActivity activity){
        this.activity = activity;
        this.finisher = new DelayedFinisher(activity);
        // Resources and the AddressManager come from the application context, while finisher and
        // setResult use the activity itself.
        this.context = activity.getApplicationContext();

        Resources res = context.getResources();
        // longPrefix must be built before the long messages further down, because they are formed
        // from it.
        longPrefix = AppUtils.concat(res.getString(R.string.h9), res.getString(R.string.au));
        editTitle = res.getString(R.string.fe);
        addTitle = res.getString(R.string.av);
        saveText = res.getString(R.string.r2);
        cancelText = res.getString(R.string.l1);
        deleteText = res.getString(R.string.ax);
        emptyHint = res.getString(R.string.ar);
        invalidHint = res.getString(R.string.as);
        res.getString(R.string.at);
        shortPrefix = res.getString(R.string.ad);
        String empty = res.getString(R.string.y1);
        String invalid = res.getString(R.string.ht);
        // Each message is its prefix followed by the same empty or invalid suffix, so the short
        // and long variants differ only in their prefix.
        shortEmptyMessage = AppUtils.appendTwo(new StringBuilder(), shortPrefix, empty);
        shortInvalidMessage = AppUtils.appendTwo(new StringBuilder(), shortPrefix, invalid);
        defaultLabel = res.getString(R.string.ke);
        errorHeader = res.getString(R.string.hh);
        invalidAddressText = res.getString(R.string.hg);
        emptyAddressText = res.getString(R.string.aw);
        longEmptyMessage = AppUtils.appendTwo(new StringBuilder(), longPrefix, empty);
        longInvalidMessage = AppUtils.appendTwo(new StringBuilder(), longPrefix, invalid);

        addressStore = new AddressManager(context);
        saving = new AtomicBoolean();
    }

    /**
     * 根据传入地址或输入框内容刷新省市区的展示。
     */
    @Override
    public void onAddressSelected(AddressBean location) {
        // 统一清洗地址对象，优先使用外部传入值，否则回退到输入框内容。
        String province;
        String city;
        String county;
        // validateAddress can fall back to the text views, so the cached value may be a new bean
        // built from the on-screen parts rather than the argument.
        AddressBean resolved = validateAddress(location);
        lastAddress = resolved;
        selectedAddress = resolved;

        // With no usable part anywhere, addressDisplayView is shown in place of the part layout.
        if(resolved == null){
            SystemUtils.makeGone(emptyAddressLayout);
            SystemUtils.makeVisible(addressDisplayView);
            return;
        }else{
            SystemUtils.makeGone(addressDisplayView);
            SystemUtils.makeVisible(emptyAddressLayout);
        }

        province = resolved.getProvinceName();
        city = resolved.getCityName();
        county = resolved.getCountyName();

        boolean emptyProvince = TextUtils.isEmpty(province);
        boolean emptyCity = TextUtils.isEmpty(city);
        boolean emptyCounty = TextUtils.isEmpty(county);
        // Part views stay shown only when the province is present and either the city is present
        // or both city and county are empty. For example, (P, C, empty) and (P, empty, empty)
        // stay, while (empty, C, X) and (P, empty, X) fall through to addressDisplayView.
        if (!((emptyProvince && emptyCity && emptyCounty) || (emptyProvince && !(emptyCity && emptyCounty)) || (!emptyProvince && emptyCity && !emptyCounty))) {
            SystemUtils.makeGone(addressDisplayView);
            SystemUtils.makeVisible(emptyAddressLayout);
            // Null or empty parts are written as empty strings, so stale text from an earlier
            // address is cleared.
            provinceView.setText(emptyProvince ? "" : province);
            cityView.setText(emptyCity ? "" : city);
            countyView.setText(emptyCounty ? "" : county);
            return;
        }

        SystemUtils.makeGone(emptyAddressLayout);
        SystemUtils.makeVisible(addressDisplayView);
    }

    /**
     * 通过 Activity Result 回传地址结果，有效的页面类型时一并带上位置和改动标记。
     */
    public void setResultAndFinish(AddressBean addressBean, boolean... addressChanged){
        // Only the result is set here; the activity is not finished. returnAddress never passes a
        // flag, so KEY_ADDRESS_CHANGED is written only by callers that supply one and only if the
        // type is valid.
        Intent data = new Intent();
        data.putExtra(Constants.T2, addressBean);
        if(BillTypeUtils.isValidType(requestType)){
            data.putExtra(Constants.KEY_POSITION, position);
            // 数组为空时不写入改动标记。
            if(!CollectionUtil.isEmptyBooleanArray(addressChanged)){
                boolean changed = addressChanged[0];
                data.putExtra(Constants.KEY_ADDRESS_CHANGED, changed);
            }
        }
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, data);
    }

    /**
     * 按页面类型和状态选择要回传的地址。
     */
    public final void returnAddress(){
        // A valid request type always returns the address the page was opened with, whatever was
        // edited. Otherwise lastAddress is returned while saving is true, and null when it is
        // false.
        if(BillTypeUtils.isValidType(requestType)){
            setResultAndFinish(originalAddress);
        }else{
            if(saving.get()){
                setResultAndFinish(lastAddress);
            }else{
                setResultAndFinish(null);
            }
        }
    }

    /**
     * 返回可用的地址对象，传入值和输入框内容都不可用时返回 null。
     */
    public final AddressBean validateAddress(AddressBean location){
        String province;
        String city;
        String county;
        // An argument with at least one non-empty part is returned unchanged, even if its other
        // parts are empty. A null or all-empty argument falls back to the trimmed text of the
        // three part views.
        if(location != null && AppUtils2.anyNotEmpty(location.getProvinceName(), location.getCityName(), location.getCountyName())){
            return location;
        }

        province = AppUtils.trimmedText(provinceView);
        city = AppUtils.trimmedText(cityView);
        county = AppUtils.trimmedText(countyView);
        if(AppUtils2.anyNotEmpty(province, city, county)){
            // Returns a new bean built only from the three view texts.
            return new AddressBean(province, city, county);
        }

        return null;
    }

}
