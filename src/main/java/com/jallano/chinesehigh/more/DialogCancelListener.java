/*
 * Click handler for the cancel button of the server-switch dialog built in
 * MoreInfoActivity.showChangeIpDialog; a click cancels that dialog.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.view.View;

/**
 * 取消动作监听器
 * 
 */
final class DialogCancelListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	private final Dialog serverIpDialog;

	DialogCancelListener(final MoreInfoActivity more,final Dialog serverIpDialog) {
		super();
		this.activity = more;
		this.serverIpDialog = serverIpDialog;
	}

	@Override
	public final void onClick(final View v) {
		serverIpDialog.cancel();
	}
}
