/*
 * Runs the home screen's startup sequence for the activity in `holder`, in three steps on the
 * calling thread. First, it may restore an AES-encrypted, hex-encoded JSON bill record from an
 * external-storage file, or else start a background save of a freshly built one. Next, unless the
 * repository's stored type rules it out, it reads the newest id from a local encrypted database
 * and either delivers a result locally or posts it to a remote endpoint. Last, it always builds
 * and wires the four-tab fragment switcher and selects the home tab.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jallalor.jizhang.mymoney.enti.CommonBillBean;
import com.jallalor.jizhang.mymoney.n.e.t.h;
import com.jallalor.jizhang.mymoney.ui.ChartNewFragment;
import com.jallalor.jizhang.mymoney.ui.HomeNewFragment;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.WelfareNewFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

public class HomeStartupTask implements Runnable {

    /**
     * Shared with the activity; this task writes the fragments, fragment manager and tab switcher
     * into it.
     */
    public final ActivityHolder holder;

    public HomeStartupTask(ActivityHolder activityHolder) {
        holder = activityHolder;
    }

    @Override
    public void run() {
        AddressSource addressSource = holder.addressSource;
        EmptyCallback callback = new EmptyCallback(holder);

        // `holder.addressSource` must be an `AddressRepository`, or this cast throws
        // `ClassCastException` before any startup work is done.
        AddressRepository repository = (AddressRepository) addressSource;

        boolean shouldFetch = true;
        Context context = repository.context;
        // The database and network step is skipped when the stored type is 4 or one that
        // `ResultChecker` treats as final; the bill and tab setup still run.
        int resultType = repository.settings.getInt(RepositoryDefaults.TYPE);
        if (resultType == 4 || ResultChecker.isFinalType(resultType))
            shouldFetch = false;

        // A null repository context skips the whole bill restore and save block.
        if (context != null) {
            String key = PreferenceStore.getInstance(context).getString(AdConfigKeys.KEY_PRIMARY);
            // The stored key is only passed on when it is non-empty.
            if (!TextUtils.isEmpty(key)) {
                AppUtils2.encryptHex(key, AdConfigKeys.KEY_SECONDARY);
            }

            CommonBillBean tempBean = new CommonBillBean();
            String amount = h.in(context);
            boolean isLogin = h.di();
            // On SDKs above 28 the flag is forced to false and `h.oD()` is not called.
            boolean isNewUser = CollectionUtil.isSdkAbove(28) ? false : h.oD();
            int state = h.d(context);
            tempBean.setAmount(amount);
            tempBean.setState(state);
            tempBean.setLogin(isLogin);
            tempBean.setNewUser(isNewUser);
            // This bean, not `tempBean`, is the one handed to the saver and to any background save
            // task.
            CommonBillBean billBean = new CommonBillBean(amount, isLogin, isNewUser, state);
            BillSaveScheduler scheduler = new BillSaveScheduler(context);
            CommonBillSaver saver = new CommonBillSaver(scheduler.context, billBean);
            CommonBillBean savedBill = null;

            Context appContext = scheduler.context;
            boolean canLoad = false;
            // Loading is allowed only below API 29, when external storage is writable and read
            // permission is either implied (below API 23) or granted.
            if (Build.VERSION.SDK_INT < 29 && SystemUtils.canWriteExternalStorage(appContext)) {
                boolean hasPermission = CollectionUtil.isSdkBelow(23) || SystemUtils.hasPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE");
                if (hasPermission)
                    canLoad = true;
            }

            if (canLoad) {
                String path = BitmapUtils.getSettingValue();
                File file = null;
                // `file` stays null unless the setting path is non-empty, the folder exists and
                // the bill file inside it exists.
                if (!CollectionUtil.isNullOrEmpty(path)) {
                    File folder = new File(path);
                    if (folder.exists()) {
                        file = new File(folder, Constants.BILL_FILE_NAME);
                        if (!file.exists()) {
                            file = null;
                        }
                    }
                }

                // A missing or zero-length file counts as nothing saved, which later triggers the
                // background save.
                if (!(file == null || file.length() == 0)) {
                    try {
                        String content = SystemUtils.readFileToString(file);
                        if (!CollectionUtil.isNullOrEmpty(content)) {
                            String decrypted = null;
                            byte[] encryptedData = null;
                            String key2 = AdConfigKeys.AES_KEY;
                            if (!TextUtils.isEmpty(content)) {
                                try {
                                    // If hex decoding throws, `encryptedData` stays null,
                                    // `doFinal` then throws and is caught, so the result is simply
                                    // no decrypted text.
                                    encryptedData = CollectionUtil.hexToBytes(content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                byte[] keyBytes = CollectionUtil.hexToBytes(key2);
                                byte[] decryptedBytes = null;
                                try {
                                    Cipher cipher = Cipher.getInstance(ErrorMessages.CIPHER_ALGORITHM);
                                    // Mode 2 is `Cipher.DECRYPT_MODE`; the key comes from
                                    // hex-decoding a fixed configured string.
                                    cipher.init(2, new SecretKeySpec(keyBytes, ErrorMessages.AES_ALGORITHM));
                                    decryptedBytes = cipher.doFinal(encryptedData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Any failure in decoding or decryption leaves `decrypted` null,
                                // so no JSON parse is attempted.
                                if (decryptedBytes != null) {
                                    String charset = ErrorMessages.CHARSET_NAME;
                                    try {
                                        decrypted = new String(decryptedBytes, charset);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    decrypted = null;
                                }
                            } else {
                                decrypted = "";
                            }

                            String billJson = decrypted;
                            if (!CollectionUtil.isNullOrEmpty(billJson)) {
                                Gson gson = new Gson();
                                // Malformed JSON throws from Gson and is caught below, which
                                // resets `savedBill` to null.
                                savedBill = (CommonBillBean) gson.fromJson(billJson, new CommonBillTypeToken().getType());
                            }
                        } else {
                            savedBill = null;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        savedBill = null;
                    }
                } else {
                    savedBill = null;
                }

                // Only when loading was allowed and nothing was restored does a new thread persist
                // `billBean`, so a valid file is never rewritten here.
                if (savedBill == null) {
                    BillSaveTask task = new BillSaveTask(scheduler, saver, billBean);
                    new Thread(task).start();
                }
            }

            // A restored bill goes to the saver on this thread; when loading was not allowed,
            // `savedBill` is still null and nothing happens.
            if (savedBill != null) {
                saver.onBillLoaded(savedBill);
            }

            TextUtils.isEmpty(amount);
        }

        if (shouldFetch) {
            // Stays -1 when the database is null or the query fails; it becomes 1 when the record
            // table is empty; otherwise it becomes the id of the first row in the ordering below.
            int queryResult = -1;
            SQLiteDatabase db = repository.localDb.db;
            if (db != null) {
                if (AppUtils2.querySingleLong(db, StringConstants.RECORD_TABLE) <= 0) {
                    queryResult = 1;
                } else {
                    Cursor cursor = null;
                    try {
                        String[] cols = new String[]{StringConstants.COLUMN_ID};
                        // The query asks for one row sorted by id with the configured order
                        // suffix, so only that single id is read.
                        String orderBy = StringConstants.COLUMN_ID + SqlCipherHelper.FLAGGED_ORDER_SUFFIX;
                        cursor = db.query(StringConstants.RECORD_TABLE, cols, null, null, null, null, orderBy, ErrorMessages.LIMIT_ONE);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idx = cursor.getColumnIndex(StringConstants.COLUMN_ID);
                            queryResult = cursor.getInt(idx);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing the cursor in `finally` releases it whether or not the query
                        // threw.
                        CollectionUtil.closeCursor(cursor);
                    }
                }
            }

            // Non-positive results, meaning no database or a failed query, skip both local
            // delivery and the remote call.
            if (queryResult > 0) {
                SQLiteDatabase db2 = repository.localDb.db;
                // The flag is true only when the address table holds more than 100 rows; it is
                // passed to both delivery paths.
                boolean condition = db2 != null && AppUtils2.querySingleLong(db2, StringConstants.TABLE_ADDRESS) > 100;
                final boolean finalCondition = condition;

                // A result that `ResultChecker` accepts is delivered at once. Any other positive
                // id is sent as the type id to a remote endpoint, and `RemoteTypeCallback` handles
                // the reply.
                if (ResultChecker.isValidResult(queryResult)) {
                    repository.deliverResult(callback, finalCondition);
                } else {
                    try {
                        ServerDataLoader api = repository.remoteApi;
                        RemoteTypeCallback request = new RemoteTypeCallback(repository, callback, finalCondition);

                        // A base URL is picked at random on each call and the fixed endpoint path
                        // is appended to it.
                        String baseUrl = ApiUrlProvider.randomApiUrl();
                        String fullUrl = baseUrl + Constants.ENDPOINT_PATH;
                        JSONObject params = UiHelper.requestDefaultJson(api.appContext);
                        params.put(Constants.KEY_TYPE_ID, queryResult);

                        api.requestData(fullUrl, params.toString(), request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Setup tab fragments and switcher
        ActivityHolder actHolder = holder;

        // The home fragment is kept on the holder because its presenter is linked back to the
        // holder at the end.
        actHolder.homeFragment = new HomeNewFragment();
        ChartNewFragment chartFrag = new ChartNewFragment();
        WelfareNewFragment welfareFrag = new WelfareNewFragment();
        MiNewFragment miFrag = new MiNewFragment();

        actHolder.fragmentManager = actHolder.activity.getSupportFragmentManager();

        FragmentTabSwitcher.FragmentTabSwitcherBuilder builder = new FragmentTabSwitcher.FragmentTabSwitcherBuilder();
        builder.fragmentManager = actHolder.fragmentManager;
        // The four fragments are swapped into this container, and their order matches the tab
        // views by index.
        builder.containerId = R.id.bq;
        builder.tabViews = Arrays.asList((View) actHolder.tabHome, actHolder.tabChart,
                actHolder.tabWelfare, actHolder.tabMine);
        builder.fragments = new Fragment[]{actHolder.homeFragment, chartFrag, welfareFrag, miFrag};
        // With `keepState` false, the switcher is told not to keep the state of fragments that are
        // not selected.
        builder.keepState = false;
        builder.listener = new ItemViewHolder(actHolder);
        // Set tab change listener
        TabChangeAdapter adapter = new TabChangeAdapter(actHolder);
        builder.changeListener = adapter;

        FragmentTabSwitcher fts = new FragmentTabSwitcher();
        // The builder's fields are copied into the switcher one by one instead of through a build
        // method.
        fts.fragmentManager = builder.fragmentManager;
        fts.containerId = builder.containerId;
        fts.keepState = builder.keepState;
        List<View> tabViewsList = builder.tabViews;
        fts.tabViews = tabViewsList;
        fts.fragments = builder.fragments;
        fts.listener = builder.listener;

        // Set click listeners, or gesture listeners when a tab change listener is present
        if ((fts.changeListener = builder.changeListener) == null) {
            for (View v : tabViewsList) {
                ItemClickListener icl = new ItemClickListener(builder, fts);
                v.setOnClickListener(icl);
            }
        } else {
            for (View v : tabViewsList) {
                // The detector context is always taken from the first tab view, whichever view is
                // being wired.
                Context ctx = builder.tabViews.get(0).getContext();
                TapListener tapListener = new TapListener(builder, fts, v);
                GestureDetector detector = new GestureDetector(ctx, tapListener);
                GestureTouchListener touchListener = new GestureTouchListener(builder, detector);
                v.setOnTouchListener(touchListener);
            }
        }

        actHolder.tabSwitcher = fts;
        // Home is selected at startup.
        fts.selectTab(actHolder.tabHome);

        // This relies on `HomeNewFragment` creating its presenter at construction; a null
        // presenter would throw `NullPointerException` here.
        actHolder.homeFragment.presenter.holder = actHolder;
    }
}
