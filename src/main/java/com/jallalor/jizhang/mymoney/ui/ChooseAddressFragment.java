/*
 * Shows a bottom-sheet dialog for picking a province, city and county, while an
 * AddressPickerController does the picking work. onCreate builds the controller from the address,
 * callback and title held in fields. onCreateView gives the controller the inflated views and
 * click listeners. onActivityCreated sizes the window and starts loading: it either fetches the
 * province list or builds an AddressSelectRequest that preselects the initial address. onStart
 * pins the sheet at a fixed height and snaps back any drag, and both Back and dismissal end in
 * confirmAddress with an empty array.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jallalor.jizhang.mymoney.AddressCallback;
import com.jallalor.jizhang.mymoney.AddressPickerController;
import com.jallalor.jizhang.mymoney.AddressSelectRequest;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.ArrowClickListener;
import com.jallalor.jizhang.mymoney.ButtonClickListener3;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.CountyClickListener;
import com.jallalor.jizhang.mymoney.ProvinceClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.AddressBean;

/**
 * Bottom sheet for choosing a province, city and county.
 */
public class ChooseAddressFragment extends BottomSheetDialogFragment implements
        DialogInterface.OnKeyListener {

    /** Sheet width in pixels; replaced by the screen width when not set. */
    public int sheetWidth;
    /** Sheet height in pixels; replaced by the default height when not set. */
    public int sheetHeight;

    /**
     * Handed to the controller's constructor in onCreate; the controller's initialAddress decides
     * between a plain province fetch and a preselect request.
     */
    public AddressBean address;
    public AddressCallback callback;
    /**
     * Created in onCreate and used by every later callback; only onCreateView checks it for null.
     */
    public AddressPickerController presenter;
    public String title;

    /**
     * Arguments are kept only in fields and never written to a Bundle, so a sheet rebuilt through
     * the no-arg constructor starts with null address, callback and title and a zero height.
     */
    @SuppressLint("ValidFragment")
    public ChooseAddressFragment(AddressBean address, int sheetHeight, AddressCallback callback) {
        this.sheetHeight = sheetHeight;
        this.address = address;
        this.callback = callback;
    }

    /**
     * Same as the constructor above, plus a title that is passed on to the controller.
     */
    @SuppressLint("ValidFragment")
    public ChooseAddressFragment(AddressBean address, int sheetHeight, String title, AddressCallback callback) {
        this.sheetHeight = sheetHeight;
        this.address = address;
        this.callback = callback;
        this.title = title;
    }

    /**
     * All fields keep their defaults here; a zero height later resolves to the default height.
     */
    public ChooseAddressFragment() {}

    /**
     * Resolves the height lazily and stores it. For example, a sheetHeight of 0 fails
     * isNotPositiveInt, so getDefaultHeight replaces it once and later calls return the stored
     * value.
     */
    public final int getSheetHeight() {
        if (AppUtils2.isNotPositiveInt(sheetHeight)) {
            sheetHeight = AppUtils2.getDefaultHeight(getContext());
        }
        return sheetHeight;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a dialog, the method returns before both the window setup and the address
        // loading.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the window's own background so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (AppUtils2.isNotPositiveInt(sheetWidth)) {
                sheetWidth = AppUtils2.getScreenWidth(getContext());
            }

            // Resolved here as well as in getSheetHeight, so the window and the sheet container in
            // onStart end up with the same stored value.
            if (sheetHeight <= 0) {
                sheetHeight = AppUtils2.getDefaultHeight(getContext());
            }

            // Both sizes are in pixels, and the window is anchored to the bottom edge.
            window.setLayout(sheetWidth, sheetHeight);
            window.setGravity(Gravity.BOTTOM);
        }

        // Sends key events to onKey so that Back goes through confirmAddress instead of the
        // dialog's default handling.
        dialog.setOnKeyListener(this);

        AddressPickerController controller = presenter;
        AddressBean addr = controller.initialAddress;

        if (addr == null) {
            // No initial address
            controller.fetchProvinces(controller.placeholderText);
        } else {
            // Parse initial address fields
            String provinceName = addr.getProvinceName();
            String cityName = addr.getCityName();
            String countyName = addr.getCountyName();
            String provinceCode = addr.getProvinceCode();
            String cityCode = addr.getCityCode();
            String countyCode = addr.getCountyCode();

            // A city or county without a province can't be preselected, so the province list is
            // fetched instead.
            if (!AppUtils2.anyNotEmpty(provinceName, cityName, countyName)) {
                // All fields empty
                controller.fetchProvinces(controller.placeholderText);
            } else if (TextUtils.isEmpty(provinceName)) {
                // Province empty
                controller.fetchProvinces(controller.placeholderText);
            } else {
                // Build the request that selects the initial address
                boolean cityValid = AppUtils2.isChanged(controller.placeholderText, cityName) && AppUtils2.isChanged(controller.placeholderText, countyName) ? true : false;

                // cityValid is true only when both the city and the county names pass
                // isChanged against controller.placeholderText.
                AddressSelectRequest request = new AddressSelectRequest(
                        controller, provinceName, cityValid,
                        provinceCode, cityName, cityCode, countyName, countyCode
                );

                // With no cached provinces, the repository loads them with the request; otherwise
                // the cached list is bound straight to the list view, with null as the second
                // argument.
                if (CollectionUtil.isEmptyCollection(controller.provinces)) {
                    controller.repository.loadProvinces(request);
                } else {
                    controller.bindAddressList(controller.addressList, null, controller.provinces);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which happens after onCreate. The
        // controller is built here so that onCreateView and onActivityCreated find it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.t4);
        presenter = new AddressPickerController(this, address, callback, title);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cp, container, false);

        AddressPickerController controller = presenter;
        // throw null raises a NullPointerException; the controller must already exist from
        // onCreate.
        if (controller == null) {
            throw null;
        }

        controller.rootLayout = rootView.findViewById(R.id.jr);
        controller.listLayout = rootView.findViewById(R.id.jp);
        controller.backLayout = rootView.findViewById(R.id.jq);
        controller.provinceTab = rootView.findViewById(R.id.k1);
        controller.provinceTabLayout = rootView.findViewById(R.id.ju);
        controller.cityTab = rootView.findViewById(R.id.jz);
        controller.cityTabLayout = rootView.findViewById(R.id.js);
        controller.countyTab = rootView.findViewById(R.id.k0);
        controller.countyTabLayout = rootView.findViewById(R.id.jt);
        controller.addressList = rootView.findViewById(R.id.jw);
        controller.closeButton = rootView.findViewById(R.id.jv);
        controller.titleView = rootView.findViewById(R.id.jx);
        controller.hintView = rootView.findViewById(R.id.jy);

        // A non-empty initialText hides the title and shows that text in the hint view; otherwise
        // only the title is visible.
        if (!TextUtils.isEmpty(controller.initialText)) {
            SystemUtils.makeGone(controller.titleView);
            controller.hintView.setText(controller.initialText);
            SystemUtils.makeVisible(controller.hintView);
        } else {
            SystemUtils.makeGone(controller.hintView);
            SystemUtils.makeVisible(controller.titleView);
        }

        // Each listener receives the controller, so every tap is handled by the controller.
        controller.closeButton.setOnClickListener(new ArrowClickListener(controller));
        controller.rootLayout.setOnClickListener(new ProvinceClickListener(controller));
        controller.listLayout.setOnClickListener(new ButtonClickListener3(controller));
        controller.backLayout.setOnClickListener(new CountyClickListener(controller));
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal ends with confirmAddress being given an empty array.
        presenter.confirmAddress(new AddressBean[0]);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        event.getAction();
        // Back is consumed by returning true and goes to confirmAddress with an empty array; other
        // keys return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.confirmAddress(new AddressBean[0]);
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // design_bottom_sheet is the container that the Material bottom-sheet dialog wraps the
        // content in. Its layout height and its peek height both get getSheetHeight, so the
        // collapsed state already shows the whole sheet.
        FrameLayout sheetContainer = dialog.findViewById(R.id.design_bottom_sheet);

        ViewGroup.LayoutParams params = sheetContainer.getLayoutParams();
        params.height = getSheetHeight();

        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetContainer);
        behavior.setPeekHeight(getSheetHeight());
        // With hiding turned off and the dialog not cancelable, a swipe or an outside touch can't
        // close the sheet, which leaves Back and the controller's views as the ways out.
        behavior.setHideable(false);

        dialog.setCancelable(false);

        // Keep the sheet from being dragged away
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The start of any drag is snapped back to STATE_COLLAPSED, and at full peek
                // height that keeps the sheet where it was.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) { }
        });
    }
}
