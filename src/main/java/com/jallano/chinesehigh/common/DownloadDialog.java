/*
 * Non-cancellable progress dialog for downloads: setMax fixes the total, show opens it, and each
 * updateProgress call refreshes the bar and the count and percent texts until the total is
 * reached.
 */
package com.jallano.chinesehigh.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

/**
 * 下载框
 * */
public final class DownloadDialog {
	private Context context;
	private Dialog dialog;
	private ProgressBar progressBar;
	private TextView percentText;
	private TextView sizeText;
	private TextView tipText;
	private int maxProgress;

	public DownloadDialog(Context context,boolean night) {
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		View view=((Activity) this.context).getLayoutInflater().inflate(R.layout.dialog_download, null);
		dialog = new Dialog(this.context, R.style.commondialog);
		sizeText = (TextView) view.findViewById(R.id.download_size_tv);
		percentText = (TextView) view.findViewById(R.id.download_percent_tv);
		tipText = (TextView) view.findViewById(R.id.download_tip);
		progressBar = (ProgressBar) view.findViewById(R.id.download_progressbar);
		View contentLayout = (View) view.findViewById(R.id.dialog_content_layout);
		if(night){
			contentLayout.setBackgroundColor(this.context.getResources().getColor(R.color.dark_bg_color));
		}else{
			contentLayout.setBackgroundColor(this.context.getResources().getColor(R.color.commonbg_color));
		}
		dialog.setContentView(view);
		// Back presses and outside taps do not close it; only updateProgress reaching the max, or
		// dismiss, does.
		dialog.setCancelable(false);
	}

	public void setMax(int max) {
		maxProgress = max;
		progressBar.setMax(maxProgress);
	}

	public void setTip(String tip) {
		tipText.setText(tip);
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void show() {
		dialog.show();
	}

	public void updateProgress(int progress) {
		// Reaching exactly the max closes the dialog instead of showing 100%; maxProgress is 0
		// until setMax runs, so call setMax first, or progress 0 closes the dialog.
		if (progress == maxProgress) {
			dialog.cancel();
		} else {
			progressBar.setProgress(progress);
			sizeText.setText(progress + "/" + maxProgress);
			// Float division avoids integer truncation to 0: progress 50 of max 200 shows 50/200
			// and 25%.
			int tempPercent = (int) ((((float) progress) / maxProgress) * 100);
			percentText.setText(tempPercent + "%");
		}
	}

	public void dismiss() {
		dialog.cancel();
	}
}
