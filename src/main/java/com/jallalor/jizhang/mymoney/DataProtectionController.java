/*
 * Drives the data-protection settings screen, which offers a PIN lock and a gesture lock. The
 * constructor resolves and formats every user-facing string once. The three show* methods then
 * open modal dialogs, and each first dismisses any dialog already open, so at most one is visible.
 * Dialog buttons either launch the PIN or gesture setup activity or send a request through
 * ApiRequester. On success, applyProtectionState flips the switches, status texts and beans so
 * that only one lock type appears enabled. The switch and status-text fields are never assigned
 * here and are used without null checks, so the owning screen must set them before any dialog
 * button or reset runs.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.DataProtBean;
import com.jallalor.jizhang.mymoney.ui.ac.DataProtectionActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsGestureActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsPinActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据保护设置页面控制器
 */
public class DataProtectionController implements Releasable2 {
	
	/**
	 * 状态
	 */
	public AtomicInteger protectionState;

	/**
	 * pin密码的bean
	 */
	public DataProtBean pinBean;
	
	/**
	 * 手势密码的bean
	 */
	public DataProtBean gestureBean;
	
	/**
	 * 开启密码开关对应的dialog
	 */
	public CustomDialog pinDialog;

	/**
	 * 忘记密码dialog
	 */
	public CustomDialog forgotDialog;
	
	/**
	 * 处理密码相关的操作类
	 */
	public ApiRequester protectionManager;
	
	/**
	 * activity hosts the dialogs and starts the setup activities. context is the application
	 * context, used for the toasts raised from request callbacks.
	 */
	public Activity activity;
	public Context context;
	
	public ConstraintLayout pinLockLayout;
	public ConstraintLayout gestureLockLayout;
	
	/**
	 * Assigned from outside this class. applyProtectionState, resetProtection and the enable
	 * dialog's cancel button all dereference these switches directly.
	 */
	public Switch pinSwitch;
	public Switch gestureSwitch;
	public TextView pinStatusText;
	public TextView gestureStatusText;
	
	/**
	 * Label inserted into the enable, close and hint format strings built in the constructor.
	 */
	public String pinLabel;
	public String gestureLabel;
	
	public String errorTitle;
	public String errorPrefix;
	public String confirmLabel;
	public String positiveLabel;
	public String negativeLabel;
	public String pinEnableMessage;
	public String gestureEnableMessage;
	public String pinCloseMessage;
	public String gestureCloseMessage;
	public String openPrompt;
	public String noPasswordSetMessage;
	public String unsupportedMessage;
	public String spareMessage;
	public String pinThenGestureHint;
	public String gestureThenPinHint;
	public String resetButtonText;
	public String cancelButtonText;
	public String defaultMessage;
	public String resetPinTitle;
	public String resetGestureTitle;
	public String noProtectionMessage;
	public String gesturePromptPin;
	public String gesturePromptAlt;
	public String dialogTitle;
	public String pinRetryPrompt;
	public String gestureRetryPrompt;

	public DataProtectionController(DataProtectionActivity activity) {
		this.activity = activity;
		this.context = this.activity.getApplicationContext();

		Resources res = this.activity.getResources();

		errorTitle = res.getString(R.string.hg);
		errorPrefix = res.getString(R.string.hh);
		confirmLabel = res.getString(R.string.ww);
		positiveLabel = res.getString(R.string.dj);
		negativeLabel = res.getString(R.string.eg);
		pinLabel = res.getString(R.string.rg);
		gestureLabel = res.getString(R.string.j3);
		// Each enable or close message is a format string given the same label twice. For example,
		// pinEnableMessage fills both %s slots with pinLabel.
		pinEnableMessage = String.format(res.getString(R.string.wz), pinLabel, pinLabel);
		gestureEnableMessage = String.format(res.getString(R.string.wz), gestureLabel, gestureLabel);
		pinCloseMessage = String.format(res.getString(R.string.x0), pinLabel, pinLabel);
		gestureCloseMessage = String.format(res.getString(R.string.x0), gestureLabel, gestureLabel);
		openPrompt = res.getString(R.string.vy);
		noPasswordSetMessage = res.getString(R.string.w0);
		unsupportedMessage = res.getString(R.string.vz);
		spareMessage = res.getString(R.string.p1);
		// The hint format takes the other lock type first. The PIN-side hint is formatted with
		// (gestureLabel, pinLabel), and the gesture-side hint reverses them.
		pinThenGestureHint = String.format(res.getString(R.string.g7), gestureLabel, pinLabel);
		gestureThenPinHint = String.format(res.getString(R.string.g7), pinLabel, gestureLabel);
		resetButtonText = res.getString(R.string.g6);
		cancelButtonText = res.getString(R.string.g5);
		// defaultMessage is plain concatenation of confirmLabel and the y1 string. resetPinTitle
		// and resetGestureTitle join the reset text with the y1 and ht strings through
		// AppUtils.appendTwo.
		defaultMessage = confirmLabel + res.getString(R.string.y1);
		resetPinTitle = AppUtils.appendTwo(new StringBuilder(), resetButtonText, res.getString(R.string.y1));
		resetGestureTitle = AppUtils.appendTwo(new StringBuilder(), resetButtonText, res.getString(R.string.ht));
		noProtectionMessage = res.getString(R.string.eh);
		gesturePromptPin = AppUtils.appendTwo(new StringBuilder(), negativeLabel, res.getString(R.string.y1));
		gesturePromptAlt = AppUtils.appendTwo(new StringBuilder(), negativeLabel, res.getString(R.string.ht));
		dialogTitle = res.getString(R.string.lv);
		res.getString(R.string.yn);
		pinRetryPrompt = AppUtils.concat(res.getString(R.string.a0o), res.getString(R.string.y1));
		gestureRetryPrompt = AppUtils.concat(res.getString(R.string.a0o), res.getString(R.string.ht));
		// Starts at 0, which canChangeState rejects with the "no password set" toast until
		// something stores another state.
		protectionState = new AtomicInteger(0);
		protectionManager = new ApiRequester(this.activity);
	}
	
	/**
	 * 目前修改密码的状态是否允许
	 *
	 * @return 允许
	 */
	public final boolean canChangeState() {
		// The state is read once, so all three checks judge the same value even if another thread
		// updates it meanwhile.
		int state = this.protectionState.get();
		if (state == 0) {
			CollectionUtil.showToast(this.activity, this.noPasswordSetMessage);
			return false;
		} else if (!BillTypeUtils.isPinMode(state)) {
			CollectionUtil.showToast(this.activity, this.unsupportedMessage);
			return false;
		} else if (state == 3) {
			CollectionUtil.showToast(this.activity, this.unsupportedMessage);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 释放时关闭所有对话框
	 */
	@Override
	public void release() {
		this.dismissDialogs();
	}

	/**
	 * 显示忘记密码对话框
	 */
	public final void showForgotDialog(final int nType, final String ... args) {
		// Dismissing first keeps the invariant of one dialog at a time. For an invalid nType, the
		// old dialog is closed and no new one opens.
		this.dismissDialogs();
		if (!BillTypeUtils.isValidMode(nType)) {
			return;
		}
		String message = this.pinThenGestureHint;
		if (BillTypeUtils.isGestureMode(nType)) {
			message = this.gestureThenPinHint;
		}

		String dialogMsg = this.defaultMessage;
		// A non-empty first extra argument replaces defaultMessage as the dialog's top text. Later
		// arguments are ignored.
		if (!CollectionUtil.isEmptyStringArray(args)) {
			String arg = args[0];
			if (!TextUtils.isEmpty(arg)) {
				dialogMsg = arg;
			}
		}
		CustomDialog.DialogBuilder builder = UiHelper.buildDialog(this.activity, R.layout.cd);
		builder.setTextViewText(R.id.mb, dialogMsg);
		builder.setTextViewText(R.id.ma, message);
		builder.setTextViewText(R.id.mz, this.resetButtonText);
		builder.setTextViewText(R.id.mx, this.cancelButtonText);

		// Reset dismisses the dialog and re-runs verification with hideStatus true, so on success
		// the matching status text is hidden rather than shown.
		View.OnClickListener doneListener = new View.OnClickListener() {
			public void onClick(View view) {
				UiHelper.dismissDialog(DataProtectionController.this.forgotDialog);
				DataProtectionController controller = DataProtectionController.this;
				String msg = DataProtectionController.this.resetPinTitle;
				String gestureMsg = DataProtectionController.this.resetGestureTitle;
				controller.verifyAndApply(nType, msg, gestureMsg, true);
			}
		};

		View.OnClickListener cancelListener = new View.OnClickListener() {
			public void onClick(View view) {
				UiHelper.dismissDialog(DataProtectionController.this.forgotDialog);
			}
		};

		builder.setOnClickListener2(R.id.mz, doneListener);
		builder.setOnClickListener2(R.id.mx, cancelListener);

		this.forgotDialog = builder.create();
		// Neither touching outside nor Back closes it, so the dialog only ends through one of its
		// two buttons.
		this.forgotDialog.setCanceledOnTouchOutside(false);
		this.forgotDialog.setCancelable(false);
		this.forgotDialog.show();
	}

	/**
	 * 显示开启某个密码密码dialog
	 */
	public final void showSwitchDialog(final int nType) {
		this.dismissDialogs();
		if (!BillTypeUtils.isValidMode(nType)) {
			return;
		}
		String message = this.pinEnableMessage;
		if (BillTypeUtils.isGestureMode(nType)) {
			message = this.gestureEnableMessage;
		}

		CustomDialog.DialogBuilder builder = UiHelper.buildDialog(this.activity, R.layout.cd);
		builder.setTextViewText(R.id.ma, message);
		builder.setTextViewText(R.id.mz, this.confirmLabel);

		// Request codes 30 and 31 tell the hosting activity which setup screen returned a result.
		// A type that passes neither mode check only dismisses the dialog.
		View.OnClickListener confirmListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UiHelper.dismissDialog(DataProtectionController.this.pinDialog);
				if (BillTypeUtils.isPinMode(nType)) {
					Intent intent = new Intent(DataProtectionController.this.activity, SettingsPinActivity.class);
					DataProtectionController.this.activity.startActivityForResult(intent, 30);
				} else if (BillTypeUtils.isGestureMode(nType)) {
					Intent intent = new Intent(DataProtectionController.this.activity, SettingsGestureActivity.class);
					DataProtectionController.this.activity.startActivityForResult(intent, 31);
				}
			}
		};

		// Cancelling unchecks the switch that opened this dialog, so the switch does not stay on
		// without a password being set.
		View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UiHelper.dismissDialog(DataProtectionController.this.pinDialog);
				if (BillTypeUtils.isPinMode(nType)) {
					pinSwitch.setChecked(false);
				} else if (BillTypeUtils.isGestureMode(nType)) {
					gestureSwitch.setChecked(false);
				}
			}
		};

		builder.setOnClickListener2(R.id.mz, confirmListener);
		builder.setOnClickListener2(R.id.mx, cancelListener);

		this.pinDialog = builder.create();
		this.pinDialog.setCanceledOnTouchOutside(false);
		this.pinDialog.setCancelable(false);
		this.pinDialog.show();
	}

	/**
	 * 显示关闭密码对话框
	 */
	public final void showDisableDialog(final int nType) {
		this.dismissDialogs();
		// Starts from pinCloseMessage, so a type that is neither 0, PIN nor gesture still gets the
		// PIN wording. A type of 0 gets noProtectionMessage.
		String message = this.pinCloseMessage;
		if (nType == 0) {
			message = this.noProtectionMessage;
		} else if (BillTypeUtils.isPinMode(nType)) {
			message = this.pinCloseMessage;
		} else if (BillTypeUtils.isGestureMode(nType)) {
			message = this.gestureCloseMessage;
		}

		// Returns without showing anything only when the chosen resource string is empty. Any
		// dialog open before the call has already been dismissed.
		if (TextUtils.isEmpty(message)) {
			return;
		}

		CustomDialog.DialogBuilder builder = UiHelper.buildDialog(this.activity, R.layout.cd);
		builder.setTextViewText(R.id.ma, message);
		builder.setTextViewText(R.id.mz, this.positiveLabel);
		builder.setTextViewText(R.id.mx, this.negativeLabel);

		// The mz button, labelled positiveLabel, only dismisses. The mx button, labelled
		// negativeLabel, dismisses and then sends the request, with ViewStateCallback receiving
		// its outcome.
		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UiHelper.dismissDialog(DataProtectionController.this.disableDialog);
			}
		};

		View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UiHelper.dismissDialog(DataProtectionController.this.disableDialog);
				protectionManager.sendPagedRequest(nType, new ViewStateCallback(DataProtectionController.this, nType));
			}
		};

		builder.setOnClickListener2(R.id.mz, okListener);
		builder.setOnClickListener2(R.id.mx, cancelListener);

		// disableDialog is declared further down, which is legal because field declarations are
		// visible throughout the class body.
		this.disableDialog = builder.create();
		this.disableDialog.setCanceledOnTouchOutside(false);
		this.disableDialog.setCancelable(false);
		this.disableDialog.show();
	}

	/**
	 * 关闭密码dialog
	 */
	public CustomDialog disableDialog;

	/**
	 * 验证并修改密码
	 */
	public final void verifyAndApply(final int nType, final String msg, final String msg2, final boolean hideStatus) {
		// Success toasts msg and updates the UI through applyProtectionState, passing hideStatus
		// through. Failure toasts msg2 joined with errorTitle and the returned arguments. An
		// exception toasts errorPrefix followed by msg2. onComplete hands this callback to
		// CallbackHelper.notifyStart.
		this.protectionManager.sendPagedRequest(nType, new ResultCallback4() {
			@Override
			public void onSuccess(Object result, Object... args) {
				CollectionUtil.showToast(DataProtectionController.this.context, msg);
				DataProtectionController.this.applyProtectionState(nType, hideStatus);
			}
			@Override
			public void onFailure(String... args) {
				CollectionUtil.showToast(
						DataProtectionController.this.context,
						UiHelper.joinArgs(msg2, DataProtectionController.this.errorTitle, args)
				);
			}
			@Override
			public void onError(Exception ex) {
				Context context = DataProtectionController.this.context;
				AppUtils.appendAndToast(new StringBuilder().append(DataProtectionController.this.errorPrefix), msg2, context);
			}
			@Override
			public void onComplete() {
				CallbackHelper.notifyStart(this);
			}
		});
	}

	/**
	 * 应用密码视图UI
	 */
	public final void applyProtectionState(int nType, boolean value) {
		// The two lock types are kept mutually exclusive in the UI: enabling one unchecks the
		// other and hides the other's status text. value true hides the enabled type's status
		// text, and false shows it.
		if (BillTypeUtils.isPinMode(nType)) {
			this.gestureSwitch.setChecked(false);
			this.pinSwitch.setChecked(true);

			if (value) {
				SystemUtils.makeGone(this.pinStatusText);
			} else {
				SystemUtils.makeVisible(this.pinStatusText);
			}

			SystemUtils.makeGone(this.gestureStatusText);
			// The PIN bean uses type 1 and only has its created flag set when it already exists.
			// The gesture branch below uses type 2 and sets both the created and open flags.
			this.pinBean = this.getOrCreateBean(this.pinBean, 1, true);
		} else if (BillTypeUtils.isGestureMode(nType)) {
			this.pinSwitch.setChecked(false);
			this.gestureSwitch.setChecked(true);

			SystemUtils.makeGone(this.pinStatusText);

			if (value) {
				SystemUtils.makeGone(this.gestureStatusText);
			} else {
				SystemUtils.makeVisible(this.gestureStatusText);
			}

			DataProtBean bean = this.gestureBean;
			if (bean == null) {
				bean = new DataProtBean(2, true, true);
			} else {
				bean.setCreated(true);
				bean.setOpenFlag(true);
			}
			this.gestureBean = bean;
		}
	}

	/**
	 * Returns the given bean, mutated, or a new one when it is null. A new bean is built with a
	 * literal true as its second argument, so the created parameter only affects an existing bean.
	 */
	public final DataProtBean getOrCreateBean(DataProtBean bean, int nType, boolean created) {
		if (bean == null) {
			bean = new DataProtBean(nType, true);
		} else {
			bean.setCreated(created);
		}
		return bean;
	}

	/**
	 * 重置所有密码（清空开关状态和bean）
	 */
	public static void resetProtection(DataProtectionController controller) {
		// Any state that does not pass isGestureMode is overwritten with 2. A gesture-mode state
		// is kept as is.
		if (!BillTypeUtils.isGestureMode(controller.protectionState.get())) {
			controller.protectionState.set(2);
		}

		controller.pinSwitch.setChecked(false);
		controller.gestureSwitch.setChecked(false);

		SystemUtils.makeGone(controller.pinStatusText);
		SystemUtils.makeGone(controller.gestureStatusText);

		// Clearing both beans makes the next applyProtectionState build fresh ones through the
		// null branches.
		controller.pinBean = null;
		controller.gestureBean = null;
	}

	/**
	 * 关闭所有弹框或者对话框
	 */
	public final void dismissDialogs() {
		// The three fields are each dismissed in turn, including ones that still hold dialogs
		// already closed by their own buttons.
		UiHelper.dismissDialog(this.forgotDialog);
		UiHelper.dismissDialog(this.pinDialog);
		UiHelper.dismissDialog(this.disableDialog);
	}
}
