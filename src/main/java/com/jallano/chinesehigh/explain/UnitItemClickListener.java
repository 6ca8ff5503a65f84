/*
 * Routes a tapped unit row by category to practice, error practice or an explanation. Some
 * categories split their rows: early positions open practice and later ones open explanations.
 */
package com.jallano.chinesehigh.explain;

import android.view.View;
import android.widget.AdapterView;

final class UnitItemClickListener implements AdapterView.OnItemClickListener {
	final ExamExplainUnitActivity activity;

	UnitItemClickListener(final ExamExplainUnitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View v,
			final int position, final long id) {
		if(activity.category == 0) {
			// Rows 0 to 6 open practice units 1 to 7; row 7 and later open explanations.
			if(position < 7) {
				activity.openPractice(position + 1);
			} else {
				activity.openExplain(activity.category, position);
			}
		} else if(activity.category == 1) {
			// Rows 0 to 8 open practice with the same index.
			if(position < 9) {
				activity.openPractice(position);
			} else {
				activity.openExplain(activity.category, position);
			}
		} else if(activity.category == 2) {
			if(position < 7) {
				activity.openPractice(position);
			} else {
				activity.openExplain(activity.category, position);
			}
		} else if(activity.category == 3) {
			activity.openPractice(position);
		} else if(activity.category == 4) {
			activity.openExplain(activity.category, position);
		} else if(activity.category == 5) {//纠错本
			activity.openPracticeError(position);
		} else if(activity.category > 5 && activity.category < 9) {
			activity.openExplain(activity.category, position);
		} else {
			// Categories 9 and above are shifted down by 5 to match the explanation resource
			// tables; category 15 becomes 10, which resolveRawResId maps to shici_unit00_00.
			int category = activity.category - 5;
			activity.openExplain(category, position);
		}
	}
}
