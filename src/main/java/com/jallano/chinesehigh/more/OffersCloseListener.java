/*
 * Runs when the offers list closes: asks AppConnect for the current points, passing the activity,
 * and shows a progress message while refreshing.
 */
package com.jallano.chinesehigh.more;

import cn.waps.AppConnect;
import cn.waps.AppListener;

final class OffersCloseListener
		extends AppListener
{
	final OffersClickListener listener;
	
	OffersCloseListener(OffersClickListener _listener)
	{
		listener = _listener;
	}
	
	public final void onOffersClose()
	{
		AppConnect.getInstance(this.listener.activity).getPoints(
				this.listener.activity);
		this.listener.activity.showProgress("正在刷新你的积分数，请稍候...");
	}
}
