/*
 * Receives MoveTask's result and updates the activity: what 0 means the data was copied, 1 means
 * copying failed, 2 means it was already in place.
 */
package com.jallano.chinesehigh.more;

import android.os.Handler;
import android.os.Message;

import com.jallano.chinesehigh.common.Constants;

final class MoveHandler
		extends Handler
{
	final MoveSdcardActivity activity;
	
	MoveHandler(MoveSdcardActivity _activity)
	{
		activity = _activity;
	}
	
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
				// Every data folder is rebased on the new root, and the root is saved under
				// rootPathKey so later runs use it.
				Constants.dbDir = activity.targetPath;
				Constants.audioDir = (Constants.dbDir + "/books");
				Constants.wordDir = (Constants.dbDir + "/recite");
				Constants.yjbDir = (Constants.dbDir + "/yjb");
				Constants.sjbDir = (Constants.dbDir + "/sjb");
				activity.prefs
						.edit()
						.putString(Constants.rootPathKey, activity.targetPath)
						.commit();
				this.activity.dismissProgress();
				MoveSuccessDialog dialog = new MoveSuccessDialog(this,
						this.activity);
				dialog.showTipAndConfirm(
						"移动成功！建议您退出应用，然后重新进入，保证软件的正常运行。", "我知道了");
				break;
			// Failure leaves Constants and preferences unchanged, since the old root was not
			// deleted.
			case 1:
				activity.showToast("移动失败，请检查外插的sd卡是否存在");
				this.activity.dismissProgress();
				break;
			// Nothing moved, but the same success text is shown; confirming only finishes the
			// activity.
			case 2:
				this.activity.dismissProgress();
				MoveDoneDialog doneDialog = new MoveDoneDialog(this,
						this.activity);
				doneDialog.showTipAndConfirm(
						"移动成功！建议您退出应用，然后重新进入，保证软件的正常运行。", "我知道了");
		}
	}
}
