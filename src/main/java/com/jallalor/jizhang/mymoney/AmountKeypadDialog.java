/*
 * Shows a bottom dialog with an amount field and a keypad, and appends key text to that field.
 * show() first dismisses any earlier dialog and sizes the layout to 60% of the screen height. It
 * then looks up the field and buttons, attaches an AmountInputWatcher, and gives every button a
 * click listener that holds this object before it creates and shows the dialog. appendText is the
 * static entry those listeners can use to add text to amountEdit and move the cursor to the end.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class AmountKeypadDialog {
    public Context context;
    /**
     * Kept so that the next show() and BudgetPresenter.release() can dismiss the dialog currently
     * on screen.
     */
    public CustomDialog dialog;
    public String title;
    public ImageView closeIcon;
    public EditText amountEdit;
    public Button confirmButton;
    public Button digitButton1, digitButton2, digitButton3;
    public Button digitButton4, digitButton5, digitButton6;
    public Button digitButton7, digitButton8, digitButton9;
    public Button deleteButton;
    public Button dotButton;
    public ConstraintLayout emptyArea;
    /**
     * BudgetPresenter passes itself here, and its onItemClick casts the argument it receives to a
     * String amount.
     */
    public ActionCallback callback;

    public AmountKeypadDialog(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
        title = context.getResources().getString(R.string.kv);
    }

    public void show() {
        // An earlier dialog is dismissed before a new one is built, so repeated calls do not stack
        // dialogs.
        UiHelper.dismissDialog(dialog);
        // For example, a 2000-pixel screen height gives a 1200-pixel dialog. The -1 width goes to
        // buildDialog as it is.
        int screenHeight = (int) (AppUtils2.getScreenHeight(context) * (float) 0.6);
        CustomDialog.DialogBuilder builder = UiHelper
                .buildDialog(context, R.layout.bp, R.style.to, -1, screenHeight);
        builder.gravity = Gravity.BOTTOM;
        View customView = builder.contentView;
        // Without a content view, the method returns before any lookup or listener is set and
        // before a dialog is created.
        if (customView == null) {
            return;
        }
        closeIcon = customView.findViewById(R.id.ih);
        amountEdit = customView.findViewById(R.id.ig);
        // A one-element array gives the watcher a boolean it can update in place, and it starts
        // true. The values 9 and 2 go to AmountInputWatcher as given.
        boolean[] editStatus = {true};
        AmountInputWatcher watcher = new AmountInputWatcher(9, amountEdit,
                editStatus, 2);
        amountEdit.addTextChangedListener(watcher);
        confirmButton = customView.findViewById(R.id.ii);
        digitButton1 = customView.findViewById(R.id.ur);
        digitButton2 = customView.findViewById(R.id.us);
        digitButton3 = customView.findViewById(R.id.ut);
        digitButton4 = customView.findViewById(R.id.uu);
        digitButton5 = customView.findViewById(R.id.uv);
        digitButton6 = customView.findViewById(R.id.uw);
        digitButton7 = customView.findViewById(R.id.ux);
        digitButton8 = customView.findViewById(R.id.uy);
        digitButton9 = customView.findViewById(R.id.uz);
        deleteButton = customView.findViewById(R.id.uq);
        dotButton = customView.findViewById(R.id.v4);
        emptyArea = customView.findViewById(R.id.v5);

        // Each button gets a listener that holds this dialog, so the listener can call back into
        // it, for example through appendText.
        // uq is the 0 key and v5 the backspace area, as in AmountInputPanel (the same ids).
        deleteButton.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.KEY));
        digitButton1.setOnClickListener(new DialogClickListener(this));
        digitButton2.setOnClickListener(new ActionClickListener8(this));
        digitButton3.setOnClickListener(new DetailClickListener(this));
        digitButton4.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.KEY));
        digitButton5.setOnClickListener(new DetailClickListener2(this));
        digitButton6.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.KEY));
        digitButton7.setOnClickListener(new ClickDispatchListener(this));
        digitButton8.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.KEY));
        digitButton9.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.KEY));
        dotButton.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.KEY));
        // The empty area, the field, the close icon and the confirm button each get their own
        // KeypadClickListener mode. The other keys in this group share KEY.
        emptyArea.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.DELETE));
        amountEdit.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.FIELD));
        closeIcon.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.CLOSE));
        confirmButton.setOnClickListener(new KeypadClickListener(this, KeypadClickListener.CONFIRM));

        // The dialog is created only after every listener is attached. It is kept in the dialog
        // field so that a later show() or the owner's release can dismiss it.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Joins paramText to the trimmed current text through AppUtils.concat. An empty field takes
     * paramText as its whole content, so pressing "5" on an empty field gives "5".
     */
    public static void appendText(AmountKeypadDialog dialog, String paramText) {
        String oldText = AppUtils.trimmedText(dialog.amountEdit);
        String newText;
        if (!TextUtils.isEmpty(oldText)) {
            newText = AppUtils.concat(oldText, paramText);
        } else {
            newText = paramText;
        }
        dialog.amountEdit.setText(newText);
        EditText editText = dialog.amountEdit;
        // Moving the cursor to the end makes the next key press append after the text just set,
        // not at the old cursor position.
        editText.setSelection(editText.length());
    }
}
