/*
 * Shows the user's saved addresses, lets them open an address for editing, confirm an item through
 * a dialog, mark one as default, and pick one to return to the caller. onCreate wires the views,
 * builds the prompt strings, and asks the AddressManager's remote client for the list. Lists reach
 * the screen through showAddressList, which sorts a copy and either creates the adapter or
 * refreshes it. Results from the add/edit screen come back through onActivityResult: request code
 * 51 appends an address and 52 replaces one at a known index. selectedAddress is kept in step with
 * the default address and is handed back as the result on back press or when an item is selected.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.AddAddressClickListener2;
import com.jallalor.jizhang.mymoney.AddressClickListener;
import com.jallalor.jizhang.mymoney.AddressDeleteClickListener;
import com.jallalor.jizhang.mymoney.AddressListCallback;
import com.jallalor.jizhang.mymoney.AddressListClickListener;
import com.jallalor.jizhang.mymoney.AddressSubmitCallback;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.CalendarDayCallback;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.CtResponseCallback;
import com.jallalor.jizhang.mymoney.CustomAlertDialog;
import com.jallalor.jizhang.mymoney.DateFormats;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.JsonListCallback;
import com.jallalor.jizhang.mymoney.AddressManager;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.gu.AppAddrListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The adapter receives this activity as its item-click callback, so onItemClick gets each row's
 * checkbox state as Boolean varargs.
 */
public class AddressListActivity extends BaseActivity implements CalendarDayCallback<Boolean> {

    public ConstraintLayout addAddressLayout;
    public TextView headerText;
    public RecyclerView addressRecyclerView;
    public Button addButton;
    public ConstraintLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    public AddressManager presenter;

    /**
     * Index last touched by onItemClick, or the pre-sort index a newly added default address was
     * appended at.
     */
    public int selectedPosition;
    /**
     * Address returned to the caller. It is seeded from the intent extra T2 and replaced whenever
     * an added or edited address carries a valid default flag, so it may be null.
     */
    public AddressBean selectedAddress;
    /**
     * Always the sorted copy made by showAddressList. onActivityResult appends to it or sets into
     * it, then passes it back to be re-sorted.
     */
    public List<AddressBean> addressList;
    public AppAddrListAdapter adapter;

    public String promptTitle;
    public String promptCancel;
    public String promptConfirm;
    public String deleteConfirmMessage;
    public String setDefaultMessage;
    public String selectAddressMessage;
    public String deleteMessage;

    public DelayedFinisher addressLoader;

    public String dialogTitle;
    public String dialogMessage;
    public CustomAlertDialog dialog;

    /**
     * An empty list only swaps in the empty-state layout and leaves addressList and the adapter as
     * they were. Copying before sorting means the caller's list is never reordered.
     */
    public final void showAddressList(List<AddressBean> addresses) {
        if (CollectionUtil.isEmptyCollection(addresses)) {
            SystemUtils.makeGone(addressRecyclerView);
            SystemUtils.makeVisible(emptyLayout);
        } else {
            SystemUtils.makeGone(emptyLayout);
            SystemUtils.makeVisible(addressRecyclerView);
            addressList = new ArrayList<>(addresses);
            Collections.sort(addressList, AddressBean.ADDRESS_SORT);
            // The adapter and layout manager are created once, on the first non-empty list. Later
            // calls reuse them, and findDefaultIndex is run again because sorting can move the
            // default address to a new index.
            if (adapter == null) {
                adapter = new AppAddrListAdapter(this, addressList, this, editListener, menuListener, selectListener);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                addressRecyclerView.setLayoutManager(layoutManager);
                addressRecyclerView.setAdapter(adapter);
                UiHelper.scrollToTop(addressRecyclerView);
            } else {
                adapter.setItems(addressList);
                adapter.findDefaultIndex(addressList);
                UiHelper.scrollToTop(addressRecyclerView);
            }
        }
    }

    /**
     * Opens AddOrUpdateAddressActivity in edit mode (extra t1 = 1) with the row position and its
     * address. Request code 52 lets onActivityResult put the edited address back at that same
     * index.
     */
    public ItemSelectionListener editListener = new ItemSelectionListener() {
        @Override
        public void onItemSelected(int position) {
            if (adapter == null) return;
            AddressBean address = (AddressBean) adapter.getItem(position);
            if (address == null) return;
            Intent intent = new Intent(AddressListActivity.this, AddOrUpdateAddressActivity.class);
            intent.putExtra(Constants.t1, 1);
            intent.putExtra(Constants.C2, position);
            intent.putExtra(Constants.T2, address);
            startActivityForResult(intent, 52);
        }
    };

    /**
     * Any earlier dialog is dismissed first, so the dialog field holds at most one. The dialog is
     * sized to 85% of screen width and 18% of height; on a 1080x1920 screen that is 918 x 345
     * after the int casts. The confirm button gets the tapped index and the cancel button gets
     * only the activity.
     */
    public ItemSelectionListener menuListener = new ItemSelectionListener() {
        @Override
        public void onItemSelected(int index) {
            UiHelper.dismissDialog(dialog);
            CustomAlertDialog.Builder builder = UiHelper.buildCustomAlertDialog(AddressListActivity.this,
                    R.layout.cf, R.style.to, (int) (AppUtils2.getScreenWidth(AddressListActivity.this) * 0.85F), (int) (AppUtils2.getScreenHeight(AddressListActivity.this) * 0.18F));
            View resultView = builder.contentView;
            if (resultView == null) return;
            TextView titleView = resultView.findViewById(R.id.mk);
            titleView.setText(dialogTitle);
            TextView messageView = resultView.findViewById(R.id.mi);
            messageView.setText(dialogMessage);
            TextView confirmButton = resultView.findViewById(R.id.mj);
            TextView cancelButton = resultView.findViewById(R.id.mh);
            confirmButton.setOnClickListener(new AddressDeleteClickListener(AddressListActivity.this, index));
            cancelButton.setOnClickListener(new AddressClickListener(AddressListActivity.this));
            dialog = builder.create();
            dialog.show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        setTitleResource(R.string.au);
        setTitleBackground(R.color.ku);
        addAddressLayout = findViewById(R.id.g7);
        headerText = findViewById(R.id.g_);
        addressRecyclerView = findViewById(R.id.fn);
        addButton = findViewById(R.id.fj);
        emptyLayout = findViewById(R.id.fq);
        emptyImage = findViewById(R.id.fr);
        emptyText = findViewById(R.id.fs);
        emptyImage.setImageResource(R.drawable.zp);

        // The prompt texts are assembled by concatenating separate string resources, for example a
        // delete prefix plus the address prefix plus a shared suffix.
        Resources resources = getResources();
        String addressPrefix = resources.getString(R.string.uz);
        String newAddress = resources.getString(R.string.wh);
        String addressSuffix = resources.getString(R.string.ht);
        promptCancel = resources.getString(R.string.hg);
        promptConfirm = resources.getString(R.string.hh);
        promptTitle = resources.getString(R.string.jr) + addressSuffix;
        deleteConfirmMessage = resources.getString(R.string.gh) + addressPrefix + addressSuffix;
        setDefaultMessage = resources.getString(R.string.wu) + addressSuffix;
        selectAddressMessage = resources.getString(R.string.g0) + newAddress + addressSuffix;
        String delete = resources.getString(R.string.ww);
        String confirm = resources.getString(R.string.y1);
        deleteMessage = delete + confirm;

        dialogMessage = resources.getString(R.string.kd);
        dialogTitle = resources.getString(R.string.lv);
        headerText.setText(newAddress);
        emptyText.setText(resources.getString(R.string.ov));
        addAddressLayout.setOnClickListener(new AddAddressClickListener2(this));
        headerText.setOnClickListener(new AddressListClickListener(this));
        addButton.setOnClickListener(new AddAddressClickListener2(this));
        // With no intent the method returns before addressLoader and presenter are created, so
        // both stay null; onDestroy checks addressLoader for that reason.
        Intent intent = getIntent();
        if (intent == null) return;
        Object addressObj = intent.getSerializableExtra(Constants.T2);
        if (addressObj instanceof AddressBean) {
            selectedAddress = (AddressBean) addressObj;
        }
        addressLoader = new DelayedFinisher(this);
        presenter = new AddressManager(this);
        AddressListCallback callback = new AddressListCallback(this);

        // The request is sent only when regionCode passes isPhoneFormat and regionName is
        // non-empty. Otherwise the list callback gets a failure with presenter.defaultLabel.
        boolean isRegionCodeValid = StringUtils2.isPhoneFormat(presenter.regionCode);
        boolean isRegionNameNotEmpty = !TextUtils.isEmpty(presenter.regionName);
        if (!isRegionCodeValid || !isRegionNameNotEmpty) {
            callback.onFailure(presenter.defaultLabel);
            return;
        }
        ServerDataLoader client = presenter.remoteClient;
        final String regionCode = presenter.regionCode;
        final String regionName = presenter.regionName;
        try {
            // The base URL is picked at random by ApiUrlProvider and Constants.E is appended. Any
            // exception while building or sending the request is routed to callback.onError, so
            // the failure path is the same as a network error.
            String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.E;
            JsonListCallback itemCallback = new JsonListCallback(presenter, callback);
            client.requestData(requestUrl,
                    UiHelper.requestJson(client.appContext, regionCode, regionName).toString(),
                    regionCode, regionName, itemCallback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * Sets the chosen address as the result without finishing immediately; the DelayedFinisher
     * ends the activity later.
     */
    public ItemSelectionListener selectListener = new ItemSelectionListener() {
        @Override
        public void onItemSelected(int index) {
            if (adapter == null) return;
            AddressBean address = (AddressBean) adapter.getItem(index);
            if (address == null) return;
            returnAddress(AddressListActivity.this, address);
            addressLoader.finishDelayed();
        }
    };

    @Override
    public void onDestroy() {
        // The dialog is dismissed and the finisher's handler is cleared before the activity is
        // torn down.
        UiHelper.dismissDialog(dialog);
        if (addressLoader != null) {
            JsonArrayUtil.clearHandler(addressLoader.handler);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int index, Object... array) {
        // The cast requires callers to pass Boolean values. At least one element is needed, and
        // only a true first value triggers a default-address update; unchecking a row only records
        // selectedPosition.
        Boolean[] checks = (Boolean[]) array;
        selectedPosition = index;
        if (checks == null || !AppUtils2.isPositiveInt(checks.length)) return;
        boolean isChecked = checks[0];
        if (!isChecked) return;
        AddressBean address = (AddressBean) adapter.getItem(index);
        selectedAddress = address;
        if (address != null) {
            setDefaultAddress(address, isChecked);
        }
    }

    /**
     * Uses the same region guard as onCreate; on failure the callback receives a one-element array
     * holding defaultLabel. The flag sent to the server is read from address.isDefault(), while
     * isChecked is passed only to AddressSubmitCallback.
     */
    public final void setDefaultAddress(AddressBean address, boolean isChecked) {
        AddressManager params = presenter;
        AddressSubmitCallback callback = new AddressSubmitCallback(this, address, isChecked);

        boolean isRegionCodeValid = StringUtils2.isPhoneFormat(params.regionCode);
        boolean isRegionNameNotEmpty = !TextUtils.isEmpty(params.regionName);
        if (!isRegionCodeValid || !isRegionNameNotEmpty) {
            callback.onFailure(new String[]{params.defaultLabel});
            return;
        }
        try {
            String addrId = String.valueOf(address.getId());
            int defaultFlag = address.isDefault();
            params.remoteClient.updateDefaultAddress(params.regionCode, params.regionName, addrId, defaultFlag, new CtResponseCallback(params, callback));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example from backing out of the add/edit screen, changes nothing.
        if (data == null) return;
        AddressBean address;
        boolean isValid;
        // A new address is accepted only if at least one of name, province, city, county or detail
        // is non-empty and the phone is exactly 11 digits. For example "12345678901" passes, while
        // a 10-digit value or one containing a dash is dropped silently.
        if (requestCode == 51) {
            Object addressObj = data.getSerializableExtra(Constants.T2);
            if (addressObj instanceof AddressBean) {
                address = (AddressBean) addressObj;
                isValid = address != null && AppUtils2.anyNotEmptyOf(address.getName(), address.getProvinceName(), address.getCityName(), address.getCountyName(), address.getDetail());
                String phone = address.getPhone();
                isValid = isValid && !TextUtils.isEmpty(phone) && CollectionUtil.isDigits(phone) && phone.length() == 11;
                if (isValid) {
                    if (addressList == null) {
                        addressList = new ArrayList<>();
                    }
                    SimpleDateFormat dateFormat = DateFormats.getDateTimeFormat();
                    address.setUpdateTime(dateFormat.format(new Date()));
                    int isDefault = address.isDefault();
                    // A default-flagged address becomes selectedAddress, and selectedPosition is
                    // the list size before the append. With 3 existing items it is 3, the index it
                    // takes before showAddressList re-sorts the list.
                    if (ResultChecker.isValidType(isDefault)) {
                        selectedAddress = address;
                        selectedPosition = addressList.size();
                        if (adapter != null) {
                            adapter.clearDefaultAddress(selectedPosition);
                        }
                    }
                    addressList.add(address);
                    showAddressList(addressList);
                }
            }
        } else if (requestCode == 52) {
            Object addressObj = data.getSerializableExtra(Constants.T2);
            isValid = (addressObj instanceof AddressBean);
            if (isValid && data.getBooleanExtra(Constants.a3, false)) {
                int index = data.getIntExtra(Constants.C2, -1);
                if (CollectionUtil.isIndexOutOfRange(addressList, index)) return;
                address = (AddressBean) addressObj;
                SimpleDateFormat dateFormat = DateFormats.getDateTimeFormat();
                String dateTime = dateFormat.format(new Date());
                address.setUpdateTime(dateTime);
                int isDefault = address.isDefault();
                if (ResultChecker.isValidType(isDefault)) {
                    selectedAddress = address;
                    if (adapter != null) {
                        adapter.clearDefaultAddress(index);
                    }
                }
                // The edited address replaces the old one in place and the whole list is
                // re-sorted, so its on-screen position can change.
                addressList.set(index, address);
                showAddressList(addressList);
                isDefault = address.isDefault();
                if (ResultChecker.isValidType(isDefault)) {
                    selectedAddress = address;
                }
            }
        }
    }

    /**
     * Always reports RESULT_OK, even when selectedAddress is null, so the caller must handle a
     * null address.
     */
    @Override
    public void onBackPressed() {
        AddressBean address = selectedAddress;
        Intent intent = new Intent();
        intent.putExtra(Constants.T2, address);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Static entry point that takes a raw List; its elements are used as AddressBean without any
     * check.
     */
    public static void refreshAddressList(AddressListActivity activity, List list) {
        activity.showAddressList(list);
    }

    /**
     * Only sets the result; finishing is left to the caller, as selectListener does through
     * addressLoader.
     */
    public static void returnAddress(AddressListActivity activity, AddressBean address) {
        Intent intent = new Intent();
        intent.putExtra(Constants.T2, address);
        activity.setResult(RESULT_OK, intent);
    }

}
