/*
 * Base for simple modal dialogs: a subclass supplies onConfirm, and one of three show methods
 * inflates a layout, sets its texts, attaches listener objects and shows the result. Each show
 * call builds a new Dialog and stores it in the shared dialog field, which dismiss and the
 * listener classes read when they run. Every layout is themed by applyDialogTheme from the theme
 * setting stored in the app preferences under Constants.nightDayKey.
 */
package com.jallano.chinesehigh.common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

import java.util.Calendar;

public abstract class CommonDialog {
	private Context context;
	/**
	 * Package-visible so the listener classes can reach it; null until the first show call, so
	 * calling dismiss before then throws NullPointerException.
	 */
	Dialog dialog;
	/**
	 * Opened from Constants.prefsName in the constructor; read here for the theme and public for
	 * subclasses.
	 */
	public SharedPreferences prefs;

	public CommonDialog(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(Constants.prefsName,Context.MODE_PRIVATE);
	}

	/**
	 * Called by the OK button: from showCommon with the dialog still open, from showTipAndConfirm
	 * after it has been cancelled.
	 */
	public abstract void onConfirm(Dialog dialog);

	/**
	 * Two-button variant where msgCenter picks centered or left-aligned message text; cancel only
	 * closes, while OK calls onConfirm and leaves the dialog open unless onConfirm closes it.
	 */
	public final void showCommon(String msg, String ok, String cancel,boolean msgCenter) {
		dialog = new Dialog(context, R.style.commondialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_common, null);
		TextView tipMsg = (TextView) view.findViewById(R.id.commondialog_tipmsg);
		if(msgCenter){
			tipMsg.setGravity(Gravity.CENTER);
		}else{
			tipMsg.setGravity(android.view.Gravity.LEFT);
		}
		tipMsg.setText(msg);
		applyDialogTheme(view);
		
		Button okBtn = (Button) view.findViewById(R.id.commondialog_ok);
		okBtn.setText(ok);
		okBtn.setOnClickListener(new ConfirmClickListener(this));
		Button cancelBtn = (Button) view.findViewById(R.id.commondialog_cancel);
		cancelBtn.setText(cancel);
		cancelBtn.setOnClickListener(new CancelClickListener(this));

		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * One-button notice: OK only cancels the dialog, and onConfirm is never reached.
	 */
	public final void showTip(String msg, String ok) {
		dialog = new Dialog(context, R.style.commondialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_tip, null);
		TextView tipMsg = (TextView) view.findViewById(R.id.commondialog_tipmsg);
		tipMsg.setText(msg);
	
		Button okBtn = (Button) view.findViewById(R.id.tipdialog_ok);
		okBtn.setText(ok);
		okBtn.setOnClickListener(new DismissClickListener(this));
		
		applyDialogTheme(view);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * Same layout as showTip, but OK cancels the dialog and then calls onConfirm.
	 */
	public final void showTipAndConfirm(String msg, String ok) {
		dialog = new Dialog(context, R.style.commondialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_tip, null);
		TextView tipMsg = (TextView) view.findViewById(R.id.commondialog_tipmsg);
		tipMsg.setText(msg);
	
		Button okBtn = (Button) view.findViewById(R.id.tipdialog_ok);
		okBtn.setText(ok);
		okBtn.setOnClickListener(new DismissConfirmClickListener(this));
		
		applyDialogTheme(view);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	public final void dismiss() {
		dialog.cancel();
	}
	
	private void applyDialogTheme(View view) {
		View contentLayout = (View) view.findViewById(R.id.dialog_content_layout);
		TextView tipMsg = (TextView) view.findViewById(R.id.commondialog_tipmsg);
		// Setting 1 forces night, 2 follows the clock, and any other value, including the default
		// 0, gives day.
		boolean night = false;
		if(prefs.getInt(Constants.nightDayKey, 0)==1){
			night = true;
		}else if(prefs.getInt(Constants.nightDayKey, 0)==2){
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Night covers 21:00 to 07:59, since hour 7 passes hour<=7: hours 22 or 7 give night,
			// 8 or 20 give day.
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			if(hour>=21 || hour<=7){
				night = true;
			}else{
				night = false;
			}
		}else{
			night = false;
		}
		if(night){ //night
			// Each view is styled only when the inflated layout contains it.
			if(null!=contentLayout){
				contentLayout.setBackgroundResource(R.drawable.board_red_darkgrey_shape);
			}
			if(null!=tipMsg){
				tipMsg.setTextColor(context.getResources().getColor(R.color.dark_select_text_color));
			}
		}else{
			if(null!=contentLayout){
				contentLayout.setBackgroundResource(R.drawable.board_red_white_shape);
			}
			if(null!=tipMsg){
				tipMsg.setTextColor(context.getResources().getColor(R.color.common_txt_color));
			}
		}
	}

}
