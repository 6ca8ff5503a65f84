/*
 * Handles the keyboard's search action in the query box by hiding the keyboard and starting an
 * exact search on the trimmed text.
 */
package com.jallano.chinesehigh.idiom;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 输入框编辑事件监听器，监听是否按了搜索键
 *
 */
final class IdiomEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * 宿主
     */
    final IdiomActivity activity;

    /**
     * 构造函数
     *
     * @param activity 宿主
     */
    IdiomEditorActionListener(IdiomActivity activity) {

        this.activity = activity;
    }

    /**
     * 按下搜索键时隐藏输入法并进行搜索
     *
     * @param view 文本框
     * @param action 动作
     * @param event 事件
     * @return 始终返回false
     */
    @Override
    public final boolean onEditorAction(TextView view, int action,
            KeyEvent event) {

        if (action == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity.queryEdit.getWindowToken(), 0);

            // Trimming means leading or trailing spaces do not count toward search's 4-character
            // minimum.
            activity.search(activity.queryEdit.getText().toString().trim());
        }

        // Returning false leaves the action unconsumed, so the default handling still applies.
        return false;
    }
}
