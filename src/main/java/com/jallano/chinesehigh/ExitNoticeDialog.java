/*
 * Notice dialog that, on confirm, cancels itself and finishes the given home activity; its confirm
 * behaviour matches the exit confirmation dialog.
 */
package com.jallano.chinesehigh;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

    final class ExitNoticeDialog extends CommonDialog {
        final  HomeGroupActivity activity;
        ExitNoticeDialog(HomeGroupActivity activity,Context context)
        {
            super(context);
            this.activity = activity;
        }
        public final void onConfirm(Dialog dialog) {
            dialog.cancel();
            activity.finish();
        }
    }
