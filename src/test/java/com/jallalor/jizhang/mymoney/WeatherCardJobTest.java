/*
 * Exercises the home tab's weather card with a logged-in user: the region table filled at
 * start-up, the province, city and county picker the card opens, and the weather page the card
 * opens once an address is saved. Each test calls openHome first, which waits until the address
 * table holds all 14 regions. pick, row and layOut work together to find a named row in the
 * picker's RecyclerView and tap it, polling because the list may fill after the picker shows. The
 * page's result is handed back to home through the shadow activity, and the saved address is read
 * back from its preference JSON.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.ui.ChooseAddressFragment;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.WeatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import net.sqlcipher.database.SQLiteDatabase;

import server.RegionEndpoints;

/**
 * The home tab's weather card: the region library the start stores, the province/city/county
 * picker behind the card, and the weather the server stand-in computes for the chosen county.
 */
public class WeatherCardJobTest extends LoggedInJobTest {
    private static final String PHONE = "13622223333";
    private static final String PASSWORD = "abc123";
    /** The stand-in's region set: 2 provinces, 4 cities, 8 counties. */
    private static final int REGION_ROWS = 14;

    public WeatherCardJobTest() {
        super(PHONE, PASSWORD);
    }

    private HomeBillController openHome() throws InterruptedException {
        // Built without an intent; the logged-in account comes from LoggedInJobTest.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.advance(100);
        HomeBillController home = main.holder.homeFragment.presenter;
        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getDatabase(context);
        // Polls until the count equals 14, so a table still being filled, or one holding extra
        // rows, keeps it waiting.
        AccountTestSupport.waitFor("the region library stored at the start",
                () -> AppUtils2.querySingleLong(db, StringConstants.TABLE_ADDRESS) == REGION_ROWS);
        return home;
    }

    private static AddressPickerController openPicker(HomeBillController home) throws InterruptedException {
        // On home, the picker opens from the card's weatherLayout and lives in the home fragment's
        // child fragment manager.
        return openPicker(home.weatherLayout, home.fragment.getChildFragmentManager());
    }

    /** Taps trigger and returns the region picker it opens in fragments. */
    private static AddressPickerController openPicker(View trigger, FragmentManager fragments) {
        trigger.performClick();
        // The advance lets the work the click posts run before the picker is looked up by its tag.
        AccountTestSupport.advance(100);
        ChooseAddressFragment sheet = (ChooseAddressFragment) fragments.findFragmentByTag(AppConstants.TAG_CHOOSE_ADDRESS);
        assertNotNull("the region picker", sheet);
        return sheet.presenter;
    }

    /** The weather page the card of a home with an address opens for request 31. */
    private static ShadowActivity.IntentForResult openWeatherPage(HomeBillController home) {
        home.weatherLayout.performClick();
        // The card starts the page for a result; the returned record keeps the intent, so the
        // page's answer can be delivered back later.
        ShadowActivity.IntentForResult opened = shadowOf(home.fragment.getActivity()).getNextStartedActivityForResult();
        assertEquals(WeatherActivity.class.getName(), opened.intent.getComponent().getClassName());
        return opened;
    }

    /** Picks the names in the weather page's region picker and confirms the change. */
    private static void pickOnPage(WeatherActivity page, String... names) throws InterruptedException {
        // On the weather page, the picker opens from cityView and is added to the page's own
        // fragment manager.
        AddressPickerController picker = openPicker(page.presenter.cityView, page.getSupportFragmentManager());
        for (String name : names) {
            pick(picker, name);
        }
        // After the last level a confirm dialog must be showing; clicking its mz view applies the
        // change.
        CustomDialog confirm = page.presenter.presenter.dialog;
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.mz).performClick();
    }

    /** Waits for the picker's list to show name, then taps its row. */
    static void pick(AddressPickerController picker, String name) throws InterruptedException {
        View[] row = new View[1];
        // The row is searched again on every poll, since the list may not yet hold the level; the
        // one-element array carries the match out of the lambda, which cannot assign a local.
        AccountTestSupport.waitFor(name + " in the picker", () -> (row[0] = row(picker.addressList, name)) != null);
        // The tap goes to the row's ff child; the advance then lets the picker move to the next
        // level or close.
        row[0].findViewById(R.id.ff).performClick();
        AccountTestSupport.advance(50);
    }

    /** Measures and lays out list, so that its rows are bound. */
    private static void layOut(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView has no bound children; a fixed 1080
        // by 2000 box is used, so only rows that fit in it become children and can be matched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    private static View row(RecyclerView list, String name) {
        // Returning null while there is no adapter keeps waitFor polling instead of failing.
        if (list.getAdapter() == null) {
            return null;
        }
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.fd);
            // Matches the fd text exactly; the first child with that text wins.
            if (text != null && name.contentEquals(text.getText())) {
                return child;
            }
        }
        return null;
    }

    private AddressBean savedAddress() {
        String json = PreferenceStore.getInstance(context).getString(Constants.KEY_ADDRESS);
        // The address is kept as JSON under KEY_ADDRESS; the method returns null when nothing has
        // been saved.
        return json == null ? null : new Gson().fromJson(json, AddressBean.class);
    }

    private static String temperature(int countyCode) {
        // The card's temperature text for a county: its low, a tilde, its high and ℃, all taken
        // from RegionEndpoints for that code.
        return RegionEndpoints.lowOf(countyCode) + "~" + RegionEndpoints.highOf(countyCode) + "℃";
    }

    @Test
    public void pickedCountyShowsItsWeatherAndALaterPickReadsTheLocalLibrary() throws Exception {
        HomeBillController home = openHome();
        // The label shows before any county is picked and must be gone once the card shows
        // weather.
        assertEquals(View.VISIBLE, home.weatherLabel.getVisibility());

        AddressPickerController picker = openPicker(home);
        pick(picker, "绿水省");
        pick(picker, "石桥市");
        pick(picker, "竹园县");

        AccountTestSupport.waitFor("the weather card", () -> "竹园县".contentEquals(home.cityText.getText()));
        assertEquals(temperature(120202), home.temperatureText.getText().toString());
        assertEquals(View.VISIBLE, home.temperatureText.getVisibility());
        // the stand-in's sky for 120202 is 阴
        assertEquals(R.drawable.ug, shadowOf(home.weatherIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, home.weatherLabel.getVisibility());
        // The pick is saved with county code 120202, the same code the temperature check uses.
        AddressBean saved = savedAddress();
        assertEquals("绿水省", saved.getProvinceName());
        assertEquals("石桥市", saved.getCityName());
        assertEquals("120202", saved.getCountyCode());

        // with the server gone the weather page's picker still lists the stored regions; the
        // choice is kept
        server.stop();
        WeatherActivity page = Robolectric.buildActivity(WeatherActivity.class, openWeatherPage(home).intent).setup().get();
        pickOnPage(page, "青山省", "白河市", "北塘县");
        AccountTestSupport.waitFor("the second address saved", () -> "110202".equals(savedAddress().getCountyCode()));
        assertEquals("白河市", savedAddress().getCityName());
    }

    /**
     * The card of a home with an address opens the weather page: the stand-in's forecast (six
     * days, all fifteen after the 15-day button), another region chosen there, and that region
     * handed back to home, whose card then shows its weather.
     */
    @Test
    public void weatherPageShowsTheForecastAndHandsTheChosenRegionToHome() throws Exception {
        HomeBillController home = openHome();
        AddressPickerController picker = openPicker(home);
        pick(picker, "绿水省");
        pick(picker, "石桥市");
        pick(picker, "竹园县");
        AccountTestSupport.waitFor("the weather card", () -> "竹园县".contentEquals(home.cityText.getText()));

        ShadowActivity.IntentForResult opened = openWeatherPage(home);
        WeatherActivity page = Robolectric.buildActivity(WeatherActivity.class, opened.intent).setup().get();
        WeatherCardPresenter weather = page.presenter;
        // The adapter appears only once the forecast has loaded.
        AccountTestSupport.waitFor("the forecast", () -> weather.weatherAdapter != null);
        assertEquals("竹园县", weather.cityView.getText().toString());
        assertEquals(RegionEndpoints.highOf(120202) + "℃ / " + RegionEndpoints.lowOf(120202) + "℃",
                weather.highLowView.getText().toString());
        // Six days show at first; the u7 text of the first two rows is then checked.
        assertEquals(6, weather.weatherAdapter.getItemCount());
        layOut(weather.forecastView);
        assertEquals("今天", ((TextView) weather.forecastView.getChildAt(0).findViewById(R.id.u7)).getText().toString());
        assertEquals("明天", ((TextView) weather.forecastView.getChildAt(1).findViewById(R.id.u7)).getText().toString());
        assertEquals(View.GONE, weather.errorView.getVisibility());
        // A click on titleView makes errorView visible at once; after the advance, the adapter
        // holds all RegionEndpoints.FORECAST_DAYS days and errorView is gone again.
        weather.titleView.performClick();
        assertEquals(View.VISIBLE, weather.errorView.getVisibility());
        AccountTestSupport.advance(300);
        assertEquals(RegionEndpoints.FORECAST_DAYS, weather.weatherAdapter.getItemCount());
        assertEquals(View.GONE, weather.errorView.getVisibility());

        pickOnPage(page, "青山省", "白河市", "北塘县");
        AccountTestSupport.waitFor("the page's new region", () -> "北塘县".contentEquals(weather.cityView.getText()));
        // addressChangeView finishes the page with its result; receiveResult then passes the
        // page's result code and intent to home's activity under the intent it started.
        weather.addressChangeView.performClick();
        assertTrue(page.isFinishing());
        shadowOf(home.fragment.getActivity()).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        AccountTestSupport.waitFor("the home card", () -> "北塘县".contentEquals(home.cityText.getText()));
        // Home's card then shows the weather for 110202, the county picked on the page.
        assertEquals(temperature(110202), home.temperatureText.getText().toString());
    }

    @Test
    public void withoutTheLocalLibraryThePickerAsksTheServerPerLevel() throws Exception {
        HomeBillController home = openHome();
        SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getDatabase(context);
        // With the address table emptied, the picker has no local rows and must fetch each level
        // from the server.
        AppUtils2.clearTable(db, StringConstants.TABLE_ADDRESS);

        AddressPickerController picker = openPicker(home);
        pick(picker, "青山省");
        pick(picker, "青山市");
        pick(picker, "东湖县");

        AccountTestSupport.waitFor("the weather card", () -> "东湖县".contentEquals(home.cityText.getText()));
        assertEquals(temperature(110101), home.temperatureText.getText().toString());
        // The server's answers are not written back, so the table stays empty.
        assertTrue(AppUtils2.querySingleLong(db, StringConstants.TABLE_ADDRESS) <= 0);
    }
}
