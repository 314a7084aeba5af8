/*
 * Replaces any open dialog or popup on the presenter with an edit popup, wiring listeners to its
 * text field and its finish and cancel buttons, then dims the activity and shows the popup near
 * the top of the root layout.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupEditClickListener implements View.OnClickListener {
    public final AdPopupPresenter owner;

    public PopupEditClickListener(AdPopupPresenter tk) {
        owner = tk;
    }


    @Override
    public void onClick(View view) {
        AdPopupPresenter tk = owner;
        PopupWindow popupWindow;

        UiHelper.dismissDialog(tk.presenter);

        // An open popup is dismissed first so that only one is on screen, since the new popup is
        // stored in the same field.
        popupWindow = tk.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        View popupView = LayoutInflater.from(tk.activity).inflate(R.layout.cl, null);
        EditText editText = (EditText) popupView.findViewById(R.id.my);
        TextView btnFinish = (TextView) popupView.findViewById(R.id.mz);
        TextView btnCancel = (TextView) popupView.findViewById(R.id.mx);
        editText.post(new EditTextFocusRunnable(tk, editText));
        editText.setOnClickListener(new ClearTextClickListener(tk, editText));
        editText.setOnEditorActionListener(new EditorDoneListener(tk));
        btnFinish.setOnClickListener(new PasswordConfirmListener(tk, editText));
        btnCancel.setOnClickListener(new PopupCancelListener(tk, editText));

        int[] screenSize = UiHelper.getScreenDimensions(tk.activity);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        // Width is 85% of the screen width, so 1080 px gives 918 px; height wraps the content.
        popupWindow = new PopupWindow(popupView, (int) (screenWidth * 0.85f), FrameLayout.LayoutParams.WRAP_CONTENT);
        tk.popupWindow = popupWindow;
        // Focusable so the EditText can receive keyboard input inside the popup.
        popupWindow.setFocusable(true);
        //蒙层
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        JsonArrayUtil.setWindowAlpha(tk.activity, tk.maxAlpha);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(tk));
        // Vertical offset is minAlpha times the screen height, so 0.2 with a 2000 px screen places
        // the popup 400 px below the top.
        popupWindow.showAtLocation(tk.rootLayout, Gravity.TOP, 0,
                                   (int) (tk.minAlpha * screenHeight));
    }
}
