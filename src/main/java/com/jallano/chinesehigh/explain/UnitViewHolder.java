/*
 * Keeps a row's title and divider views so UnitAdapter skips lookups when a row is recycled.
 */
package com.jallano.chinesehigh.explain;

import android.widget.ImageView;
import android.widget.TextView;

final class UnitViewHolder {
	TextView title;
	ImageView line;
}
