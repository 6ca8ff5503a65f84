/*
 * Renders IdiomResultActivity's items as title and value rows. The text size comes from prefs when
 * a row is first inflated, and the first row's value is highlighted in blue.
 */
package com.jallano.chinesehigh.idiom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

/**
 * 将成语展示信息的模板适配器
 *
 */
final class IdiomResultAdapter extends BaseAdapter {

    /**
     * 宿主
     */
    final IdiomResultActivity activity;

    IdiomResultAdapter(IdiomResultActivity activity) {

        this.activity = activity;
    }

    @Override
    public final int getCount() {

        return activity.items == null ? 0
                : activity.items.size();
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

        IdiomResultViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_idiom_result, parent, false);

            viewHolder = new IdiomResultViewHolder();

            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.item_query_tv_title);

            viewHolder.valueView = (TextView) convertView
                    .findViewById(R.id.item_query_tv_value);

            // The size is read only when a row is inflated, with 17 as the default. Recycled rows
            // keep the size they were created with.
            int textSize = activity.prefs.getInt(Constants.textSizeKey,
                    17);

            viewHolder.titleView.setTextSize(textSize);
            viewHolder.valueView.setTextSize(textSize);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IdiomResultViewHolder) convertView.getTag();
        }

        // The color is set on every bind because a recycled row may previously have been row 0.
        if (position == 0) {
            viewHolder.valueView.setTextColor(activity.getResources()
                    .getColor(R.color.common_blue_color));
        } else {
            viewHolder.valueView.setTextColor(activity.textColor);
        }

        IdiomPinyin item = (IdiomPinyin) activity.items
                .get(position);
        viewHolder.titleView.setText(item.getTag());
        // Values are trimmed before display, so surrounding whitespace from the database is not
        // shown.
        viewHolder.valueView.setText(item.getPinyin().trim());

        return convertView;
    }
}
