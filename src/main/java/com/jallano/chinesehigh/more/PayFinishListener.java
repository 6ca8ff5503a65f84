/*
 * Payment-result callback passed to PayConnect by PointsActivity.startPay.
 */
package com.jallano.chinesehigh.more;

import android.content.Context;

import com.jallano.chinesehigh.common.Constants;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

/**
 * 充值完成回调监听
 * 
 */
final class PayFinishListener implements PayResultListener {
	final PointsActivity activity;

	private PayFinishListener(final PointsActivity pay) {
		super();
		this.activity = pay;
	}

	PayFinishListener(final PointsActivity pay, byte unused) {
		this(pay);
	}

	@Override
	public final void onPayFinish(final Context ctx, final String orderId,
			final int resultCode, final String resultMsg, final int payType,
			final float amount, final String detail) {
		// resultCode为0时支付完成
		if (resultCode == 0) {
			// On success the steps run in this order: close the pay view, award points for the
			// paid amount, confirm the order, mark the user as paying, then post message 0 to the
			// activity's handler; the paying flag hides the points row in MoreInfoActivity.
			PayConnect.getInstance(this.activity).closePayView(ctx);
			activity.awardPointsByAmount(amount);
			PayConnect.getInstance(activity).confirm(orderId, payType);
			activity.prefs.edit().putBoolean(Constants.payLargeUserKey, true).commit();
			activity.handler.obtainMessage(0).sendToTarget();
		} else {
			activity.showToast(resultMsg);
		}
	}
}
