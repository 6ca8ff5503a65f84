/*
 * Shows the usage-tips screen: a static layout under a top bar titled 使用技巧, with no other
 * behaviour.
 */
package com.jallano.chinesehigh.more;

import android.os.Bundle;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;

public class UseTipActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usetip);
		setTopBarTitle("使用技巧");
	}
}
