/*
 * Caches a unit row's child views so recycled rows skip findViewById.
 */
package com.jallano.chinesehigh.recite;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder{
	ImageView right;
	ImageView line;
	TextView text;
}
