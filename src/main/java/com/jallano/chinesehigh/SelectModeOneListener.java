/*
 * Selects textbook version 1. When the stored version differs, it commits 1, shows versionNames[1]
 * as the top bar title, closes the version popup and opens the switch dialog. Choosing 1 again
 * while it is stored does nothing.
 */
package com.jallano.chinesehigh;

import android.view.View;

import com.jallano.chinesehigh.common.Constants;

final class SelectModeOneListener implements View.OnClickListener {
    final HomeGroupActivity activity;
    SelectModeOneListener(HomeGroupActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        if (activity.prefs.getInt(Constants.bookVersionKey, 0) != 1) {
            activity.prefs.edit().putInt(Constants.bookVersionKey, 1).commit();
            activity.topbarMiddleText.setText(activity.versionNames[1]);
            activity.versionPopup.dismiss();
            activity.showTextbookSwitchDialog();
        }
    }
}
