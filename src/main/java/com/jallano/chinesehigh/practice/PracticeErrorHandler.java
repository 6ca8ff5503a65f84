/*
 * Applies the error-book query result: it stores the questions, shows either the empty label or
 * the rows, sets the title and rebuilds items with one entry of 1 per question. Items must match
 * questions in length, since the move dialog reads and sets entries by list position and turns a
 * removed row's entry to 0. The first non-empty load also shows a tip once.
 */
package com.jallano.chinesehigh.practice;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.util.ArrayList;

/**
 * Message 0 carries the list: a null list changes nothing, and the title counts every loaded
 * question. Message 1 means the query threw.
 */
final class PracticeErrorHandler extends Handler {
	
	final PracticeErrorActivity activity;
	
	PracticeErrorHandler(PracticeErrorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
        case 0:
        	// Dismissed before the null check, so the spinner goes away even when no list arrives.
        	activity.dismissProgress();
    		if (msg.obj != null) {
    			activity.questions = (ArrayList<Question>) msg.obj;
        		if (activity.questions.size() == 0) {
        			activity.emptyView.setVisibility(View.VISIBLE);
        			activity.emptyView.setText(activity.getResources().getString(R.string.no_error_tip));
        		} else {
        			activity.showQuestions();
        			activity.emptyView.setVisibility(View.GONE);
        			SharedPreferences prefs = activity.prefs;
        			if (!prefs.getBoolean(Constants.removeErrorKey, false)) {
        				prefs.edit().putBoolean(Constants.removeErrorKey, true).commit();
        				activity.showMessageDialog(activity.getResources().getString(R.string.remove_error_tip), "我知道了");
        			}
        		}
    			activity.setTopBarTitle("错题集（共" + activity.questions.size() + "题）");
    			int size = activity.questions.size();
    			// Cleared first so a repeated load starts over rather than appending to the old
    			// entries.
    			activity.items.clear();
    			for (int i = 0; i < size; i++) {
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
