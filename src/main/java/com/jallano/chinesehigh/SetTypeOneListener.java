/*
 * Sets night mode 1 by committing it under nightDayKey before calling updateNightIcon, so the icon
 * update runs after the write, then dismisses the night popup.
 */
package com.jallano.chinesehigh;

import android.view.View;

import com.jallano.chinesehigh.common.Constants;

final class SetTypeOneListener implements View.OnClickListener {
  final HomeGroupActivity activity;
  SetTypeOneListener(HomeGroupActivity activity){
      this.activity = activity;
  }
    public final void onClick(View v) {
        activity.prefs.edit().putInt(Constants.nightDayKey, 1).commit();
        activity.updateNightIcon();
        activity.nightPopup.dismiss();
    }
}
