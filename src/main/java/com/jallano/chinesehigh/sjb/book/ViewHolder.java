/*
 * Caches the four child views of one unit row for UnitListAdapter.
 */
package com.jallano.chinesehigh.sjb.book;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView lineIcon;
    TextView textView;
    ImageView rightIcon;
    ImageView tagIcon;
}
