package com.jallano.chinesehigh.idiom;

import android.widget.TextView;

/**
 * 查询结果的模板ViewHolder
 *
 */
final class IdiomQueryViewHolder {

    /**
     * 英文框
     */
    TextView englishView;
    /**
     * 中文框
     */
    TextView chineseView;
}
