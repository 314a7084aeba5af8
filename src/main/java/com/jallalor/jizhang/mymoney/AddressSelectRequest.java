/*
 * Answers the province load for the region picker. A success copies the loaded list into
 * controller.provinces and shows it with the starting province name and the cityValid flag; a
 * failure or an error shows a toast built from the controller's province-load message.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the region picker on a starting address: loads the provinces and shows them under the
 * starting province's name.
 */
public class AddressSelectRequest implements ResultCallback4 {
    public final AddressPickerController controller;
    public final String provinceName, provinceCode, cityName, cityCode, countyName, countyCode;
    public final boolean cityValid;

    public AddressSelectRequest(AddressPickerController controller, String provinceName, boolean cityValid,
                                String provinceCode, String cityName, String cityCode, String countyName,
                                String countyCode) {
        this.controller = controller;
        this.provinceName = provinceName;
        this.cityValid = cityValid;
        this.provinceCode = provinceCode;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.countyName = countyName;
        this.countyCode = countyCode;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        // The data is cast to List<LocalAddrBean> and copied into a new list, so later changes to
        // the controller's list do not touch the loader's list.
        controller.provinces = new ArrayList<>((List<LocalAddrBean>) data);
        controller.showProvinces(provinceName, cityValid);
    }

    @Override
    public void onFailure(String... messages) {
        // The failure messages are joined with the controller's provinceLoadError and errorFormat
        // into one toast.
        CollectionUtil.showToast(controller.context, UiHelper.joinArgs(controller.provinceLoadError, controller.errorFormat, messages));
    }

    @Override
    public void onError(Exception e) {
        // The exception's text is not shown; the toast holds only errorPrefix followed by
        // provinceLoadError.
        AppUtils.appendAndToast(new StringBuilder().append(controller.errorPrefix), controller.provinceLoadError, controller.context);
    }
}
