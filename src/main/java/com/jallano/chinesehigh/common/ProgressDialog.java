/*
 * Loading dialog kept in one static instance: create builds a new one, replacing any earlier
 * instance, and the static setMessage changes the text of that latest instance.
 */
package com.jallano.chinesehigh.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

/**
 * 进度框
 * */
public final class ProgressDialog extends Dialog {
	private static ProgressDialog instance = null; // 单例
	private Context context = null;

	private ProgressDialog(Context context) {
		super(context,R.style.commondialog);
	}

	public static ProgressDialog create(Context context) {
		instance = new ProgressDialog(context);
		instance.setContentView(R.layout.dialog_progress);
		instance.getWindow().getAttributes().gravity=Gravity.CENTER;
		instance.setCancelable(true);
		return instance;
	}

	/**
	 * 设置提示文字
	 * */
	public static ProgressDialog setMessage(String message) {
		TextView tv = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
		if (tv != null) {
			tv.setText(message);
		}
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null)
			return;
		ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
		final AnimationDrawable animationDrawable = 
			(AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}
}
