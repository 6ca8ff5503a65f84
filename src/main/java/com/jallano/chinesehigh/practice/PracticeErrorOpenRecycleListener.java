/*
 * Opens the recycle-bin screen: the activity's term index goes into a bundle under the term-index
 * key, and the bundle is passed to startActivityAnimated.
 */
package com.jallano.chinesehigh.practice;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.jallano.chinesehigh.common.Constants;

final class PracticeErrorOpenRecycleListener implements OnClickListener {
	
	final PracticeErrorActivity activity;
	
	PracticeErrorOpenRecycleListener(PracticeErrorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt(Constants.termIndexExtra, activity.term);
		activity.startActivityAnimated(bundle, PracticeErrorRecycleActivity.class);
	}
	
}
