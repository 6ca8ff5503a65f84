/*
 * Supplies the player's text rows from the activity's lines. The row at the current progress index
 * is highlighted, and each line is split into its main text and a bracketed explanation.
 */
package com.jallano.chinesehigh.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class PlayWordAdapter extends BaseAdapter {

	final PlayerBookActivity activity;

	PlayWordAdapter(PlayerBookActivity playerbookactivity) {
		super();
		activity = playerbookactivity;
	}

	@Override
	public final int getCount() {
		// A null lines list yields zero rows rather than failing.
		int size = 0;
		if (activity.lines == null) {
			return 0;
		} else {
			size = activity.lines.size();
		}
		return size;
	}

	@Override
	public final Object getItem(int i) {
		// Rows read activity.lines by position directly, so items and ids are not used.
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0L;
	}

	//① holder 作用：用来存放实例化后的组件对象;
	//②第二个参数 convertView 作用：用来缓存将要废弃的View;
	//在重用ListView每行的布局时，避免出现不必要的定义对象（即findViewById()）。
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		PlayWordViewHolder viewHolder = null;

		if (view == null) {
			viewHolder = new PlayWordViewHolder();
			view = activity.getLayoutInflater().inflate(R.layout.item_play_word, viewgroup, false);
			view.setTag(viewHolder);
			viewHolder.englishText = (TextView) view.findViewById(R.id.item_textview_english);
			viewHolder.explainText = (TextView) view.findViewById(R.id.item_textview_explain);
			viewHolder.lineView = (ImageView)view.findViewById(R.id.item_unit_line);
			// The divider background is set only at inflation, since it does not vary by position.
			viewHolder.lineView.setBackgroundResource(activity.lineDrawable);
		} else {
			viewHolder = (PlayWordViewHolder) view.getTag();
		}
		viewHolder.englishText.setTextSize(activity.fontSize);
		// The explanation is drawn two units smaller than the main text, e.g. font size 17 gives
		// 15.
		viewHolder.explainText.setTextSize(activity.fontSize-2);
		if (i == activity.progress) {
			viewHolder.englishText.setTextColor(activity.selectTextColor);
		} else {
			viewHolder.englishText.setTextColor(activity.normalTextColor);
		}

		String lineString = activity.lines.get(i);
		// Text before the first '[' is the main line and the rest is the explanation. For example,
		// "apple[fruit" shows "apple" with "[ fruit ]", and a line without '[' hides the
		// explanation view.
		int pos = lineString.indexOf("[");
		if (pos == -1) {
			viewHolder.englishText.setText(lineString);
			viewHolder.explainText.setVisibility(View.GONE);
		} else {
			viewHolder.englishText.setText(lineString.substring(0, pos));
			viewHolder.explainText.setVisibility(View.VISIBLE);
			viewHolder.explainText.setText("[ "+lineString.substring(pos+1)+" ]");
		}

		return view;
	}
}
