/*
 * Sets night mode 2 by committing it under nightDayKey before calling updateNightIcon, so the icon
 * update runs after the write is stored, then dismisses the night popup.
 */
package com.jallano.chinesehigh;

import android.view.View;

import com.jallano.chinesehigh.common.Constants;

final class SetTypeTwoListener implements View.OnClickListener {
    
        final HomeGroupActivity activity;
        SetTypeTwoListener(HomeGroupActivity activity){
            this.activity = activity;
        }
      public final void onClick(View v) {
            activity.prefs.edit().putInt(Constants.nightDayKey, 2).commit();
            activity.updateNightIcon();
            activity.nightPopup.dismiss();
        }
}
