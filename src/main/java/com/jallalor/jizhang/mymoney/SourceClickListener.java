package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The source row of the bill detail screen: picks one of R.array.d, shows it and updates the save
 * button.
 */
public class SourceClickListener implements View.OnClickListener {
    public final BillEditActivity owner;

    public SourceClickListener(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.hideKeyboardForAll(owner.amountInput, owner.memoInput);
        OptionLoader loader = owner.iconLoader;
        loader.loader.showSingleOptions(new OptionPickListener(loader, new OptionLoader.OptionListener() {
            @Override
            public void onOptionSelected(String text) {
                owner.sourceText.setText(text);
                owner.updateSaveButton(owner.getAmountText(), owner.selection,
                        AppUtils.trimmedText(owner.memoInput), text);
            }
        }));
    }
}
