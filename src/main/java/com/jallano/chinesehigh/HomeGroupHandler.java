/*
 * Handles the home screen's startup messages. Message 111 re-posts message 10 through the
 * activity's handler. Message 10 hides the start layout, sets the new-feature badges from
 * preferences and selects the main tab.
 */
package com.jallano.chinesehigh;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.waps.AppConnect;

import com.jallano.chinesehigh.common.Constants;

final class HomeGroupHandler extends Handler {

    final HomeGroupActivity activity;

    HomeGroupHandler(HomeGroupActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 10:
            AppConnect conn;
            // Points are fetched only while the stored value under mypoints_juniorhelp is below 2,
            // and the default of 0 means a fetch.
            if (activity.prefs.getInt("mypoints_juniorhelp", 0) < 2) {
                conn = AppConnect.getInstance(activity);
                conn.getPoints(activity);
            }
            activity.baseStartLayout.setVisibility(View.GONE);
            if (!activity.prefs.getBoolean(Constants.firstOpenStartKey, true)
                    && activity.prefs.getBoolean(Constants.newBottomKaoKey, true))
                activity.practiceNewIcon.setVisibility(View.VISIBLE);
            // Any night mode other than 0 clears the night tip flag, so the check below then hides
            // the night badge.
            if (activity.prefs.getInt(Constants.nightDayKey, 0) != 0)
                activity.prefs.edit().putBoolean(Constants.nightIvTipKey, false).commit();
            if (activity.prefs.getBoolean(Constants.nightIvTipKey, true))
                activity.nightNewIcon.setVisibility(View.VISIBLE);
            else
                activity.nightNewIcon.setVisibility(View.GONE);
            if (activity.prefs.getBoolean(Constants.versionIvTipKey, true))
                activity.versionNewIcon.setVisibility(View.VISIBLE);
            else
                activity.versionNewIcon.setVisibility(View.GONE);
            // Routes through the activity's own click handler as if the main tab had been tapped.
            activity.onClick(activity.mainTabLayout);
            break;
        case 111:
            activity.handler.sendEmptyMessage(10);
        }
    }
}
