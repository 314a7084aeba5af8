/*
 * Form for creating or editing an address. An AddressFormHelper is created first, and the Intent's
 * type, position and address bean are copied onto it: the bean is kept as originalAddress, and a
 * field-by-field copy becomes selectedAddress. The views are then stored on the helper, and every
 * listener gets that helper. AddressInitRunnable is posted on the detail layout. The form is
 * filled from the original only when the type is true and a bean was passed, and otherwise the add
 * title shows. Back hands the address to the helper, and destroy clears the helper finisher's
 * handler.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.AddressBackClickListener;
import com.jallalor.jizhang.mymoney.AddressDefaultClickListener;
import com.jallalor.jizhang.mymoney.ClearInputClickListener2;
import com.jallalor.jizhang.mymoney.AddressFormHelper;
import com.jallalor.jizhang.mymoney.AddressInitRunnable;
import com.jallalor.jizhang.mymoney.AddressNameClickListener;
import com.jallalor.jizhang.mymoney.AddressPhoneClickListener;
import com.jallalor.jizhang.mymoney.AddressPickerClickListener;
import com.jallalor.jizhang.mymoney.AddressSaveClickListener;
import com.jallalor.jizhang.mymoney.ClearTextsClickListener;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.AddressBean;

import java.io.Serializable;

/**
 * 新增或编辑地址
 *
 */
public class AddOrUpdateAddressActivity extends BaseActivity {

    /**
     * 地址Presenter
     */
    public AddressFormHelper presenter;

    // =============== activity override method =============== //

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.a6, null);
        setContentView(mainView);

        setTitleResource(R.string.ad);
        setTitleBackground(R.color.ku);

        // Created before the Intent is read, so requestType, position and the addresses can be
        // stored on it directly.
        presenter = new AddressFormHelper(this);

        /** 获取Intent数据 */
        final Intent intent = getIntent();
        if (null != intent) {
            // A missing type becomes 0, which fails the later isTrue edit check and selects the
            // add title.
            presenter.requestType = intent.getIntExtra(Constants.EXTRA_TYPE, 0);
            // A missing position becomes -1.
            presenter.position = intent.getIntExtra(Constants.EXTRA_POSITION, -1);
            Serializable serializable = intent.getSerializableExtra(Constants.EXTRA_DATA);
            // Without an AddressBean extra, both originalAddress and selectedAddress stay unset.
            if (serializable instanceof AddressBean) {
                AddressBean address = (AddressBean) serializable;
                // originalAddress keeps the passed bean. selectedAddress is a separate object, so edits can
                // be compared with or discarded against the original.
                presenter.originalAddress = address;
                // editable copy of the passed address
                AddressBean editedAddress = new AddressBean(address.getUserId(), address.getName(), address.getPhone(),
                        address.getProvinceName(), address.getCityName(), address.getCountyName(), address.getDetail(),
                        address.isDefault());
                // These fields are not taken by the constructor and are copied one by one. Any
                // field left out here would be lost in selectedAddress.
                editedAddress.setProvinceCode(address.getProvinceCode());
                editedAddress.setCityCode(address.getCityCode());
                editedAddress.setCountyCode(address.getCountyCode());
                editedAddress.setId(address.getId());
                editedAddress.setAllowedExpress(address.isAllowedExpress());
                editedAddress.setPostalCode(address.getPostalCode());
                editedAddress.setStatus(address.getStatus());
                editedAddress.setCreateTime(address.getCreateTime());
                editedAddress.setUpdateTime(address.getUpdateTime());
                presenter.selectedAddress = editedAddress;
            }
        }
        if (mainView != null) {
            presenter.headerLayout = (ConstraintLayout) mainView.findViewById(R.id.g7);
            presenter.headerText = (TextView) mainView.findViewById(R.id.gb);
            presenter.detailLayout = (LinearLayout) mainView.findViewById(R.id.f6);
            presenter.nameEdit = (EditText) mainView.findViewById(R.id.ez);
            presenter.phoneEdit = (EditText) mainView.findViewById(R.id.f4);
            presenter.rootLayout = (ConstraintLayout) mainView.findViewById(R.id.ew);
            presenter.emptyAddressLayout = (LinearLayout) mainView.findViewById(R.id.f3);
            presenter.provinceView = (TextView) mainView.findViewById(R.id.f5);
            presenter.cityView = (TextView) mainView.findViewById(R.id.ex);
            presenter.countyView = (TextView) mainView.findViewById(R.id.f0);
            presenter.addressDisplayView = (TextView) mainView.findViewById(R.id.eu);
            presenter.detailEditText = (EditText) mainView.findViewById(R.id.f1);
            presenter.defaultCheckBox = (CheckBox) mainView.findViewById(R.id.f7);
            presenter.saveButton = (Button) mainView.findViewById(R.id.ey);
            presenter.bottomLayout = (ConstraintLayout) mainView.findViewById(R.id.ev);
            presenter.headerLayout.setOnClickListener(new AddressBackClickListener(presenter));
            // post queues the runnable on the view's message queue, so it runs only after onCreate
            // has returned.
            presenter.detailLayout.post(new AddressInitRunnable(presenter));
            presenter.nameEdit.setOnClickListener(new AddressNameClickListener(presenter));
            presenter.phoneEdit.setOnClickListener(new AddressPhoneClickListener(presenter));
            presenter.detailEditText.setOnClickListener(new ClearInputClickListener2(presenter));
            presenter.defaultCheckBox.setOnClickListener(new AddressDefaultClickListener(presenter));
            presenter.saveButton.setOnClickListener(new AddressSaveClickListener(presenter));
            // Clicks on the root layout go to the region picker listener.
            presenter.rootLayout.setOnClickListener(new AddressPickerClickListener(presenter));
            presenter.bottomLayout.setOnClickListener(new ClearTextsClickListener(presenter));
            // Edit mode needs both a true request type and a passed bean. A true type without a
            // bean falls through to the add title.
            if (ResultChecker.isTrue(presenter.requestType) && presenter.originalAddress != null) {
                presenter.headerText.setText(presenter.editTitle);
                AddressBean address = presenter.originalAddress;
                if (address == null) {
                    SystemUtils.makeGone(presenter.emptyAddressLayout);
                    SystemUtils.makeVisible(presenter.addressDisplayView);
                } else {
                    CharSequence name = address.getName();
                    if (!TextUtils.isEmpty(name)) {
                        EditText nameEdit = presenter.nameEdit;
                        nameEdit.setText(name);
                        // Puts the cursor after the restored name, and the phone below is handled
                        // the same way.
                        nameEdit.setSelection(name.length());
                    }
                    CharSequence phone = address.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        EditText phoneEdit = presenter.phoneEdit;
                        phoneEdit.setText(phone);
                        phoneEdit.setSelection(phone.length());
                    }
                    String provinceName = address.getProvinceName();
                    String cityName = address.getCityName();
                    String countyName = address.getCountyName();
                    // Unless all three region names are non-empty, addressDisplayView is shown
                    // instead of the province/city/county layout, and detail and default are not
                    // restored.
                    if (!CollectionUtil.allNotEmpty(provinceName, cityName, countyName)) {
                        SystemUtils.makeGone(presenter.emptyAddressLayout);
                        SystemUtils.makeVisible(presenter.addressDisplayView);
                    } else if (TextUtils.isEmpty(provinceName)) {
                        SystemUtils.makeGone(presenter.emptyAddressLayout);
                        SystemUtils.makeVisible(presenter.addressDisplayView);
                    } else {
                        // With a complete region, the layout holding the three region views is
                        // shown and filled, and the display view is hidden.
                        SystemUtils.makeGone(presenter.addressDisplayView);
                        SystemUtils.makeVisible(presenter.emptyAddressLayout);
                        presenter.provinceView.setText(provinceName);
                        presenter.cityView.setText(cityName);
                        presenter.countyView.setText(countyName);
                        String detail = address.getDetail();
                        if (!TextUtils.isEmpty(detail)) {
                            // The detail text is restored only in this complete-region branch.
                            presenter.detailEditText.setText(detail);
                        }
                        int isDefault = address.isDefault();
                        // isDefault is an int, and isTrue maps it to the checkbox state.
                        presenter.defaultCheckBox.setChecked(ResultChecker.isTrue(isDefault));
                    }
                }
            } else {
                presenter.headerText.setText(presenter.addTitle);
            }
        }
    }

    /**
     * The helper's returnAddress runs before the default back handling finishes the activity.
     * presenter is always set by onCreate, so it is used without a null check.
     */
    @Override
    public void onBackPressed() {
        presenter.returnAddress();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Drops the pending delayed finish before the activity is torn down.
        JsonArrayUtil.clearHandler(presenter.finisher.handler);
        super.onDestroy();
    }
}
