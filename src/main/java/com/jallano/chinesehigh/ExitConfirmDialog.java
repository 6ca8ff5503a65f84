/*
 * Confirmation dialog whose confirm action cancels the dialog and then finishes the home activity
 * passed in, which closes that screen.
 */
package com.jallano.chinesehigh;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class ExitConfirmDialog extends CommonDialog {
    final HomeGroupActivity activity;
    ExitConfirmDialog(HomeGroupActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }
    
    public final void onConfirm(Dialog dialog) {
        dialog.cancel();
        activity.finish();
    }

}
