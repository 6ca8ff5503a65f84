/*
 * Click handler that clears the move-hint flag in preferences, hides the new-move icon, then
 * starts loading storage paths.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

import com.jallano.chinesehigh.common.Constants;

final class DisableHintClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	DisableHintClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View v)
	{
		// commit writes synchronously, so the flag is saved before the icon changes.
		activity.prefs
				.edit()
				.putBoolean(Constants.moreMoveKey, false)
				.commit();
		activity.hideMoveNewIcon();
		MoreInfoActivity.startLoadStoragePaths(activity);
	}
}
