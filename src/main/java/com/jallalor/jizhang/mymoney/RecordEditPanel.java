/*
 * Drives a two-mode input panel. The constructor prepares the title and button strings, a Handler,
 * an AccountManager data source, and a LoginHelper that shares that source and the mode. bindViews
 * must run on the inflated view before any input works: it finds the widgets, sets texts and
 * visibility by mode, and attaches listeners. Each listener receives this panel and reaches the
 * widgets through its public fields.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The password step of register (mode 1) and forgot password (mode 2): amountInput is the
 * password, noteInput its confirmation, dateInput the optional invite code (mode 1 only);
 * initialAmount is the phone and initialNote the SMS code from step 1. contentLayout is the
 * loading block. release() must be called by the owner when the panel is done.
 */
public class RecordEditPanel extends ActivityHolder2 implements Releasable2 {
    /**
     * 输入数据的模式
     */
    public int mode;
    /**
     * Always created as an AccountManager in the constructor; release casts it back, so assigning
     * another implementation makes release throw ClassCastException.
     */
    public MessageDataSource dataSource;

    public LoginHelper inputController;
    /**
     * 界面元素：状态文字
     */
    public TextView statusText;
    public EditText amountInput;
    public EditText noteInput;
    public EditText dateInput;
    public TextView dateTextView;
    /**
     * 界面元素：完成按钮
     */
    public Button submitButton;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the constructing
     * thread; building the panel on a thread without a Looper throws.
     */
    public Handler uiHandler;

    public String initialAmount;
    public String initialNote;
    /**
     * 用于“完成”按钮的按钮状态绑定
     */
    public ButtonStateBinder buttonBinder;

    /**
     * The income and expense variants are built with AppUtils.concat from the add or edit word and
     * the income or expense word.
     */
    public String addAmountTitle;
    public String editAmountTitle;
    public String incomeAddText;
    public String expenseAddText;
    public String saveText;
    public String incomeEditText;
    public String expenseEditText;

    public CheckBox secondCheckBox;
    public ConstraintLayout contentLayout;
    public TextView hintText;
    public CheckBox optionCheckBox;

    /**
     * 构造函数
     *
     * @param act          界面
     * @param mode         模式
     * @param initialValue 手机号
     * @param initialNote  第一步的短信验证码
     */
    public RecordEditPanel(AppCompatActivity act, int mode, String initialValue, String initialNote) {
        super(act);
        this.mode = mode;
        this.initialAmount = initialValue;
        this.initialNote = initialNote;
        Resources res = activity.getResources();
        this.addAmountTitle = res.getString(R.string.hg);
        this.editAmountTitle = res.getString(R.string.hh);
        String income = res.getString(R.string.y1);
        String expense = res.getString(R.string.ht);
        String add = res.getString(R.string.vi);
        this.incomeAddText = AppUtils.concat(add, income);
        this.expenseAddText = AppUtils.concat(add, expense);
        this.saveText = res.getString(R.string.p1);
        String edit = res.getString(R.string.w4);
        this.incomeEditText = AppUtils.concat(edit, income);
        this.expenseEditText = AppUtils.concat(edit, expense);
        this.uiHandler = new Handler();
        this.dataSource = new AccountManager(appContext);
        // Gets the same dataSource instance and mode as this panel, so both work through one
        // AccountManager.
        this.inputController = new LoginHelper(act, dataSource, this.mode);
    }

    /**
     * 初始化控件，并设置相应的监听。
     *
     * @param view view
     */
    public void bindViews(View view) {
        statusText = view.findViewById(R.id.a4);
        amountInput = view.findViewById(R.id.a2);
        noteInput = view.findViewById(R.id.a1);
        dateInput = view.findViewById(R.id.a0);
        dateTextView = view.findViewById(R.id.a3);
        submitButton = view.findViewById(R.id.bs);

        amountInput.setHint(R.string.qb);
        optionCheckBox = view.findViewById(R.id.y);
        secondCheckBox = view.findViewById(R.id.z);
        contentLayout = view.findViewById(R.id.vr);
        hintText = view.findViewById(R.id.vs);
        // 通过mode确定状态栏显示状态
        if (ResultChecker.isAddMode(mode)) {
            statusText.setText(R.string.vi);
            SystemUtils.makeVisible(dateInput);
            submitButton.setText(R.string.vn);
            SystemUtils.makeVisible(dateTextView);
            dateTextView.setOnClickListener(new LoginNavigateListener(this));
            hintText.setText(R.string.m7);
        } else if (ResultChecker.isEditMode(mode)) {
            statusText.setText(R.string.i5);
            SystemUtils.makeGone(dateInput);
            submitButton.setText(R.string.w3);
            SystemUtils.makeGone(dateTextView);
            hintText.setText("");
        }
        // Only amountInput and noteInput are handed to the binder; dateInput is not among its
        // inputs.
        buttonBinder = new ButtonStateBinder(submitButton);
        buttonBinder.bindInputs(amountInput, noteInput);
        // Each listener is given this panel rather than the views, so it depends on bindViews
        // having filled these fields first.
        optionCheckBox.setOnClickListener(new PasswordVisibilityListener(this));
        secondCheckBox.setOnClickListener(new VisibilityToggleListener(this));
        submitButton.setOnClickListener(new FormSubmitListener(this));
        amountInput.setOnClickListener(new ClearInputClickListener(this));
        noteInput.setOnClickListener(new ClearFieldsClickListener(this));
        dateInput.setOnClickListener(new ClearInputClickListener3(this));
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Clears the handler before releasing the data source created in the constructor.
        JsonArrayUtil.clearHandler(uiHandler);
        ((AccountManager) dataSource).release();
    }
}
