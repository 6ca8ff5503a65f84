/*
 * Click handler that shows a toast, registers a close listener, then opens the AppConnect offers
 * list.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

import cn.waps.AppConnect;

final class OffersClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	OffersClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View v)
	{
		activity.showToast("正在打开软件列表界面...");
		// The close listener is set before the list opens, so closing it triggers the points
		// refresh.
		AppConnect.getInstance(this.activity).setOffersCloseListener(
				new OffersCloseListener(this));
		AppConnect.getInstance(this.activity.context).showAppOffers(
				this.activity.context);
	}
}
