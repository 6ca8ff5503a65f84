/*
 * Selects textbook version 2. When the stored version differs, it commits 2, shows versionNames[2]
 * as the top bar title, closes the version popup and opens the switch dialog. Choosing 2 again
 * while it is stored does nothing.
 */
package com.jallano.chinesehigh;

import android.view.View;

import com.jallano.chinesehigh.common.Constants;

final class SelectModeTwoListener implements View.OnClickListener {

  final HomeGroupActivity activity;
  
  SelectModeTwoListener(HomeGroupActivity activity)
  {
      this.activity = activity;
  }
  public final void onClick(View v) {
        if (activity.prefs.getInt(Constants.bookVersionKey, 0) != 2) {
            activity.prefs.edit().putInt(Constants.bookVersionKey, 2).commit();
            activity.topbarMiddleText.setText(activity.versionNames[2]);
            activity.versionPopup.dismiss();
            activity.showTextbookSwitchDialog();
        }
    }
}
