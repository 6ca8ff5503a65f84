/*
 * Caches one unit row's child views so rebinding skips findViewById.
 */
package com.jallano.chinesehigh.yjb.book;

import android.widget.ImageView;
import android.widget.TextView;

final class UnitViewHolder
{
	ImageView rightView;     //完成标签
	ImageView lineView;
	ImageView tagView;       //待下载标签
	TextView titleView;
}
