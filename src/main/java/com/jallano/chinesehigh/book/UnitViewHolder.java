/*
 * Caches a unit row's mark, divider, tag and title views for UnitListAdapter to reuse.
 */
package com.jallano.chinesehigh.book;

import android.widget.ImageView;
import android.widget.TextView;

final class UnitViewHolder {

	ImageView rightView;

	ImageView lineView;

	ImageView tagView;

	TextView titleView;

	UnitViewHolder() {
		super();
	}
}
