/*
 * Runs a unit download off the UI thread. It resets the activity's failure count, posts message 1
 * with the expected size, downloads, then posts message 13 carrying the position and the
 * downloadAll flag.
 */
package com.jallano.chinesehigh.recite;

import android.os.Message;

final class UnitLoadTask implements Runnable{
	private int position;
	private boolean downloadAll;
	private boolean forceRedownload;
	private int termIndex;
	final UnitReciteActivity activity;
	public UnitLoadTask(UnitReciteActivity activity,int position,int termIndex,boolean downloadAll,boolean forceRedownload){
		this.activity=activity;
		this.position=position;
		this.downloadAll=downloadAll;
		this.termIndex=termIndex;
		this.forceRedownload=forceRedownload;
	}
	@Override
	public final void run() {
		activity.resetFailureCount();
		Message m=new Message();
		m.what=1;
		if(downloadAll){
			m.obj=activity.getRemainingDownloadSize();
			activity.handler.sendMessage(m);
			
			// In download-all mode, position acts as a count: units 0 through position-1 that are
			// not yet downloaded are fetched, without forcing a redownload.
			for(int s=0;s<position;s++){
				if(!activity.isUnitDownloaded(termIndex,s)){
					activity.downloadUnit(s,false);
				}
			}
		}else{
			m.obj=activity.unitSizes[termIndex][position];
			activity.handler.sendMessage(m);
			activity.downloadUnit(position,forceRedownload);
		}
		Message msg=new Message();
		msg.what=13;
		msg.arg1=position;
		msg.obj=downloadAll;
		activity.handler.sendMessage(msg);
		
	}
}
