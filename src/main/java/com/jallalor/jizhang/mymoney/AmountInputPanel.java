/*
 * Drives a calculator-style keypad for entering a bill amount and saving the bill. Key clicks go
 * through onKeyInput, which keeps expressionText to at most one binary operation, using
 * combineOperands, splitOperands, containsOperator and computeOperation; typing a second operator
 * evaluates the pending operation first. submit evaluates or trims the expression and passes the
 * amount to saveRecord. saveRecord gathers the date, category and remark, then either creates a
 * bill (a local insert followed by a server request) or updates the bill being edited through the
 * BillPresenter. The resultShown flag and the equals button's label together decide when a save
 * happens.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.ui.RemarkBottomSheetFragment;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

public class AmountInputPanel implements RemarkBottomSheetFragment.RemarkListener {
    public static final String PLUS_SIGN = new String(new byte[]{43});
    public static final String MINUS_SIGN = new String(new byte[]{45});
    /**
     * Only these two operators are accepted; every operator check in this class matches against
     * this array.
     */
    public static final String[] OPERATORS = {PLUS_SIGN, MINUS_SIGN};
    public ConstraintLayout displayLayout;
    public ConstraintLayout rootLayout;
    public ConstraintLayout dateLayout;
    public Button saveButton;
    public EditText remarkEdit;
    public Button key1;
    public Button key2;
    public Button key3;
    public Button key4;
    public Button key5;
    public Button key6;
    public Button key7;
    public Button key8;
    public Button key9;
    public Button key0;
    public Button plusButton;
    public Button minusButton;
    public Button dotButton;
    public Button equalsButton;
    public TextView dateText;
    public TextView expressionText;
    public TextView categoryText;
    public RelativeLayout touchLayout;
    public View rootView;
    public Context context;

    /**
     * Text shown after a reset. An operator typed while it is shown is ignored, and a digit
     * replaces it.
     */
    public String defaultExpression;
    /**
     * Label the equals button shows when the expression can be saved. submit and updateExpression
     * save only while the button shows exactly this text, and onKeyInput swaps it for
     * ErrorMessages.PENDING_LABEL while a right operand is being typed.
     */
    public String equalsLabel;
    public String[] operatorLabels;
    /**
     * Placeholder category text. saveRecord turns a category equal to it into an empty string, and
     * clearAll restores it.
     */
    public String blankAmount;
    public String emptyMessage;
    public String invalidMessage;
    /**
     * Formatted current date taken at construction; setDateText compares the shown date against it
     * to choose which date view is visible.
     */
    public String todayDate;
    public PickerDialogHelper amountFormatter;
    /**
     * Receives saved amounts; saveRecord casts it to BillPresenter.
     */
    public Marker3 recordSaver;
    // 为 true 时当前表达式可直接保存
    public boolean resultShown;
    // 上次提交的记录，用于重复检查
    public RecordKey pendingRecord;
    // 为 true 时允许重复提交相同的记录
    public boolean forceSave;
    public FragmentManager fragmentManager;
    public int inputMode;

    static {
        new String(new byte[]{48, 46, 48});
    }

    public AmountInputPanel(Context context, View rootView,
                            ConstraintLayout rootLayout,
                            FragmentManager fragmentManager,
                            Marker3 recordSaver) {
        this.context = context;
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.fragmentManager = fragmentManager;
        this.recordSaver = recordSaver;
        this.amountFormatter = new PickerDialogHelper(context);
        this.pendingRecord = null;
        Resources res = context.getResources();
        defaultExpression = res.getString(R.string.a37);
        equalsLabel = res.getString(R.string.gu);
        res.getString(R.string.ea);
        operatorLabels = res.getStringArray(R.array.d);
        blankAmount = res.getString(R.string.ql);
        emptyMessage = res.getString(R.string.l6);
        invalidMessage = res.getString(R.string.n_);
        todayDate = AppUtils.formatNow(DateFormats.getDateFormat());
        // Views are looked up only when rootView is non-null, but the listeners below are attached
        // unconditionally. So rootView must be non-null and contain every id, or construction
        // fails with a NullPointerException.
        if (rootView != null) {
            key0 = rootView.findViewById(R.id.uq);
            key1 = rootView.findViewById(R.id.ur);
            key2 = rootView.findViewById(R.id.us);
            key3 = rootView.findViewById(R.id.ut);
            key4 = rootView.findViewById(R.id.uu);
            key5 = rootView.findViewById(R.id.uv);
            key6 = rootView.findViewById(R.id.uw);
            key7 = rootView.findViewById(R.id.ux);
            key8 = rootView.findViewById(R.id.uy);
            key9 = rootView.findViewById(R.id.uz);
            plusButton = rootView.findViewById(R.id.v3);
            minusButton = rootView.findViewById(R.id.v2);
            dotButton = rootView.findViewById(R.id.v4);
            equalsButton = rootView.findViewById(R.id.v1);
            displayLayout = rootView.findViewById(R.id.v5);
            touchLayout = rootView.findViewById(R.id.uo);
            dateLayout = rootView.findViewById(R.id.v7);
            dateText = rootView.findViewById(R.id.vb);
            expressionText = rootView.findViewById(R.id.vc);
            categoryText = rootView.findViewById(R.id.ve);
            remarkEdit = rootView.findViewById(R.id.v8);
            saveButton = rootView.findViewById(R.id.v0);
        }
        key0.setOnClickListener(new Key0ClickListener(this));
        key1.setOnClickListener(new ActionClickListener6(this));
        key2.setOnClickListener(new ClickActionListener(this));
        key3.setOnClickListener(new Key3ClickListener(this));
        key4.setOnClickListener(new Key4ClickListener(this));
        key5.setOnClickListener(new Key5ClickListener(this));
        key6.setOnClickListener(new ActionClickListener7(this));
        key7.setOnClickListener(new Key7ClickListener(this));
        key8.setOnClickListener(new Key8ClickListener(this));
        key9.setOnClickListener(new Key9ClickListener(this));
        dotButton.setOnClickListener(new FragmentClickListener(this));
        plusButton.setOnClickListener(new SettingClickListener(this));
        minusButton.setOnClickListener(new MinusClickListener(this));
        displayLayout.setOnClickListener(new BackspaceClickListener(this));
        touchLayout.setOnClickListener(new TouchLayoutClickListener(this));
        categoryText.setOnClickListener(new ListClickHandler(this));
        remarkEdit.setOnClickListener(new RemarkOpenListener(this));
        equalsButton.setOnClickListener(new EqualsClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Applies one key to expressionText. The text is one of four shapes, each with its own branch:
     * empty, a single operand (possibly with a leading MINUS_SIGN), an operand followed by an
     * operator, or a full lhs-op-rhs expression. On empty text, operator and dot keys are ignored.
     */
    public static void onKeyInput(AmountInputPanel panel, String key) {
        String expr = AppUtils.trimmedText(panel.expressionText);
        boolean isOperator = CollectionUtil.isInArray(key, OPERATORS);
        boolean isDot = TextUtils.equals(ErrorMessages.DOT, key);
        if (TextUtils.isEmpty(expr)) {
            if (isOperator || isDot) return;
            panel.expressionText.setText(key);
        } else if (TextUtils.equals(expr, panel.defaultExpression) && isOperator) {
            return;
        } else if (!panel.containsOperator(expr)) {
            int len = expr.length();
            panel.equalsButton.setText(panel.equalsLabel);
            panel.resultShown = false;
            final boolean endsWithDot = expr.endsWith(ErrorMessages.DOT);
            if (isOperator) {
                if (endsWithDot) return;
                String joined = AppUtils.concat(expr, key);
                panel.expressionText.setText(joined);
            } else {
                panel.resultShown = true;
                final boolean containsDot = expr.contains(ErrorMessages.DOT);
                final boolean isDot2 = TextUtils.equals(ErrorMessages.DOT, key);
                // Without a dot, the operand may hold at most 9 characters before further digits
                // are dropped. For example, '123456789' ignores another digit but still accepts a
                // dot, and after the dot, digits are limited only by combineOperands.
                if (containsDot || isDot2 || len < 9) {
                    String joined = panel.combineOperands(expr, key);
                    panel.expressionText.setText(joined);
                } else return;
            }
        } else if (panel.endsWithOperator(expr)) {
            if (isDot) return;
            if (isOperator) {
                String lastOp = expr.substring(expr.length() - 1);
                if (TextUtils.equals(key, lastOp)) return;
                // 只替换末尾的运算符
                String replaced = expr.substring(0, expr.length() - 1) + key;
                panel.expressionText.setText(replaced);
                panel.equalsButton.setText(panel.equalsLabel);
            } else {
                String joined = panel.combineOperands(expr, key);
                panel.expressionText.setText(joined);
                panel.equalsButton.setText(ErrorMessages.PENDING_LABEL);
                panel.resultShown = false;
            }
        } else {
            // Full expression: an operator key evaluates lhs op rhs and appends the new operator
            // to the result. So '5', PLUS_SIGN, '3' followed by MINUS_SIGN becomes the
            // computeOperation result with MINUS_SIGN after it.
            String[] operands = panel.splitOperands(expr);
            // Unless splitOperands yields three entries, the key is dropped and the text stays
            // unchanged.
            if (CollectionUtil.isEmptyStringArray(operands) || operands.length != 3) return;
            String lhs = operands[0];
            String rhs = operands[1];
            String op = operands[2];
            if (isOperator) {
                String newExpr = panel.computeOperation(lhs, rhs, op);
                if (TextUtils.isEmpty(newExpr)) return;
                String newExpr2 = AppUtils.concat(newExpr, key);
                panel.expressionText.setText(newExpr2);
            } else {
                panel.equalsButton.setText(ErrorMessages.PENDING_LABEL);
                panel.resultShown = false;
                // Only the right operand is length-checked and extended; the expression is then
                // rebuilt from lhs, op and the new rhs.
                final int len = rhs.length();
                final boolean containsDot = rhs.contains(ErrorMessages.DOT);
                final boolean isDot2 = TextUtils.equals(ErrorMessages.DOT, key);
                if (containsDot || isDot2 || len < 9) {
                    final String newRhs = panel.combineOperands(rhs, key);
                    final String result = AppUtils.joinStrings(lhs, op, newRhs);
                    panel.expressionText.setText(result);
                }
            }
        }
    }
    /**
     * Marks the current expression as final, so that the next updateExpression or submit is
     * allowed to save it.
     */
    public final void resetToEquals() {
        equalsButton.setText(equalsLabel);
        resultShown = true;
    }
    /**
     * Splits an expression into {lhs, rhs, operator}. A leading operator is cut off before
     * splitting and put back onto lhs, so a negative left operand survives:
     * MINUS_SIGN,'5',PLUS_SIGN,'3' gives lhs MINUS_SIGN+'5' and rhs '3'. Returns null when the
     * remaining text has no operator. If the split does not give exactly two parts, the operand
     * slots stay null.
     */
    public final String[] splitOperands(String expr) {
        // 检查是否以运算符开头
        String prefix = "";
        for (String op : OPERATORS) {
            if (expr.startsWith(op)) {
                prefix = op;
                break;
            }
        }

        // 去除前缀运算符后分割
        boolean hasPrefix = !TextUtils.isEmpty(prefix);
        String check = hasPrefix ? expr.substring(1) : expr;

        String[] operands = null, result = null;
        if (check.contains(PLUS_SIGN)) {
            operands = check.split(new String(new byte[] { 92, 43 }));
            result = new String[3];
            result[2] = PLUS_SIGN;
        }

        // Checked after the plus case, so text containing both operators is split on MINUS_SIGN.
        if (check.contains(MINUS_SIGN)) {
            operands = check.split(MINUS_SIGN);
            result = new String[3];
            result[2] = MINUS_SIGN;
        }

        if (operands != null && operands.length == 2 && result != null) {
            result[0] = hasPrefix ? AppUtils.newBuilder(prefix).append(operands[0]).toString() : operands[0];
            result[1] = operands[1];
        }

        return result;
    }
    public final void setDateText(String date) {
        dateText.setText(date);
        // 若 todayDate 为空则重新获取
        if (TextUtils.isEmpty(todayDate)) {
            todayDate = AppUtils.formatNow(DateFormats.getDateFormat());
        }
        if (TextUtils.isEmpty(date) || TextUtils.equals(date, todayDate)) {
            // 日期为空或与当前日期相同：隐藏日期文本，显示日期布局
            SystemUtils.makeGone(dateText);
            SystemUtils.makeVisible(dateLayout);
        } else {
            SystemUtils.makeGone(dateLayout);
            SystemUtils.makeVisible(dateText);
        }
    }
    /**
     * A trailing operator means the right operand has not been typed yet.
     */
    public final boolean endsWithOperator(String expr) {
        for (String op : OPERATORS) {
            if (expr.endsWith(op)) return true;
        }
        return false;
    }
    /**
     * Handles the equals/save action. Empty text or a zero value shows a toast. Text ending in a
     * dot or operator is trimmed by one character and shown without saving, because resultShown is
     * false during updateExpression; resultShown is set afterwards, so a second submit saves it. A
     * complete lhs-op-rhs expression is evaluated, shown and saved in one call unless the result
     * is zero.
     */
    public final void submit(boolean force) {
        String expr = AppUtils.trimmedText(expressionText);
        if (TextUtils.isEmpty(expr)) {
            CollectionUtil.showToast(context, emptyMessage);
            return;
        }
        if (CollectionUtil.isZero(expr)) {
            CollectionUtil.showToast(context, invalidMessage);
            return;
        }
        int len = expr.length();
        boolean hasOperator = containsOperator(expr);
        boolean endsWithDot = expr.endsWith(ErrorMessages.DOT);
        boolean endsWithOp = endsWithOperator(expr);
        if (!hasOperator) {
            if (endsWithDot || endsWithOp) {
                resultShown = false;
                String trimmed = expr.substring(0, len - 1);
                updateExpression(trimmed, force);
                resultShown = true;
            } else {
                // A plain operand is saved here only if resultShown was already true, for example
                // after digits were typed through onKeyInput.
                updateExpression(expr, force);
                resultShown = true;
            }
        } else if (endsWithOp) {
            resultShown = false;
            String trimmed = expr.substring(0, len - 1);
            updateExpression(trimmed, force);
            resultShown = true;
        } else {
            String[] operands = splitOperands(expr);
            if (operands != null && operands.length == 3) {
                String result = computeOperation(operands[0], operands[1], operands[2]);
                expressionText.setText(result);
                resetToEquals();
                if (CollectionUtil.isZero(result)) return;
                if (TextUtils.equals(equalsLabel, equalsButton.getText().toString().trim())) {
                    saveRecord(recordSaver, result, force);
                }
            }
        }
    }
    /**
     * Always shows expr, but saves only when resultShown is set, the value is non-zero and the
     * button shows equalsLabel.
     */
    public final void updateExpression(String expr, boolean force) {
        if (TextUtils.isEmpty(expr)) return;
        expressionText.setText(expr);
        if (!resultShown) return;
        if (CollectionUtil.isZero(expr)) return;
        if (TextUtils.equals(equalsLabel, equalsButton.getText().toString().trim())) {
            saveRecord(recordSaver, expr, force);
        }
    }
    /**
     * Builds a RecordKey from the amount, date, category and remark, then saves it through the
     * BillPresenter behind callback. The sign is dropped before AppUtils2.stripZeros, so a result
     * of MINUS_SIGN+'20' is stored from '20'. An empty date falls back to the current date.
     * Returns silently when callback or a date/category view is null, when the record equals
     * pendingRecord without forceSave, when the date is not formatted, or when no category is
     * selected.
     */
    public final void saveRecord(Marker3 callback, String amount, boolean force) {
        if (callback == null || dateText == null || categoryText == null) return;
        String dateStr = AppUtils.trimmedText(dateText);
        if (TextUtils.isEmpty(dateStr)) {
            dateStr = AppUtils.formatNow(DateFormats.getDateFormat());
        }
        String category = AppUtils.trimmedText(categoryText);
        String memo = AppUtils.trimmedText(remarkEdit);
        if (TextUtils.equals(category, blankAmount)) category = "";
        String money = amount;
        // 去掉负号后保存金额
        if (money.startsWith(MINUS_SIGN)){
            money = AppUtils2.stripZeros(money.substring(1));
        }else {
            money= AppUtils2.stripZeros(money);
        }
        // RecordKey fields as used below: amount holds the money, name the category text, type the
        // memo and extra the date.
        RecordKey keeper = new RecordKey(money, category, memo, dateStr);
        // 重复检查：与上次记录相同且非强制保存时不再提交
        if (pendingRecord != null && pendingRecord.equals(keeper) && !forceSave) {
            return;
        }

        BillPresenter presenter = (BillPresenter) callback;
        if (!DateUtils.isFormattedDate(keeper.extra) || presenter.selectedCategory == null) {
            return;
        }
        if (!BillTypeUtils.isValidBillType(presenter.billType)) {
            CollectionUtil.showToast(presenter.context, presenter.typeErrorMessage);
            return;
        }
        // Here force can only switch presenter.forceSubmit on; this method never clears it.
        if (force && !presenter.forceSubmit) {
            presenter.forceSubmit = force;
        }
        EditingBill editing = presenter.editingBill;
        // Defaults of no local category id, isCustom 1 and no custom name. A category for which
        // BeanChecks.isSecondary holds replaces them with its own lid, system value and name.
        int localCid = 0;
        int isCustom = 1;
        String customName = "";
        if (editing == null) {
            // 新建账单：先写入本地数据库，再提交到服务器
            int type = presenter.billType;
            CategoryBean selected = presenter.selectedCategory;
            int categoryId = selected.getId();
            int iconId = selected.getIconId();
            String billDate = keeper.extra;
            BillBean bean = new BillBean(type, categoryId, iconId, keeper.amount, keeper.name, keeper.type, billDate);
            BeanChecks.fillBillDate(bean, billDate);
            if (BeanChecks.isSecondary(selected.getSystem())) {
                localCid = selected.getLid();
                isCustom = selected.getSystem();
                customName = selected.getName();
            }
            bean.setLocalCid(localCid);
            bean.setIsCustom(isCustom);
            bean.setR1(customName);
            presenter.createdBill = null;
            if (!BillTypeUtils.isValidBillType(presenter.billType)) {
                CollectionUtil.showToast(presenter.context, presenter.typeErrorMessage);
                return;
            }
            BillDataSource source = presenter.dataSource;
            BillQueryCallback createCallback = new BillQueryCallback(presenter, force);
            BillDataSourceImpl dataSource = (BillDataSourceImpl) source;
            // A valid user id and a token are both required. Without them nothing is written
            // locally and onFailure receives the login message.
            if (StringUtils2.isPhoneFormat(dataSource.primaryValue) && !TextUtils.isEmpty(dataSource.secondaryValue)) {
                bean.setUserId(dataSource.primaryValue);
                bean.setuTime(System.currentTimeMillis());
                BillDbHelper database = dataSource.database;
                String[] columns = new String[0];
                SQLiteDatabase db = database.database;
                long rowId;
                // A missing database handle counts as a failed insert (rowId -1), and the server
                // request is still sent with inserted set to false.
                if (db != null) {
                    rowId = AppUtils2.insertBill(db, bean, false, columns);
                } else {
                    rowId = -1L;
                }
                // Only a positive row id counts as inserted; it is stored as the bean's local id.
                boolean inserted = rowId > 0L;
                if (inserted) {
                    bean.setLid(rowId);
                }
                // Any exception while building or posting the request is passed to
                // createCallback.onError.
                try {
                    BillApi api = dataSource.billApi;
                    String userId = dataSource.primaryValue;
                    String token = dataSource.secondaryValue;
                    // The handler receives the data source, the bean, whether the local insert
                    // succeeded, and createCallback.
                    AddBillResponseHandler handler = new AddBillResponseHandler(dataSource, bean, inserted, createCallback);
                    if (api == null) {
                        throw null;
                    }
                    // The endpoint is ApiUrlProvider.randomApiUrl joined with ApiPaths.ADD_BILL.
                    // The JSON body from requestJson is filled with the bill by putBill and then
                    // sent as a string.
                    String url = ApiUrlProvider.randomApiUrl() + ApiPaths.ADD_BILL;
                    JSONObject body = UiHelper.requestJson(api.appContext, userId, token);
                    api.putBill(body, bean);
                    api.requestData(url, body.toString(), userId, token, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    createCallback.onError(e);
                }
            } else {
                createCallback.onFailure(dataSource.titleText);
            }
        } else {
            // 编辑已有账单
            int type = presenter.billType;
            CategoryBean selected = presenter.selectedCategory;
            BillBean bill = editing.bill;
            // If editingBill holds no bill, nothing is saved and no callback runs. A secondary
            // category with an empty name also stops the save before any field is changed.
            if (bill != null) {
                if (BeanChecks.isSecondary(selected.getSystem())) {
                    localCid = selected.getLid();
                    isCustom = selected.getSystem();
                    customName = selected.getName();
                    if (TextUtils.isEmpty(customName)) {
                        return;
                    }
                }
                // Every field is overwritten from the current selection and the RecordKey. The
                // resulting bill date is copied into editingBill.billDate before the update is
                // sent with a BillSaveCallback.
                bill.setLocalCid(localCid);
                bill.setIsCustom(isCustom);
                bill.setR1(customName);
                bill.setType(type);
                int categoryId = selected.getId();
                int iconId = selected.getIconId();
                bill.setCategoryId(categoryId);
                bill.setIconId(iconId);
                bill.setAmount(keeper.amount);
                bill.setSource(keeper.name);
                bill.setMemo(keeper.type);
                bill.setBillDate(keeper.extra);
                BeanChecks.fillBillDate(bill, keeper.extra);
                presenter.editingBill.billDate = bill.getBillDate();
                presenter.updatedBill = bill;
                BillDataSource source = presenter.dataSource;
                BillSaveCallback updateCallback = new BillSaveCallback(presenter);
                ((BillDataSourceImpl) source).updateBill(bill, updateCallback);
            }
        }
    }
    /**
     * Chooses the AmountCalcUtil call by operator. Any other op yields an empty string, which
     * onKeyInput treats as no change.
     */
    public final String computeOperation(String lhs, String rhs, String op) {
        if (TextUtils.equals(PLUS_SIGN, op)) {
            return AmountCalcUtil.add(lhs, rhs);
        }
        else if (TextUtils.equals(MINUS_SIGN, op)) {
            return AmountCalcUtil.subtract(lhs, rhs);
        }
        return "";
    }
    /**
     * Called with a whole single operand, with the right operand alone, or with text ending in an
     * operator. The endsWithOperator check in the decimal branch keeps text such as '1.5' plus an
     * operator from being treated as an operand with two decimals already.
     */
    public final String combineOperands(String a, String b) {
        boolean isDefault = TextUtils.equals(a, defaultExpression);// 当前表达式是否为默认值
        boolean containsDot = a.contains(ErrorMessages.DOT);// 当前表达式是否已含小数点
        if (TextUtils.equals(ErrorMessages.DOT, b)) {
            // 输入的是小数点
            if (isDefault) {
                // 默认值 + "." -> ZERO 前缀 + 点
                return AppUtils.appendTwo(new StringBuilder(), ErrorMessages.ZERO, b);
            }
            else if (!containsDot) {
                // 没有小数点 + "." -> 追加点
                return AppUtils.concat(a, b);
            }
            // 已有小数点 -> 忽略
            return a;
        } else if (isDefault) {
            // 不是点 + 默认值 -> 直接替换为数字
            return b;
        } else if (a.startsWith(ErrorMessages.ZERO) && !containsDot) {
            // 以 ZERO 开头且没有小数点 -> 直接替换为新数字
            return b;
        } else if (containsDot && !endsWithOperator(a)) {
            // 小数继续：检查小数位数 最多2位
            int dotIdx = a.indexOf(ErrorMessages.DOT);
            // Example: '12.3' plus '4' gives fraction '3', so the result is '12.34'; a further '5'
            // sees fraction '34' and leaves '12.34' unchanged.
            String frac = a.substring(dotIdx + 1);
            if (frac.length() >= 2) {
                return a; // 小数部分已满2位，不再追加
            }
            return AppUtils.concat(a, b);
        } else {
            // 普通追加
            return AppUtils.concat(a, b);
        }
    }
    /**
     * The leading MINUS_SIGN is skipped so a negative result on its own still counts as a single
     * operand. MINUS_SIGN+'5' gives false, while '5'+MINUS_SIGN gives true.
     */
    public final boolean containsOperator(String expr) {
        String check = expr.startsWith(MINUS_SIGN) ? expr.substring(1) : expr;
        for (String op : OPERATORS) {
            if (check.contains(op)) return true;
        }
        return false;
    }
    /**
     * Resets the panel for a new entry, null-checking each view. resultShown is cleared so
     * updateExpression does not save until input sets it again.
     */
    public void clearAll() {
        if (expressionText != null) expressionText.setText(defaultExpression);
        if (remarkEdit != null) remarkEdit.setText("");
        if (categoryText != null) categoryText.setText(blankAmount);
        if (dateText != null) {
            dateText.setText("");
            SystemUtils.makeGone(dateText);
        }
        if (dateLayout != null) SystemUtils.makeVisible(dateLayout);
        resultShown = false;
    }
}
