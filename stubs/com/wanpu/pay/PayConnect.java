/*
 * Stand-in for the Wanpu payment SDK (com.wanpu.pay), which can't be had here. No payment service
 * is reachable, so every payment answers unpaid (resultCode 1) on the main thread. Only a test's
 * own call to setPaidForTest makes it answer paid.
 */
package com.wanpu.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class PayConnect {
	private static PayConnect instance;
	private static boolean paidForTest;

	private final Handler main = new Handler(Looper.getMainLooper());

	public static synchronized PayConnect getInstance(Context context) {
		if (instance == null) {
			instance = new PayConnect();
		}
		return instance;
	}

	/** For tests only: whether the next payments answer paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void pay(final Context context, final String orderId, String userId, final float price,
			String goodsName, String goodsDescription, String notifyUrl, final PayResultListener listener) {
		final boolean paid = paidForTest;
		main.post(() -> listener.onPayFinish(context, orderId, paid ? 0 : 1,
				paid ? "支付成功" : "支付服务不可用，未完成支付", 0, price, ""));
	}

	public void closePayView(Context context) {
	}

	public void confirm(String orderId, int payType) {
	}
}
