/*
 * Points screen: it shows the local balance stored under "mypoints_juniorhelp", and offers an
 * offer wall and a recharge dialog. Recharge runs PayConfirmListener, then startPay, then
 * PayFinishListener, which calls awardPointsByAmount. The offer wall and help links ask AppConnect
 * for the balance, which returns through getUpdatePoints or getUpdatePointsFailed, both posting
 * message 0 to handler.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.wanpu.pay.PayConnect;

/**
 * 获取积分Activity,用来展示积分墙和充值获取积分
 * 
 */
public class PointsActivity extends BaseActivity implements View.OnClickListener,
		UpdatePointsNotifier {

	Handler handler = new PointsHandler(this);
	TextView pointsValueView;

	/**
	 * 根据充值金额奖励积分
	 */
	public final void awardPointsByAmount(float value) {
		int amount = 0;
		// Rates per yuan: 50 in 1..4, 60 in (5,9], 70 in (10,19], with fixed awards at 5, 10 and
		// 20; any other value, such as 4.5 or 50, gets 50 per yuan. Examples: 3 gives 150, 8 gives
		// 480, 15 gives 1050, 4.5 gives 225.
		if (value >= 1 && value <= 4)
			amount = (int) (50 * value);
		else if (value == 5)
			amount = 300;// 当充值5元时，奖励300
		else if (value > 5 && value <= 9)
			amount = (int) (60 * value);
		else if (value == 10)
			amount = 700;// 当充值10元时，奖励700
		else if (value > 10 && value <= 19)
			amount = (int) (70 * value);
		else if (value == 20)
			amount = 2000;// 当充值20元时，奖励2000
		else
			amount = (int) (50 * value);
		// The local balance is read before the AppConnect award and then raised by the same
		// amount, e.g. 100 stored plus 300 for 5 yuan stores 400.
		int originPoint = prefs.getInt("mypoints_juniorhelp", 0);
		AppConnect.getInstance(context).awardPoints(amount, this);
		prefs.edit().putInt("mypoints_juniorhelp", amount + originPoint)
				.commit();// 同步改变Xml里的分数
	}

	/**
	 * 执行支付流程
	 */
	public final void startPay(String value) {
		try {
			String tel = PayConnect.getInstance(this).getDeviceId(this);
			float price = 0;
			// An empty value keeps the price at 0; text that fails to parse is caught below and no
			// payment starts.
			if ("".equals(value) == false) {
				price = Float.valueOf(value);
			}
			// The order id is the current time in milliseconds plus a fixed suffix, so two calls
			// only share an id within the same millisecond.
			String orderID = System.currentTimeMillis() + "_chinesehigh0907";
			PayConnect.getInstance(this).pay(this, orderID, tel, price,
					"高中语文助手积分充值", "充值获取积分", "", new PayFinishListener(this, (byte) 0));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分更新回调接口
	 */
	@Override
	public void getUpdatePoints(String arg0, int arg1) {
		// Totals of 2 or less are not stored; a stored total under 150 also sets the flag
		// MoreInfoActivity checks before showing its points row, e.g. 100 stores and sets it, 200
		// only stores.
		if (arg1 > 2) {
			prefs.edit().putInt("mypoints_juniorhelp", arg1).commit();
			if (arg1 < 150) {
				prefs.edit().putBoolean(Constants.showPointsKey, true).commit();
			}
		}
		handler.obtainMessage(0).sendToTarget();
	}

	/**
	 * 刷新积分失败回调接口
	 */
	@Override
	public void getUpdatePointsFailed(String arg0) {
		handler.obtainMessage(0).sendToTarget();
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.points_question01:
			AppConnect.getInstance(this).getPoints(this);
			showMessageDialog(
					getResources().getString(R.string.point_question01),
					"我知道了");
			break;
		case R.id.points_question02:
			AppConnect.getInstance(this).getPoints(this);
			showMessageDialog(
					getResources().getString(R.string.point_question02),
					"我知道了");
			break;
		case R.id.layout_points_pay:
			View view = getLayoutInflater()
					.inflate(R.layout.dialog_pay, null);
			Dialog dialog = new Dialog(context, R.style.commondialog);
			Button ok_btn = (Button) view.findViewById(R.id.pay_dialog_ok_btn);
			Button cancel_btn = (Button) view
					.findViewById(R.id.pay_dialog_cancel_btn);
			EditText et_value = (EditText) view
					.findViewById(R.id.pay_dialog_et_value);
			ok_btn.setOnClickListener(new PayConfirmListener(this,et_value,dialog));
			cancel_btn.setOnClickListener(new PayCancelListener(this,dialog));
			dialog.setContentView(view);
			dialog.show();
			break;
		case R.id.points_downsoft:
			showToast("正在打开软件列表界面...");
			// The close listener is set before the wall opens, so closing it triggers a balance
			// refresh.
			AppConnect.getInstance(this).setOffersCloseListener(
					new PointsOffersCloseListener(this));
			AppConnect.getInstance(context).showAppOffers(context);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points);
		setTopBarTitle("获取积分");

		findViewById(R.id.points_downsoft).setOnClickListener(this);
		findViewById(R.id.layout_points_pay).setOnClickListener(this);

		TextView pointsQuestion01 = (TextView) findViewById(R.id.points_question01);
		pointsQuestion01.setText(Html.fromHtml("<u>1.已成功付费，但积分获取失败？</u>"));
		pointsQuestion01.setOnClickListener(this);

		TextView pointsQuestion02 = (TextView) findViewById(R.id.points_question02);
		pointsQuestion02.setText(Html.fromHtml("<u>2.免费积分失败？</u>"));
		pointsQuestion02.setOnClickListener(this);

		pointsValueView = (TextView) findViewById(R.id.points_value);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so returning from the offer wall or the pay screen redraws the
		// value.
		pointsValueView.setText("当前积分值:" + getJuniorPoints());
	}
}
