/*
 * Receives results posted from background work for MoreInfoActivity: what 0 commits a new storage
 * root, 1 reports a move error, 3 opens the path chooser with the supplied items, and other codes
 * are ignored.
 */
package com.jallano.chinesehigh.more;

import android.os.Handler;
import android.os.Message;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.a.ContentItem;

import java.util.ArrayList;

/**
 * MoreInfoActivity的异步消息处理器
 * 
 */
final class MoreInfoHandler extends Handler {
	final MoreInfoActivity activity;

	MoreInfoHandler(final MoreInfoActivity more) {
		super();
		this.activity = more;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dismissProgress();
			if (msg.obj != null) {
				// All four download directories derive from the new root, e.g. "/mnt/ext" gives
				// "/mnt/ext/books", "/mnt/ext/recite", "/mnt/ext/yjb" and "/mnt/ext/sjb".
				Constants.dbDir = msg.obj.toString();
				Constants.audioDir = Constants.dbDir + "/books";
				Constants.wordDir = Constants.dbDir + "/recite";
				Constants.yjbDir = Constants.dbDir + "/yjb";
				Constants.sjbDir = Constants.dbDir + "/sjb";
			}
			// Runs even when obj is null, in which case it persists the unchanged current root.
			activity.prefs.edit().putString(Constants.rootPathKey, Constants.dbDir)
					.commit();
			activity.showToast("存储位置修改成功");
			break;
		case 1:
			activity.showToast(activity.getResources().getString(
					R.string.move_sdcard_error_tip));
			activity.dismissProgress();
			break;
		case 3:
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				ArrayList<ContentItem> items = (ArrayList<ContentItem>) msg.obj;
				MoreInfoActivity.showPathDialog(activity, items);
			}
			break;
		}
	}
}
