/*
 * OK-button handler for showTipAndConfirm: cancels the current dialog, then calls onConfirm with
 * that already-cancelled dialog.
 */
package com.jallano.chinesehigh.common;

import android.view.View;

final class DismissConfirmClickListener implements View.OnClickListener {

	final CommonDialog outer;
	
	DismissConfirmClickListener(CommonDialog dialog){
		this.outer = dialog;
	}
	@Override
	public void onClick(View v) {
		outer.dialog.cancel();
		outer.onConfirm(outer.dialog);
	}

}
