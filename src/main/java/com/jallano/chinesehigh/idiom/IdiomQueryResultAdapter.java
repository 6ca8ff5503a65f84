/*
 * Feeds the prefix-result list from the activity's queryResults, one IdiomBean per row. Every row
 * reads its bean straight from that list, so the list must not change without
 * notifyDataSetChanged.
 */
package com.jallano.chinesehigh.idiom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

/**
 * 查询结果的模板适配器
 *
 */
final class IdiomQueryResultAdapter extends BaseAdapter {

    /**
     * 宿主
     */
    final IdiomActivity activity;

    IdiomQueryResultAdapter(IdiomActivity activity) {

        this.activity = activity;
    }

    @Override
    public final int getCount() {

        // A null list, set after no match or after the text is cleared, gives zero rows.
        return activity.queryResults == null ? 0
                : activity.queryResults.size();
    }

    @Override
    public final Object getItem(int position) {

        return null;
    }

    @Override
    public final long getItemId(int position) {

        return 0;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {

        IdiomQueryViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_query, parent, false);

            viewHolder = new IdiomQueryViewHolder();

            viewHolder.chineseView = (TextView) convertView
                    .findViewById(R.id.item_query_tv_chinese);

            viewHolder.englishView = (TextView) convertView
                    .findViewById(R.id.item_query_tv_english);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IdiomQueryViewHolder) convertView.getTag();
        }

        IdiomBean item = (IdiomBean) activity.queryResults.get(position);
        // The idiom is written into englishView and the pinyin into chineseView.
        viewHolder.englishView.setText(item.getIdiom());
        viewHolder.chineseView.setText(item.getPinyin());

        return convertView;
    }
}
