/*
 * Shows a bottom-sheet dialog for sharing an invite, with four tappable views whose listeners each
 * work through a ShareClipboardPresenter. The invite code and text come in through the constructor
 * and are written to the saved state. onCreate reads them back and passes them to the presenter,
 * and onCreateView then gives the presenter an icon and three layouts along with their listeners.
 * onActivityCreated sizes the window at the bottom edge, Back dismisses the sheet, and onStart
 * dismisses it once it has been swiped to hidden.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.InviteCloseClickListener;
import com.jallalor.jizhang.mymoney.InviteCopyClickListener;
import com.jallalor.jizhang.mymoney.InviteMoreClickListener;
import com.jallalor.jizhang.mymoney.InviteWechatClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ShareClipboardPresenter;

/**
 * Bottom sheet with invite sharing options.
 */
public class InviteBottomSheetFragment extends BottomSheetDialogFragment implements
        DialogInterface.OnKeyListener {
    /** Sheet width in pixels; replaced by the screen width when not set. */
    public int sheetWidth;
    /** Sheet height in pixels; replaced by the default height when not set. */
    public int sheetHeight;
    /**
     * Built in onCreate from the restored or constructor-given code and text; onCreateView fills
     * in its views.
     */
    public ShareClipboardPresenter presenter;
    public String inviteCode;
    public String inviteText;

    /**
     * Arguments live in fields. The code and text are kept in the saved state, so a sheet
     * recreated through the no-arg constructor gets them back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public InviteBottomSheetFragment(int sheetHeight, String inviteCode, String inviteText) {
        this.sheetHeight = sheetHeight;
        this.inviteCode = inviteCode;
        this.inviteText = inviteText;
    }

    /**
     * Used on recreation: the code and text come back from the saved Bundle, but the height does
     * not, so it resolves to the default height.
     */
    public InviteBottomSheetFragment() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // A width that fails isNotPositiveInt becomes the screen width, and a height of 0 or
            // less becomes the default height; both are in pixels.
            if (AppUtils2.isNotPositiveInt(sheetWidth)) {
                int screenWidth = AppUtils2.getScreenWidth(getContext());
                sheetWidth = screenWidth;
            }

            if (sheetHeight <= 0) {
                int defaultHeight = AppUtils2.getDefaultHeight(getContext());
                sheetHeight = defaultHeight;
            }

            window.setLayout(sheetWidth, sheetHeight);
            window.setGravity(Gravity.BOTTOM);
        }

        // Sends key events to onKey, which closes the sheet on Back.
        dialog.setOnKeyListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.t4);
        // Restored values replace the constructor ones; with no saved state, the constructor
        // fields stand.
        if (savedInstanceState != null) {
            inviteCode = savedInstanceState.getString(Constants.EXTRA_CODE);
            inviteText = savedInstanceState.getString(Constants.EXTRA_CONTENT);
        }
        ShareClipboardPresenter presenter2 = new ShareClipboardPresenter(this, inviteCode, inviteText);
        presenter = presenter2;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read in onCreate, so the code and text survive recreation.
        outState.putString(Constants.EXTRA_CODE, inviteCode);
        outState.putString(Constants.EXTRA_CONTENT, inviteText);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cq, container, false);
        ShareClipboardPresenter controller = presenter;
        if (controller == null) {
            // throw null raises a NullPointerException; the presenter must already exist from
            // onCreate.
            throw null;
        }

        controller.iconView = rootView.findViewById(R.id.rj);
        controller.layoutA = rootView.findViewById(R.id.rl);
        controller.layoutB = rootView.findViewById(R.id.rk);
        controller.layoutC = rootView.findViewById(R.id.rm);
        controller.iconView.setOnClickListener(new InviteCloseClickListener(controller));
        controller.layoutA.setOnClickListener(new InviteWechatClickListener(controller));
        controller.layoutB.setOnClickListener(new InviteCopyClickListener(controller));
        controller.layoutC.setOnClickListener(new InviteMoreClickListener(controller));
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        event.getAction();
        // Back dismisses the sheet and is consumed; other keys return false and keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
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

        FrameLayout sheetContainer = dialog.findViewById(R.id.design_bottom_sheet);

        // Unlike the address sheet, this sheet keeps the behavior's default height and hideable
        // setting. The callback only dismisses the fragment once the sheet reaches STATE_HIDDEN,
        // so swiping it down also removes the dialog fragment.
        BottomSheetBehavior bsb = BottomSheetBehavior.from(sheetContainer);
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
        };
        bsb.setBottomSheetCallback(callback);
    }
}
