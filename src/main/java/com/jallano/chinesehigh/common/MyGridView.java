/*
 * GridView that lays out every item at full height: onMeasure replaces the height spec with
 * AT_MOST of Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can hold, so the grid reports
 * the height of all its rows.
 */
package com.jallano.chinesehigh.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}/* 显示全部GridView */
}
