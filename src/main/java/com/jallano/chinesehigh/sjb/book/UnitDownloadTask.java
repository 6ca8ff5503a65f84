/*
 * Runs unit downloads for SjbUnitBookActivity off the main thread and brackets them with two
 * messages to activity.handler: message 1 with the expected byte total before any download starts,
 * and message 13 after. Select-all fetches the missing units below wordIndex and never forces a
 * download; otherwise only unit wordIndex is fetched, forced if asked.
 */
package com.jallano.chinesehigh.sjb.book;

import android.os.Message;

/**
 * 下载单元的任务
 *
 */
final class UnitDownloadTask implements Runnable {
    final SjbUnitBookActivity activity;
    private int wordIndex;
	private boolean selectAll;
	private int termIndex;
	private boolean forceRedownload;

	public UnitDownloadTask(SjbUnitBookActivity sjbUnitBookActivity, int wordIndex, int termIndex, boolean selectAll,boolean forceRedownload){
        this.activity=sjbUnitBookActivity;
        this.wordIndex=wordIndex;
        this.selectAll=selectAll;
        this.termIndex=termIndex;
        this.forceRedownload=forceRedownload;
    }

	public final void run() {
		// The failure count is reset at the start of each run, so earlier failures do not carry
		// over.
		activity.resetFailureCount();
		Message message = new Message();
		message.what = 1;
        // Message 1 reports the byte total: totalBytes for select-all, otherwise the size of that
        // single unit.
        if(selectAll) {
            message.obj = activity.totalBytes;
            activity.handler.sendMessage(message);
            ///全选按钮
            for(int i=0;i<wordIndex;i++){
                // In select-all mode wordIndex serves as the unit count, so 5 checks units 0 to 4;
                // units already on disk are skipped.
                if(!activity.isUnitDownloaded(termIndex,i)){
                    activity.downloadUnit(i,false);
                }
            }
        }else {
            message.obj = activity.unitSizes[termIndex][wordIndex];
            activity.handler.sendMessage(message);
            activity.downloadUnit(wordIndex,forceRedownload);
        }

        // Sent only after every download call has returned, carrying wordIndex and selectAll.
        Message message1 = new Message();
        message1.what = 13;
        message1.arg1 = wordIndex;
        message1.obj = selectAll;
        activity.handler.sendMessage(message1);
	}
}
