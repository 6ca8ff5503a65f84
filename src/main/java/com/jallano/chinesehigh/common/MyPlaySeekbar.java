package com.jallano.chinesehigh.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's seek bar, inflated from its layout; the player sets its max and progress.
 */
public class MyPlaySeekbar extends SeekBar {
	public MyPlaySeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
