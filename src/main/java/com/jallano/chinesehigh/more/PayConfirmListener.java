/*
 * Validates the amount typed into the recharge dialog and, when it lies in 1..100, starts a
 * payment with the trimmed text and closes the dialog; otherwise it only shows a toast.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * 充值确认点击事件监听器
 * 
 */
final class PayConfirmListener implements View.OnClickListener {
	final PointsActivity activity;

	private final EditText et_value;
	private final Dialog dialog;

	PayConfirmListener(final PointsActivity pay,final EditText edittext,final Dialog dg) {
		super();
		this.activity = pay;
		this.et_value = edittext;
		this.dialog = dg;
	}

	@Override
	public final void onClick(View v) {
		String amount = et_value.getText().toString().trim();
		float value = 0;
		try {
			// Examples: "abc" fails to parse and returns here; "0.5" gets the minimum hint, "150"
			// the maximum hint, and " 12 " calls startPay("12").
			value = Float.valueOf(amount);
		} catch (Exception e) {
			activity.showToast("请输入正确的金额");
			return;
		}
		if (amount.length() == 0) {
			activity.showToast("请输入金额");
		} else if (value < 1) {
			activity.showToast("金额至少1元");
		} else if (value > 100) {
			activity.showToast("一次最多充值100元");
		} else {
			activity.startPay(amount);
			dialog.cancel();
		}
	}
}
