/*
 * Screen for changing the download path: it takes the target path from the launching intent and
 * wires the move button to MoveClickListener, with MoveHandler receiving posted messages.
 */
package com.jallano.chinesehigh.more;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;

/**
 * 移动文件到SD卡的Activity
 * 
 */
public class MoveSdcardActivity extends BaseActivity {

	Handler handler = new MoveHandler(this);

	private Button moveButton;

	String targetPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_move_tosdcard);

		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with a "path" extra.
		Bundle b = getIntent().getExtras();
		this.targetPath = b.getString("path");

		this.setTopBarTitle("下载路径更改");

		moveButton = (Button) findViewById(R.id.move_btn);
		moveButton.setOnClickListener(new MoveClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
