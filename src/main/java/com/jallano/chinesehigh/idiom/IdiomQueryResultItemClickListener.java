/*
 * Turns a tap on a prefix result into an exact search for that row's idiom, hiding the keyboard
 * first.
 */
package com.jallano.chinesehigh.idiom;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * 查询结果表里的项的单击事件监听器
 *
 */
final class IdiomQueryResultItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 宿主
     */
    final IdiomActivity activity;

    IdiomQueryResultItemClickListener(IdiomActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view,
            int position, long id) {

        // position indexes activity.queryResults, so that list must still match the rows shown.
        String queryText = ((IdiomBean) activity.queryResults.get(position)).getIdiom();

        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity.queryEdit.getWindowToken(), 0);

        // The full idiom goes through search's validation, so a matched idiom shorter than 4
        // characters would be refused.
        activity.search(queryText);
    }
}
