/*
 * Cancel-button handler for showCommon: calls dismiss, which cancels the dialog most recently
 * shown by its CommonDialog.
 */
package com.jallano.chinesehigh.common;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final CommonDialog outer;
	
	CancelClickListener(CommonDialog dialog){
		this.outer = dialog;
	}
	@Override
	public void onClick(View v) {
		outer.dismiss();
	}

}
