/*
 * Starts an exact search for the trimmed box text when the search button is tapped, hiding the
 * keyboard first.
 */
package com.jallano.chinesehigh.idiom;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 搜索按钮的单击事件监听器
final class IdiomSearchClickListener implements View.OnClickListener {

    /**
     * 宿主
     */
    final IdiomActivity activity;

    /**
     * 构造函数
     *
     * @param activity 宿主
     */
    IdiomSearchClickListener(IdiomActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity.queryEdit.getWindowToken(), 0);

        // As with the keyboard search action, text under 4 characters after trimming is refused by
        // search with a toast.
        activity.search(activity.queryEdit.getText().toString().trim());
    }
}
