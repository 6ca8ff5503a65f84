/*
 * Forwards every text change in the query box to the activity's prefix-search logic.
 */
package com.jallano.chinesehigh.idiom;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框编辑事件监听器，如果输入框内容变化，那么将执行查询列表的刷新
 *
 */
final class IdiomQueryTextWatcher implements TextWatcher {

    /**
     * 宿主
     */
    final IdiomActivity activity;

    /**
     * 构造函数
     *
     * @param activity 宿主
     */
    IdiomQueryTextWatcher(IdiomActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

        // This fires for programmatic changes too, such as the handler's setText(""), which takes
        // the empty-text path.
        activity.onQueryTextChanged(s.toString());
    }
}
