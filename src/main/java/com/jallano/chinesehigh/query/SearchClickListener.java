/*
 * Handles the search button. It hides the soft keyboard for the search field, then searches the
 * field's text with surrounding whitespace trimmed, so input made only of spaces reaches the
 * empty-input message.
 */
package com.jallano.chinesehigh.query;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchClickListener implements View.OnClickListener {

    final QueryActivity activity;

    SearchClickListener(final QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        activity.search(activity.searchEdit.getText().toString().trim());
    }
}
