/*
 * Click listener that opens the textbook version popup on the home activity it was built with.
 */
package com.jallano.chinesehigh;

import android.view.View;

final  class SecondActionClickListener implements View.OnClickListener {
   
    final HomeGroupActivity activity;
    SecondActionClickListener(HomeGroupActivity activity){
        this.activity = activity;
    }
    public final void onClick(View v) {
      activity.showVersionPopup();
    }
}
