/*
 * Click handler for the third server row of the change-server dialog: it saves that server URL to
 * preferences and Constants.serverUrl, shows a toast, sets the two check marks it holds and closes
 * the dialog.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.jallano.chinesehigh.common.Constants;

/**
 * 网通服务器动作监听器
 * 
 */
final class NetcomServerListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	private final ImageView changeip_iv_select_dian;
	private final ImageView changeip_iv_select_wang;
	private final Dialog serverIpDialog;

	NetcomServerListener(final MoreInfoActivity more, final ImageView changeip_iv_select_dian,
			final ImageView changeip_iv_select_wang, final Dialog serverIpDialog) {
		super();
		this.activity = more;
		this.changeip_iv_select_dian = changeip_iv_select_dian;
		this.changeip_iv_select_wang = changeip_iv_select_wang;
		this.serverIpDialog = serverIpDialog;
	}

	@Override
	public final void onClick(final View v) {
		// Saving to preferences lets the next showChangeIpDialog pick the matching check mark;
		// Constants.serverUrl changes the value for the running process at once.
		activity.prefs
				.edit().putString(Constants.serverUrlKey, "http://203.0.113.3:8080").commit();
		activity.showToast("成功切换为网通服务器");
		Constants.serverUrl = "http://203.0.113.3:8080";
		changeip_iv_select_dian.setVisibility(View.VISIBLE);
		changeip_iv_select_wang.setVisibility(View.INVISIBLE);
		serverIpDialog.cancel();
	}
}
