/*
 * Stateless helpers shared by the app's screens. Encrypted server responses are decrypted and
 * parsed into ResponseBaseBean. A parsed bean is routed to a ResultCallback4, with a process exit
 * for codes listed in ErrorCodes. Dialog builders are sized from fractions of the screen width and
 * height. The remaining helpers cover scrolling, opening the web page activity and placing a
 * compound drawable on a TextView.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.ui.ac.WebsActivity;

import org.json.JSONObject;

public class UiHelper {
    public static JSONObject requestDefaultJson(Context context) {
        // Builds the device payload with both strings empty and no flags.
        return requestJson(context, "", "");
    }

    public static JsonObject extractData(Context context, ResponseBaseBean resBean) {
        // A failure with a code in ErrorCodes.codes exits the process. Any other failure returns
        // null rather than data.
        if (!resBean.isSuccess()) {
            String string = context.getResources().getString(R.string.p_);
            if (CollectionUtil.isInIntArray(resBean.getCode(), ErrorCodes.codes)) {
                StringSuffixHelper.exitProcess();
                throw null;
            }
            return null;
        }
        return resBean.getData();
    }

    public static void dispatchResult(
            ResponseBaseBean resBean,
            ResultCallback4 callback,
            Context context,
            boolean flag
    ) {
        // Codes in ErrorCodes.codes exit the process before any callback is made.
        if (!resBean.isSuccess()) {
            String string = context.getResources().getString(R.string.p_);
            int code = resBean.getCode();
            if (CollectionUtil.isInIntArray(code, ErrorCodes.codes)) {
                StringSuffixHelper.exitProcess();
                throw null;
            }

            boolean handled = false;
            // For example, code 3004 with flag true reports the localized string p_, while with
            // flag false it reports the server's message.
            if (flag && code == 3004) {
                String[] messages = {string};
                if (callback != null) {
                    callback.onFailure(messages);
                }
                handled = true;
            }
            if (handled) {
                return;
            }
            String[] messages = {resBean.getMessage()};
            if (callback != null) {
                callback.onFailure(messages);
            }
            return;
        }
        // Success calls onSuccess with a null result and no extra arguments, so the bean's data is
        // not passed on.
        Object[] emptyArgs = new Object[0];
        if (callback != null) {
            callback.onSuccess(null, emptyArgs);
        }
    }

    public static synchronized void parseResponse(String response, ResponseCallback5 callback) {
        if (callback == null) {
            return;
        }
        try {
            String decryptedData = "";
            // An empty response skips decryption, and Gson returns null for empty input. That case
            // is reported as EMPTY_DATA, not as a parse failure.
            if (!TextUtils.isEmpty(response)) {
                decryptedData =
                        CollectionUtil.decrypt(response, AppUtils2.appendSuffix(Constants.RESPONSE_KEY));
            }
            ResponseBaseBean bean = new Gson().fromJson(decryptedData, ResponseBaseBean.class);
            if (bean == null) {
                callback.onFailure(ResponseCodes.EMPTY_DATA, "服务器响应数据，解析结果为空", null);
            } else {
                callback.onResponse(bean);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(ResponseCodes.PARSE_FAILED, "服务器返回成功，解析异常", e);
        }

    }


    public static void hideSystemUi(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            // The fixed flag value 1282 is applied to the window's decor view.
            decorView.setSystemUiVisibility(1282);
        }
    }

    public static String joinArgs(String first, String second, String... parts) {
        String[] stringArray = parts;
        // Only parts[0] is used. For example, ("A", "B", "x", "y") appends "x" to the builder from
        // newBuilderPair("A", "B"), and "y" is dropped. A null or empty parts array returns first
        // alone.
        return !CollectionUtil.isEmptyStringArray(stringArray) ? AppUtils.newBuilderPair(first,
                                                                                      second).append(stringArray[0]).toString() : first;
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Posting defers the scroll to the view's message queue, after any pending layout.
        recyclerView.post(new ScrollToTopRunnable2(recyclerView));
    }

    public static void scrollToTop(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.post(new ScrollToTopRunnable(scrollView));
    }

    public static void openWebs(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebsActivity.class);
        intent.putExtra(Constants.EXTRA_TITLE, title);
        intent.putExtra(Constants.EXTRA_URL, url);
        activity.startActivity(intent);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public static JSONObject requestJson(Context context, String first, String second,
                                         boolean... flags) {
        return new DeviceInfoBuilder(context, first, second).buildPayload(flags);
    }

    public static int[] getScreenDimensions(Context context) {
        // The size cached on the application is used only when both its width and its height are
        // positive. Otherwise the size is queried from the system.
        if (JallaLorJiApplication.screenWidth <= 0 || JallaLorJiApplication.screenHeight <= 0) {
            return SystemUtils.getScreenSizePixels(context);
        }
        return new int[]{JallaLorJiApplication.screenWidth, JallaLorJiApplication.screenHeight};

    }

    public static CustomDialog.DialogBuilder buildWideDialog(Context context, int viewId) {
        // The width is 85% of the screen width, so a 1080 px screen gives 918 px. The height wraps
        // its content.
        return buildDialog(context, viewId, R.style.to,
                           (int) (AppUtils2.getScreenWidth(context) * 0.85F), WindowManager.LayoutParams.WRAP_CONTENT
        );
    }


    public static CustomDialog.DialogBuilder buildDialog(Context context, int layoutId) {
        int[] screenSize = getScreenDimensions(context);
        // The width is 72% of the screen width, truncated, so a 1080 px screen gives 777 px.
        return buildDialog(context, layoutId, R.style.to,
                           (int) (((float) screenSize[0]) * 0.72F), WindowManager.LayoutParams.WRAP_CONTENT
        );

    }

    public static CustomDialog.DialogBuilder buildDialog(
            Context context,
            int layoutId,
            int themeResId,
            int width,
            int height
    ) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(context);
        builder.themeResId = themeResId;
        // The layout is inflated without a parent, and the explicit width and height set on the
        // builder determine the size.
        builder.contentView = LayoutInflater.from(builder.context).inflate(layoutId, null);
        builder.width = width;
        builder.height = height;
        return builder;

    }

    public static CustomAlertDialog.Builder buildCustomAlertDialog(Activity activity, int type) {
        // A 1080 x 1920 screen gives a 972 x 960 dialog.
        int[] screenSize = SystemUtils.getScreenSizePixels(activity);
        int width = (int) (((float) screenSize[0]) * 0.9F);
        int height = (int) (((float) screenSize[1]) * 0.5F);
        return buildCustomAlertDialog(activity, type, R.style.to, width,
                                      height
        );
    }

    public static CustomAlertDialog.Builder buildCustomAlertDialog(Context context, int type, int backgroundResId,
                                                 int width, int height) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.themeResId = backgroundResId;
        builder.contentView = LayoutInflater.from(builder.context).inflate(type, null);
        builder.width = width;
        builder.height = height;
        return builder;
    }

    public static void setDrawable(TextView view, Drawable drawable) {
        if (drawable == null) {
            view.setCompoundDrawables(null, null, null, null);
            return;
        }
        // Bounds must be set before setCompoundDrawables, which uses them as given. The drawable
        // goes below the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, null, drawable);
    }

    public static void setTextWithDrawable(TextView view, Drawable drawable, float textSize) {
        if (AppUtils2.isPositiveFloat(textSize)) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP. A size that AppUtils2.isPositiveFloat rejects
            // leaves the current size unchanged.
            view.setTextSize(2, textSize);
        }
        setDrawable(view, drawable);
    }

    public static void setTextSizeOnly(TextView view, float textSize) {
        if (AppUtils2.isPositiveFloat(textSize)) {
            view.setTextSize(2, textSize);
        }
        // This helper also removes all compound drawables from the view.
        setDrawable(view, null);
    }

}
