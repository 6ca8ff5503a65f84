/*
 * Caches one word row's views so a recycled row skips findViewById.
 */
package com.jallano.chinesehigh.book;

import android.widget.ImageView;
import android.widget.TextView;

final class PlayWordViewHolder {

	TextView englishText;

	TextView explainText;
	
	ImageView lineView;

	PlayWordViewHolder() {
		super();
	}
}
