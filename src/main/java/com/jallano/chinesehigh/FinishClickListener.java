package com.jallano.chinesehigh;

import android.view.View;

/**
 * The top bar's back arrow: closes the screen.
 */
final class FinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
