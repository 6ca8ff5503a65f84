/*
 * Click listener that opens the night-mode popup on the home activity it was built with.
 */
package com.jallano.chinesehigh;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {

  final HomeGroupActivity activity;
  
  FirstActionClickListener(HomeGroupActivity activity)
  {
      this.activity = activity;
  }
    public final void onClick(View v) {
        activity.showNightPopup();
    }
}
