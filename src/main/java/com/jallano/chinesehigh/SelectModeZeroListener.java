/*
 * Selects textbook version 0, which is also the default. When the stored version differs, it
 * commits 0, shows versionNames[0] as the title, closes the version popup and opens the switch
 * dialog. Otherwise it does nothing.
 */
package com.jallano.chinesehigh;

import android.view.View;

import com.jallano.chinesehigh.common.Constants;

final class SelectModeZeroListener implements View.OnClickListener {
    
    final HomeGroupActivity activity;
    SelectModeZeroListener(HomeGroupActivity activity){
        this.activity = activity;
    }
  public final void onClick(View v) {
        if (activity.prefs.getInt(Constants.bookVersionKey, 0) != 0) {
            activity.prefs.edit().putInt(Constants.bookVersionKey, 0).commit();
            activity.topbarMiddleText.setText(activity.versionNames[0]);    
            activity.versionPopup.dismiss();
            activity.showTextbookSwitchDialog();
        }
    }
}
