/*
 * When the offer wall closes, asks AppConnect for the current balance with PointsActivity as
 * notifier and shows a cancelable progress message while waiting.
 */
package com.jallano.chinesehigh.more;

import cn.waps.AppConnect;
import cn.waps.AppListener;

/**
 * 积分墙关闭监听器
 * 
 */
final class PointsOffersCloseListener extends AppListener {
	final PointsActivity activity;

	PointsOffersCloseListener(final PointsActivity ma) {
		super();
		this.activity = ma;
	}

	@Override
	public final void onOffersClose() {
		AppConnect.getInstance(this.activity).getPoints(activity);
		activity.showProgressCancelable("正在刷新你的积分数，请稍候...",
				true);
	}
}
