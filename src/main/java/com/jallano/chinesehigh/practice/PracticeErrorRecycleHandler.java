/*
 * Applies the recycle-bin query result the same way as the error-book handler: it stores the
 * questions, shows the empty label or the rows with a one-time tip, titles the screen with the
 * count and adds one items entry of 1 per question for the restore dialog to track. On message 1
 * it toasts and closes the screen.
 */
package com.jallano.chinesehigh.practice;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.util.ArrayList;

/**
 * Message 0 carries the list, and a null list leaves both the screen and the title unchanged.
 * Message 1 means the query threw.
 */
final class PracticeErrorRecycleHandler extends Handler {
	
	final PracticeErrorRecycleActivity activity;
	
	PracticeErrorRecycleHandler(PracticeErrorRecycleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
        case 0:
        	// Dismissed before the null check, so the spinner also closes when no list arrives.
        	activity.dismissProgress();
    		if (msg.obj != null) {
    			activity.questions = (ArrayList<Question>) msg.obj;
        		if (activity.questions.size() == 0) {
        			TextView emptyView = (TextView) activity.findViewById(R.id.nodata_tv);
        			emptyView.setVisibility(View.VISIBLE);
        			emptyView.setText(activity.getResources().getString(R.string.no_recycle_tip));
        		} else {
        			activity.showQuestions();
        			SharedPreferences prefs = activity.prefs;
        			// The flag is committed before the tip is shown, so the tip appears only on
        			// the first non-empty load.
        			if (!prefs.getBoolean(Constants.removeRecycleKey, false)) {
        				prefs.edit().putBoolean(Constants.removeRecycleKey, true).commit();
        				activity.showMessageDialog(activity.getResources().getString(R.string.remove_recycle_tip), "我知道了");
        			}
        		}
        		activity.setTopBarTitle("回收站（共" + activity.questions.size() + "题）");
        		// As in the error book: PracticeErrorRestoreDialog sets an entry to 0 when its view
        		// is removed.
        		for (int i = 0; i < activity.questions.size(); i++) {
        			activity.items.add(1);
        		}
    		}
            break;
        case 1:
        	activity.showToast("数据查询失败");
    		activity.finish();
            break;
        }
	}
	
}
