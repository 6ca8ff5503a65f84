/*
 * Shows a fixed about page with a top-bar title; it registers as a points notifier, but both
 * callbacks do nothing with their results and the lifecycle overrides only call the base class.
 */
package com.jallano.chinesehigh.more;

import android.os.Bundle;

import cn.waps.UpdatePointsNotifier;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;

public class AboutUsActivity extends BaseActivity implements
		UpdatePointsNotifier {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		setTopBarTitle("关于我们");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {

	}

	@Override
	public void getUpdatePointsFailed(String error) {

	}

}
