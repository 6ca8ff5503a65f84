/*
 * Starts the download-all flow: it stops with a toast when there is no network or hasFreeSpace(30)
 * fails, otherwise sets totalBytes to the book's remaining bytes, resets downloadedBytes to 0, and
 * shows an UnitBookUnlockDialog stating that size with a Wi-Fi or mobile-data note.
 */
package com.jallano.chinesehigh.yjb.book;

import android.view.View;

import com.jallano.chinesehigh.common.CommonDialog;

final class YjbDownloadAllListener implements View.OnClickListener {
	final YjbUnitBookActivity activity;
	
	YjbDownloadAllListener(YjbUnitBookActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.isNetworkAvailable()) {
			activity.showToast("网络连接失败");
			return;
		}
		if (!(activity.hasFreeSpace(30))) {
			activity.showToast("存储空间不足");
			return;
		}

			CommonDialog lockDialog = new UnitBookUnlockDialog(this, activity.context);
			activity.totalBytes=activity.getRemainingBytes();
			activity.downloadedBytes=0;
			String message="";
			if (activity.isWifiConnected()) {
				message="本册剩余单元文件总大小为："+activity.formatSize((int) activity.totalBytes)+" ,当前为wifi网络，可放心下载。";
			} else {
				message="本册剩余单元文件总大小为："+activity.formatSize((int) activity.totalBytes)+" ,请留意手机流量。";
			}
			lockDialog.showCommon(message, "下载", "取消", false);
	}
	
	
}
