/*
 * Receives the unit query result: message 0 hides the progress, shows the one-time operation tip,
 * then renders the questions and titles the screen with their count; message 1 toasts and closes
 * the screen.
 */
package com.jallano.chinesehigh.practice;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jallano.chinesehigh.R;

import java.util.ArrayList;

final class PracticeHandler extends Handler {
	
	final PracticeActivity activity;
	
	PracticeHandler(PracticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
        case 0:
        	activity.dismissProgress();
    		SharedPreferences prefs = activity.prefs;
    		// The tip is checked before the null test, so it appears even when no list arrives.
    		if (!prefs.getBoolean("practice_operate", false)) {
    			prefs.edit().putBoolean("practice_operate", true).commit();
    			activity.showMessageDialog(activity.getResources().getString(R.string.practice_operate_tip), "我知道了");
    		}
    		// An empty list is still rendered, titled with 0.
    		if (msg.obj != null) {
    			activity.questions = (ArrayList<Question>) msg.obj;
    			activity.showQuestions();
    			activity.setTopBarTitle("题目精练（共" + activity.questions.size() + "题）");
    		}
            break;
        case 1:
        	activity.showToast("数据查询失败");
    		activity.finish();
            break;
        }
	}
	
}
