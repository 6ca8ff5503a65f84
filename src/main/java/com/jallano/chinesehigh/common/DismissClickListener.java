/*
 * OK-button handler for showTip: cancels the current dialog and never calls onConfirm.
 */
package com.jallano.chinesehigh.common;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final CommonDialog outer;
	
	DismissClickListener(CommonDialog dialog){
		this.outer = dialog;
	}
	@Override
	public void onClick(View v) {
		outer.dialog.cancel();
	}

}
