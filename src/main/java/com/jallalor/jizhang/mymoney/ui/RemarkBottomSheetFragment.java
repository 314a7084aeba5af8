/*
 * Shows a bottom-sheet dialog for editing a record's remark: the RecordKey's amount becomes the
 * title and its type text fills an input. The sheet sits at the bottom of the window and raises
 * the keyboard shortly after it starts. Swiping it hidden, pressing back and any dismissal all run
 * saveAndDismiss. That method hides the keyboard, copies a non-empty trimmed remark into the
 * listener's AmountInputPanel and dismisses once, guarded by the dismissed flag. Delayed work runs
 * on a main-looper Handler that onDismiss clears.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jallalor.jizhang.mymoney.AmountInputPanel;
import com.jallalor.jizhang.mymoney.AppUtils;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.KeyboardVisibilityListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RecordKey;
import com.jallalor.jizhang.mymoney.RemarkEditorListener;
import com.jallalor.jizhang.mymoney.RemarkSheetCallback;
import com.jallalor.jizhang.mymoney.JallaLorJiApplication;
import com.jallalor.jizhang.mymoney.SystemUtils;

public class RemarkBottomSheetFragment extends BottomSheetDialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Used when the framework recreates the fragment. remark and listener stay null and the height
     * stays 0, so no title is set, the height falls back to a dimension resource, and
     * saveAndDismiss skips copying the remark.
     */
    public RemarkBottomSheetFragment() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @SuppressLint("ValidFragment")
    public RemarkBottomSheetFragment(RecordKey remark, int height, RemarkListener listener) {
        this.remark = remark;
        this.dialogHeight = height;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.t4);
        // The width comes from JallaLorJiApplication.screenWidth; onActivityCreated falls back to
        // display metrics when that is 0 or less.
        this.dialogWidth = JallaLorJiApplication.screenWidth;
        // Resetting the flag lets the next saveAndDismiss call do its work.
        this.dismissed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e3, container, false);
        this.titleView = view.findViewById(R.id.vd);
        this.remarkInput = view.findViewById(R.id.v9);

        // The title comes from the amount. An existing remark is shown with the cursor at its end,
        // e.g. 4 characters put the selection at 4.
        if (this.remark != null) {
            this.titleView.setText(this.remark.amount);
            String category = this.remark.type;
            if (!TextUtils.isEmpty(category)) {
                this.remarkInput.setText(category);
                this.remarkInput.setSelection(category.length());
            }
        }

        // The keyboard's editor action on the input is handled by RemarkEditorListener.
        this.remarkInput.setOnEditorActionListener(new RemarkEditorListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own background visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (this.dialogWidth <= 0) {
                    DisplayMetrics metrics = SystemUtils.getDisplayMetrics(getContext());
                    // If the metrics come back null, the width becomes 0 and is passed to
                    // setLayout as it is.
                    this.dialogWidth = metrics != null ? metrics.widthPixels : 0;
                }
                if (this.dialogHeight <= 0) {
                    this.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.f5);
                }
                window.setLayout(this.dialogWidth, this.dialogHeight);
                window.setGravity(Gravity.BOTTOM);
            }
            // Routes key events to onKey so the back key saves instead of only closing.
            dialog.setOnKeyListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The behaviour comes from the design_bottom_sheet container of the Material
            // bottom-sheet dialog, and a cast failure there would throw.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // A swipe that hides the sheet saves the remark the same way the back key
                    // does.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        RemarkBottomSheetFragment.this.saveAndDismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }

        final View rootView = getView();
        if (rootView != null) {
            // Posted so it runs after the root view is laid out. The keyboard observer is attached
            // first, and the keyboard is requested 100 ms later on handler, the same handler that
            // onDismiss passes to JsonArrayUtil.clearHandler.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    RemarkBottomSheetFragment.observeKeyboard(RemarkBottomSheetFragment.this, rootView);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CollectionUtil.showKeyboardForFocusView(remarkInput);
                        }
                    }, 100L);
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The handler is cleared before super.onDismiss, and saveAndDismiss runs afterwards.
        JsonArrayUtil.clearHandler(handler);
        super.onDismiss(dialog);
        // When the dismissal began inside saveAndDismiss, dismissed is already true and this call
        // returns at once.
        this.saveAndDismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        event.getAction();
        // Back is consumed (true) so the dialog's own back handling does not run; other keys
        // return false and pass through. Both key-down and key-up arrive here, and the dismissed
        // flag makes the second call a no-op.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.saveAndDismiss();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds a KeyboardVisibilityListener for the view and screen height and registers a
     * RemarkSheetCallback for this fragment on its listener list; the fragment keeps no reference
     * to it.
     */
    public static void observeKeyboard(RemarkBottomSheetFragment fragment, View view) {
        KeyboardVisibilityListener listener = new KeyboardVisibilityListener(view, AppUtils2.getScreenHeight(fragment.getContext()));
        listener.listeners.add(new RemarkSheetCallback(fragment));
    }

    public final void saveAndDismiss() {
        if (this.dismissed) {
            return;
        } else {
            // Looks for a window token in order from the input, the root view and the activity's
            // focused view; without one, the keyboard is hidden through the activity's decor view.
            IBinder token = this.remarkInput != null ? this.remarkInput.getWindowToken() : null;
            if (token == null) {
                if (this.getView() != null) {
                    token = this.getView().getWindowToken();
                }
                if (token == null) {
                    if (this.getActivity().getCurrentFocus() != null) {
                        token = this.getActivity().getCurrentFocus().getWindowToken();
                    }
                }
            }

            if (token == null) {
                View decorView = this.getActivity().getWindow().getDecorView();
                CollectionUtil.hideKeyboard(decorView);
            } else {
                CollectionUtil.hideKeyboard(getContext(), token);
            }

            // The listener must be an AmountInputPanel: the cast runs whenever listener is
            // non-null.
            if (this.listener != null) {
                this.titleView.getText().toString().trim();
                String remark = AppUtils.trimmedText(this.remarkInput);
                AmountInputPanel panel = (AmountInputPanel) this.listener;
                // An empty remark leaves the panel's text unchanged, so clearing the input here
                // does not clear the panel. A non-empty one is copied with the cursor placed at
                // its end.
                if (!TextUtils.isEmpty(remark)) {
                    panel.remarkEdit.setText(remark);
                    panel.remarkEdit.setSelection(remark.length());
                    RecordKey recordKey = panel.pendingRecord;
                    // resetToEquals runs only when a record key exists and the text differs from
                    // its remark.
                    if (recordKey != null && !TextUtils.equals(recordKey.type, remark)) {
                        panel.resetToEquals();
                    }
                }
            }
            // Set before dismissing, which leads back through onDismiss into this method. State loss
            // is allowed: a sheet torn down with its recreated screen dismisses after the state is saved.
            this.dismissed = true;
            this.dismissAllowingStateLoss();
            return;
        }
    }

    /**
     * Has no methods; saveAndDismiss treats any instance as an AmountInputPanel.
     */
    public interface RemarkListener {
    }

    public TextView titleView;
    public EditText remarkInput;
    public Handler handler;
    /**
     * True once saveAndDismiss has run; it keeps the several exit routes from saving or dismissing
     * twice.
     */
    public boolean dismissed;
    /**
     * Window height in pixels; 0 or less means the dimension resource is used.
     */
    public int dialogHeight;
    public int dialogWidth;
    public RemarkListener listener;
    public RecordKey remark;
}
