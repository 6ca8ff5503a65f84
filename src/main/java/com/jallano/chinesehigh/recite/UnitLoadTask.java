package com.jallano.chinesehigh.recite;

import android.os.Message;

final class UnitLoadTask implements Runnable{
	private int position;
	private boolean showAll;
	private boolean checked;
	private int unit;
	final UnitReciteActivity activity;
	public UnitLoadTask(UnitReciteActivity activity,int pos,int unit,boolean s,boolean c){
		this.activity=activity;
		this.position=pos;
		this.showAll=s;
		this.unit=unit;
		this.checked=c;
	}
	@Override
	public final void run() {
		activity.makeProgress();
		Message m=new Message();
		m.what=1;
		if(showAll){
			m.obj=activity.getRemainingDownloadSize();
			activity.handler.sendMessage(m);
			
			// position is used as a count here, not an index: every unit from 0 to position-1 that
			// is not yet downloaded is fetched.
			for(int s=0;s<position;s++){
				if(!activity.isUnitDownloaded(unit,s)){
					activity.onUnitFetched(s,false);
				}
			}
		}else{
			m.obj=activity.unitSizes[unit][position];
			activity.handler.sendMessage(m);
			activity.onUnitFetched(position,checked);
		}
		// Sent after all fetching, so the what=13 message always comes after the size message from
		// the same task.
		Message msg=new Message();
		msg.what=13;
		msg.arg1=position;
		msg.obj=showAll;
		activity.handler.sendMessage(msg);
		
	}
}
