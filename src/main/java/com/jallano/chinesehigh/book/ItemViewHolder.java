/*
 * Holds a list row's TextView so recycled rows skip the view lookup.
 */
package com.jallano.chinesehigh.book;

import android.widget.TextView;

final class ItemViewHolder {
	TextView label;
}
