/*
 * Runs a download pass off the UI thread, reporting through the activity's messageHandler. It
 * sends message 1 with the expected size, downloads either every missing unit of a book or one
 * unit, then sends message 13 with the index or count and the allWords flag.
 */
package com.jallano.chinesehigh.yjb.book;

import android.os.Message;

final class UnitWordLoadTask
	implements Runnable
{
	final YjbUnitBookActivity activity;
	/**
	 * wordIndex holds the unit count when allWords is true, and a single unit index otherwise.
	 * termIndex is the book index.
	 */
	private int wordIndex;   //单元个数，单元index
	private boolean allWords;  //是否全书下载
	private int termIndex;
	private boolean forceFlag;

	public UnitWordLoadTask(YjbUnitBookActivity unitbookactivity, int wordIndex, int termIndex, boolean allWords, boolean forceFlag)
	{
		activity = unitbookactivity;
		this.wordIndex = wordIndex;
		this.allWords = allWords;
		this.termIndex = termIndex;
		this.forceFlag = forceFlag;
	}

	@Override
	public final void run()
	{
		// The failure count is reset before each pass, so failures from an earlier pass are not
		// counted.
		activity.resetFailureCount();
		Message onInitMessage = new Message();
		onInitMessage.what = 1;
		if(allWords)
		{
			//全书下载
			onInitMessage.obj = activity.totalBytes;
			activity.messageHandler.sendMessage(onInitMessage);
			
			for(int i = 0; i < wordIndex; i++) //单元个数
			{
				// Units already downloaded are skipped, so repeating a whole-book download fetches
				// only what is missing.
				if(!activity.isUnitDownloaded(termIndex, i))
					activity.onUnitDownloaded(i, false);
			}
		}
		else
		{
			onInitMessage.obj = activity.unitSizes[termIndex][wordIndex];
			activity.messageHandler.sendMessage(onInitMessage);
			// forceFlag reaches onUnitDownloaded only here; the whole-book loop always passes
			// false.
			activity.onUnitDownloaded(wordIndex, forceFlag);
		}
		
		Message downloadMessage = new Message();
		downloadMessage.what = 13;
		// arg1 carries the unit count for a whole book and the unit index otherwise; obj tells
		// which one.
		downloadMessage.arg1 = wordIndex;
		downloadMessage.obj = Boolean.valueOf(allWords);
		activity.messageHandler.sendMessage(downloadMessage);
	}
}
