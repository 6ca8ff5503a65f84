package com.jallano.chinesehigh;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

/**
 * The one-button tip of BaseActivity.showMessageDialog; its OK only closes it.
 */
final class CancelDialog extends CommonDialog {
    final BaseActivity activity;

    CancelDialog(BaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public final void onConfirm(Dialog dialog) {
        dialog.cancel();
    }
}
