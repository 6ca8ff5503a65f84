/*
 * Turns messages from the download threads into UI changes on the activity: 1 sets the progress
 * maximum and opens the dialog, 2 moves the bar, 5 opens PointsActivity, 11 refreshes the
 * download-all button, and 13 ends a run. All the state it uses, such as downloadedBytes,
 * failureCount and retryCount, lives on the activity.
 */
package com.jallano.chinesehigh.yjb.book;

import android.os.Handler;
import android.os.Message;

import com.jallano.chinesehigh.common.FileUtils;
import com.jallano.chinesehigh.more.PointsActivity;

final class YjbUnitBookHandler extends Handler{
	final YjbUnitBookActivity activity;
	
	YjbUnitBookHandler(YjbUnitBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		  
		 switch (msg.what) {
		 
		 case 1:
			 //读取文件大小
			 if (msg.obj!=null) {
				 // obj is parsed from its text, so any boxed integer works; the maximum is set
				 // only when obj is non-null.
				 activity.downloadDialog.setMax(Integer.valueOf(msg.obj.toString()));
			 }		
			 if (activity.downloadDialog!=null && !activity.downloadDialog.isShowing()) {
				 // A downloadedBytes of 0 means nothing is on disk yet, so the tip says it is
				 // connecting; a resumed unit starts the bar at its partial length.
				 if (activity.downloadedBytes==0) {
					 activity.downloadDialog.updateProgress(0);
					 activity.downloadDialog.setTip("服务器连接中，请稍候...");
				 }
				 else {
					 activity.downloadDialog.updateProgress((int) activity.downloadedBytes);
					 activity.downloadDialog.setTip("文件下载中，请稍候...");
				 }
				 activity.downloadDialog.show();
			 }
			 
			 break;
			 
		 case 2:
			 // 下载进度
			 if (msg.obj!=null) {
			 activity.downloadDialog.updateProgress(Integer.valueOf(msg.obj.toString()));
			 activity.downloadDialog.setTip("文件下载中，请稍候...");
			 }
			break;
		 case 5:
        	 activity.startActivityAnimated(null, PointsActivity.class);
			 break;
			 
		 case 11:
			activity.updateDownloadAllButton();
			break;
			 
		 // arg1 is the unit index and obj is the allWords flag. The first failure
		 // retries automatically, and the second resets the counter and asks the user.
		 case 13:
			 // 下载结束
			 if(activity.failureCount==0) {
				 //下载完成
				 activity.refreshDownloadState();
				 activity.retryCount=0;
				 activity.showToast("下载成功");
			 }else {
				// Reset before a retry starts, so the retry counts its own failures from 0.
				activity.failureCount=0;
				// retryCount is cleared only on success or when the user is asked, so consecutive
				// failed runs go to 1 (retry) and then 2 (ask).
				activity.retryCount++;
				
				if (activity.retryCount>1) {
					activity.retryCount=0;
					
					//报告下载中断，停止下载
					//显示下载中断，继续下载和取消操作
					 activity.refreshDownloadState();
					 boolean allWords=Boolean.valueOf(msg.obj.toString());
					 YjbUnitBookConfirmDialog dialog = new YjbUnitBookConfirmDialog(activity, activity, msg.arg1, allWords);
					 if (allWords) {
						 dialog.showCommon("已下载（"+FileUtils.getPercent(activity.downloadedBytes,activity.totalBytes)+"），部分文件下载中断，点击下方按钮，可以继续下载。", "继续下载", "取消", false);
					 }else {
						 // A single unit is measured against its expected size, while an all-units
						 // run uses totalBytes from the download-all button.
						 dialog.showCommon("已下载（"+FileUtils.getPercent(activity.downloadedBytes,activity.unitSizes[activity.bookIndex][msg.arg1])+"），部分文件下载中断，点击下方按钮，可以继续下载。", "继续下载", "取消", false);
					 }
					 
				}else {
					 activity.startDownloadThread(msg.arg1, activity.bookIndex,Boolean.valueOf(msg.obj.toString()),false);
				}
			 }
			 
			 // Runs after both success and failure, so the button always reflects the files now on
			 // disk.
			 activity.updateDownloadAllButton();
			 break;
			 
		 default:
			 break;
		 }
	 }
}
