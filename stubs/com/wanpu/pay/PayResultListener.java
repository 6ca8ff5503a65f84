/*
 * Stand-in for the Wanpu payment SDK (com.wanpu.pay), which can't be had here: the callback of a
 * payment. resultCode 0 means paid.
 */
package com.wanpu.pay;

import android.content.Context;

public interface PayResultListener {
	void onPayFinish(Context context, String orderId, int resultCode, String resultMsg,
			int payType, float amount, String detail);
}
