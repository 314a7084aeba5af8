/*
 * Lets the user choose an address, saves it, fetches weather for its county code and maps weather
 * text to icons. showAddressChooser opens ChooseAddressFragment with this presenter as the
 * AddressCallback; onAddressSelected validates the choice and, in primary mode, asks for
 * confirmation in a dialog, otherwise calls saveAddress directly. saveAddress stores the address
 * as JSON and calls loadWeather, whose inner callback records state, forwards each outcome to
 * listener and hides container. selectedAddress, dialog and state carry over between these calls.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.CityInfo;
import com.jallalor.jizhang.mymoney.ui.ChooseAddressFragment;

import org.json.JSONObject;

public class WeatherAddressPresenter implements AddressCallback {
    public Context context;
    public Resources resources;
    /**
     * Optional progress area, made visible when a weather request starts and hidden on every
     * outcome.
     */
    public ConstraintLayout container;

    /**
     * Receives each weather result after state is updated; may be null.
     */
    public ResultCallback4 listener;
    public String errorTitle;
    public String fetchErrorTitle;
    public String invalidAddressMessage;

    /**
     * Must stay non-null, because saveAddress and loadWeather otherwise throw NullPointerException
     * through throw null.
     */
    public AddressRepository2 store;
    /**
     * Address last saved, or loaded by hasSelectedAddress; a new choice equal to it by sameAddress
     * is ignored.
     */
    public AddressBean selectedAddress;

    public String errorFormat;
    public String loadingText;
    public String emptyText;
    public String chooseTitle;
    /**
     * title and confirmText are read from resources on a dialog only while still empty, so values
     * set beforehand win.
     */
    public String title;
    public String confirmText;

    public AddressCallback delegate;

    /**
     * Current confirmation dialog; dismissed before a new one is built so only one is shown.
     */
    public CustomDialog dialog;
    /**
     * Refreshed from AppUtils2.getDefaultHeight in showAddressChooser whenever it is not positive,
     * then passed to ChooseAddressFragment.
     */
    public int userId;
    /**
     * BillTypeUtils.isPrimary(mode) decides between confirming through a dialog and saving at
     * once.
     */
    public int mode;

    // -1 before a result arrives, 1 after success, 2 after failure
    public int state;

    /**
     * Every string is resolved here, so context must be non-null; state starts at -1.
     */
    public WeatherAddressPresenter(Context context, int mode, ResultCallback4 listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        resources = context.getResources();

        errorTitle = resources.getString(R.string.hg);
        fetchErrorTitle = resources.getString(R.string.hh);
        invalidAddressMessage = resources.getString(R.string.a2o);
        errorFormat = resources.getString(R.string.ju);
        loadingText = resources.getString(R.string.ip);
        emptyText = resources.getString(R.string.fw);
        chooseTitle = resources.getString(R.string.eb);

        store = new AddressRepository2(context);
        userId = AppUtils2.getDefaultHeight(context);
        state = -1;
    }

    @Override
    public void onAddressSelected(AddressBean address) {
        if (address == null) return;

        String provinceText = address.getProvinceName();
        String cityText = address.getCityName();
        // An empty province or city is dropped without a toast; only county problems are reported
        // to the user.
        if (!TextUtils.isEmpty(provinceText)
                && !TextUtils.isEmpty(cityText)) {
            String countyText = address.getCountyName();
            String countyCode = address.getCountyCode();
            // A county name and a county code passing isPositiveDigits are both required. Otherwise
            // a toast is shown and nothing is saved.
            if (TextUtils.isEmpty(countyText)
                    || !AppUtils2.isPositiveDigits(countyCode)) {

                CollectionUtil.showToast(context, invalidAddressMessage);
                return;
            }

            // Choosing the current address again opens no dialog and sends no request.
            if (AppUtils2.sameAddress(selectedAddress, address)) return;

            if (BillTypeUtils.isPrimary(mode)) {
                UiHelper.dismissDialog(dialog);

                if (TextUtils.isEmpty(title)) {
                    title = resources.getString(R.string.a2m);
                }

                if (TextUtils.isEmpty(confirmText)) {
                    confirmText = resources.getString(R.string.bi);
                }

                CustomDialog.DialogBuilder builder = UiHelper.buildDialog(context, R.layout.cd);
                builder.setTextViewText(R.id.ma,title);
                builder.setTextViewText(R.id.mz,confirmText);
                // Both listeners hold this presenter; the confirm one on mz also holds the chosen
                // address and its county code.
                builder.setOnClickListener2(R.id.mz,new AddressClickListener2(this,address,countyCode));
                builder.setOnClickListener2(R.id.mx,new AddressCancelListener(this));
                dialog = builder.create();
                dialog.show();
            } else {
                // Non-primary modes save and fetch at once.
                saveAddress(address, countyCode);
            }
        }
    }

    public final void saveAddress(AddressBean address, String countyCode) {
        // The selection is set before serializing, so the in-memory choice and the weather request
        // go ahead even when toJson fails; only the stored copy under KEY_ADDRESS is skipped then.
        selectedAddress = address;
        AddressRepository2 repository = this.store;
        String json = null;
        if (repository == null) {
            throw null;
        }
        Gson gson = new Gson();
        try {
            json = gson.toJson(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(json)) {
            repository.getStore().putString2(Constants.KEY_ADDRESS, json, new String[0]);
        }
        loadWeather(countyCode);
    }

    /**
     * weatherText is the county code, sent as KEY_COUNTY_CODE in the request body.
     */
    public void loadWeather(String weatherText) {
        ConstraintLayout container1 = container;
        if (container1 != null) {
            SystemUtils.makeVisible(container1);
        }

        // Reset to -1 so a caller reading state sees the request as pending until one callback
        // fires.
        state = -1;

        // Each outcome sets state, 1 on success and 2 otherwise, forwards to listener and hides
        // container; onComplete counts as an end just like failure.
        ResultCallback4 listener = new ResultCallback4() {
            @Override
            public void onSuccess(Object result, Object... extras) {
                state = 1;

                ResultCallback4 listener = WeatherAddressPresenter.this.listener;
                if (listener != null) {
                    listener.onSuccess(result, extras);
                }

                ConstraintLayout container = WeatherAddressPresenter.this.container;
                if (container != null) {
                    SystemUtils.makeGone(container);
                }
            }

            @Override
            public void onComplete() {
                state = 2;
                ResultCallback4 listener = WeatherAddressPresenter.this.listener;
                if (listener != null) {
                    listener.onComplete();
                }

                ConstraintLayout container = WeatherAddressPresenter.this.container;
                if (container != null) {
                    SystemUtils.makeGone(container);
                }
            }

            @Override
            public void onFailure(String... errors) {
                // The errors reach the user only through this toast; listener gets an empty array
                // instead.
                CollectionUtil.showToast(context, UiHelper.joinArgs(errorFormat, errorTitle, errors));

                state = 2;
                ResultCallback4 listener = WeatherAddressPresenter.this.listener;
                String[] args = new String[0];
                if (listener != null) {
                    listener.onFailure(args);
                }

                ConstraintLayout container = WeatherAddressPresenter.this.container;
                if (container != null) {
                    SystemUtils.makeGone(container);
                }
            }

            @Override
            public void onError(Exception e) {
                Context context1 = context;
                // The toast combines fetchErrorTitle with errorFormat; the exception itself is
                // passed on to listener.
                AppUtils.appendAndToast(new StringBuilder().append(fetchErrorTitle), errorFormat, context1);

                state = 2;
                ResultCallback4 listener = WeatherAddressPresenter.this.listener;
                if (listener != null) {
                    listener.onError(e);
                }

                ConstraintLayout container = WeatherAddressPresenter.this.container;
                if (container != null) {
                    SystemUtils.makeGone(container);
                }
            }
        };

        AddressRepository2 store1 = (AddressRepository2)(this.store);
        // A null store throws outside the try and reaches the caller, while a null loader below is
        // caught and routed to onError.
        if (store1 == null) {
            throw null;
        }
        try {
            ServerDataLoader loader = store1.addressCache;

            WeatherCallback callback = new WeatherCallback(store1,listener);

            if (loader == null) {
                throw null;
            }
            // The base URL comes from ApiUrlProvider.randomApiUrl on each call with WEATHER_PATH
            // appended; the body starts from the default JSON for the loader's context.
            String uri = ApiUrlProvider.randomApiUrl() + Constants.WEATHER_PATH;
            JSONObject content = UiHelper.requestDefaultJson(loader.appContext);
            content.put(Constants.KEY_COUNTY_CODE, weatherText);
            loader.requestData(uri, content.toString(), callback);
        } catch (Exception e) {
            // Failures while building or sending, such as a JSONException from put, go to the
            // inner onError, which sets state 2 and hides container.
            e.printStackTrace();
            listener.onError(e);
        }
    }

    /**
     * Valid only when the county code passes isPositiveDigits; a null address is tested with a
     * null code.
     */
    public final boolean isValidAddress(AddressBean address) {
        String countyCode = address == null ? null : address.getCountyCode();
        return AppUtils2.isPositiveDigits(countyCode);
    }

    public boolean hasSelectedAddress() {
        if (selectedAddress == null) {
            // Loads the saved address once and keeps it, so it also becomes the reference for the
            // sameAddress check.
            selectedAddress = ((AddressRepository2)(store)).getSavedAddress();
        }

        return isValidAddress(selectedAddress);
    }

    public void showAddressChooser(FragmentManager fragment, AddressBean... defaultInfo) {
        if (AppUtils2.isNotPositiveInt(userId)) {
            userId = AppUtils2.getDefaultHeight(context);
        }

        AddressBean targetInfo = selectedAddress;
        // The first vararg, if non-null, replaces selectedAddress as the fragment's starting
        // address; later ones are ignored.
        if (defaultInfo != null && AppUtils2.isPositiveInt(defaultInfo.length)) {
            AddressBean overrideInfo = defaultInfo[0];
            if (overrideInfo != null) {
                targetInfo = overrideInfo;
            }
        }
        new ChooseAddressFragment(targetInfo, userId, chooseTitle, this)
                .show(fragment, AppConstants.TAG_CHOOSE_ADDRESS);
    }

    /**
     * Returns "" for null data and falls back to the parent value when the city is empty.
     */
    public String getCityName(CityInfo cityData) {
        if (cityData == null) return "";
        String cityName = cityData.getCity();
        if (TextUtils.isEmpty(cityName)) {
            cityName = cityData.getParent();
        }
        return cityName;
    }

    /**
     * Branches are tested top to bottom and the first match wins, so the order sets precedence:
     * 雨夹雪 is tested before both 雨 and 雪, and exact matches like 小到中雨 come before the broader
     * contains("中雨"). A null weather throws at contains. Example: "晴转多云" is not exactly 晴 but
     * contains 多云, giving p2 by day.
     */
    public Drawable getWeatherIcon(String weather) {
        Drawable icon = null;

        // Night only changes the cloudy and rain icons and the final fallback.
        boolean isNight = weather.contains("夜间");
        if (TextUtils.equals(weather, "晴")) {
            icon = resources.getDrawable(R.drawable.xp);
        } else if (weather.contains("多云")) {
            if (weather.contains("夜间")) {
                icon = resources.getDrawable(R.drawable.tt);
            } else {
                icon = resources.getDrawable(R.drawable.p2);
            }
        } else if (weather.contains("阴")) {
            icon = resources.getDrawable(R.drawable.ug);
        } else if (weather.contains("雨夹雪")) {
            icon = resources.getDrawable(R.drawable.x2);
        } else if (weather.contains("雨")) {
            // Example: "夜间小雨" is not exactly 小雨 and matches none of the later rain checks, so it
            // reaches the final else and gets tu.
            if (TextUtils.equals(weather, "小雨")) {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.su);
                }
            } else if (TextUtils.equals(weather, "小到中雨")) {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.tk);
                }
            } else if (TextUtils.equals(weather, "中到大雨")) {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.t5);
                }
            } else if (weather.contains("中雨")) {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.tk);
                }
            } else if (weather.contains("大雨")) {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.rt);
                }
            } else if (weather.contains("暴雨")) {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.vj);
                }
            } else if (weather.contains("雷阵雨") && weather.contains("冰雹")) {
                icon = resources.getDrawable(R.drawable.y6);
            } else if (weather.contains("雷阵雨")) {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.y5);
                }
            } else if (weather.contains("阵雨")) {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.vi);
                }
            } else {
                if (isNight) {
                    icon = resources.getDrawable(R.drawable.tu);
                } else {
                    icon = resources.getDrawable(R.drawable.su);
                }
            }
        } else if (weather.contains("雪")) {
            if (weather.contains("小雪")) {
                icon = resources.getDrawable(R.drawable.sv);
            } else if (weather.contains("中雪")) {
                icon = resources.getDrawable(R.drawable.tl);
            } else if (weather.contains("大雪")) {
                icon = resources.getDrawable(R.drawable.ru);
            } else if (weather.contains("阵雪")) {
                icon = resources.getDrawable(R.drawable.x7);
            } else if (weather.contains("暴雪")) {
                icon = resources.getDrawable(R.drawable.nv);
            } else {
                icon = resources.getDrawable(R.drawable.sv);
            }
        } else if (weather.contains("冰雹")) {
            icon = resources.getDrawable(R.drawable.rm);
        } else if (weather.contains("霾")) {
            icon = resources.getDrawable(R.drawable.x3);
        } else if (weather.contains("雾")) {
            icon = resources.getDrawable(R.drawable.r0);
        } else if (weather.contains("沙尘暴")) {
            icon = resources.getDrawable(R.drawable.wf);
        } else if (weather.contains("台风")) {
            icon = resources.getDrawable(R.drawable.ys);
        }

        // Text matching no branch, such as an empty string, gets ts at night and p2 otherwise.
        if (icon == null) {
            if (isNight) {
                icon = resources.getDrawable(R.drawable.ts);
            } else {
                icon = resources.getDrawable(R.drawable.p2);
            }
        }

        return icon;
    }

    public String formatLocation(String formatText, String currentCityName, String oldCityName) {
        if (TextUtils.isEmpty(currentCityName)
                || TextUtils.isEmpty(oldCityName)) {
            return "";
        }

        // currentCityName is trimmed into oldName and oldCityName into newName, so the local names
        // are swapped against the parameters.
        String oldName = currentCityName.trim();
        String newName = oldCityName.trim();
        String oldLocation;
        String newLocation = StringSuffixHelper.parseSuffix(oldName);
        oldLocation = StringSuffixHelper.parseSuffix(newName);

        // If parseSuffix yields nothing for either name, both parts are recomputed with
        // extractTail. Both results must then be non-empty and pass isDigits, or "" is
        // returned.
        if (TextUtils.isEmpty(oldLocation)
                || TextUtils.isEmpty(newLocation)) {
            oldLocation = StringSuffixHelper.extractTail(newName);
            newLocation = StringSuffixHelper.extractTail(oldName);
            if (TextUtils.isEmpty(oldLocation)
                    || TextUtils.isEmpty(newLocation)
                    || !CollectionUtil.isDigits(oldLocation)
                    || !CollectionUtil.isDigits(newLocation)) {
                return "";
            }
        }

        // The first %s gets the part taken from currentCityName and the second the part from
        // oldCityName; with "%s-%s" the result is the current part, a dash, then the old part.
        return String.format(formatText, newLocation, oldLocation);
    }
}
