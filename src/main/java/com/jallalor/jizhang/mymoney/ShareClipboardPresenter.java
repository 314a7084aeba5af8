/*
 * Holds the state of a bottom-sheet share dialog: the application context, the title and content
 * to share, a label string from resources and the system clipboard service. The constructor reads
 * these from the dialog, so the dialog must already be attached to a context. release hands the
 * presenter to CacheUtils.process.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ShareClipboardPresenter implements Releasable2 {

  public BottomSheetDialogFragment dialog;
  public Context context;
  public ImageView iconView;
  public String content;
  public ConstraintLayout layoutA;
  public ConstraintLayout layoutB;
  public ConstraintLayout layoutC;
  public String label;
  public ClipboardManager clipboard;
  public String title;

  public ShareClipboardPresenter(BottomSheetDialogFragment dialog, String title, String content) {
    this.dialog = dialog;
    this.context = dialog.getContext().getApplicationContext();
    this.title = title;
    this.content = content;
    this.label = this.dialog.getResources().getString(R.string.fk);
    // The clipboard manager is looked up once, from the application context.
    this.clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
  }

  @Override
  public void release() {
    CacheUtils.process(this);
  }
}
