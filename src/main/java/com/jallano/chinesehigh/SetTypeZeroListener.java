/*
 * Sets night mode 0 by committing it under nightDayKey before calling updateNightIcon, so the icon
 * update runs after the write is stored, then dismisses the popup.
 */
package com.jallano.chinesehigh;

import android.view.View;

import com.jallano.chinesehigh.common.Constants;

final class SetTypeZeroListener implements View.OnClickListener {
    final HomeGroupActivity activity;
    SetTypeZeroListener(HomeGroupActivity activity){
        this.activity = activity;
    }
    public final void onClick(View v) {
        activity.prefs.edit().putInt(Constants.nightDayKey, 0).commit();
        activity.updateNightIcon();
        activity.nightPopup.dismiss();
    }
}
