/*
 * Runs a search when the keyboard's search action fires in the input field. It takes the same
 * steps as the search button: hide the keyboard, trim the text, then call search.
 */
package com.jallano.chinesehigh.query;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorListener implements TextView.OnEditorActionListener {

    final QueryActivity activity;

    SearchEditorListener(final QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // The keyboard is hidden before the trimmed text is searched.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            activity.search(activity.searchEdit.getText().toString().trim());
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search starts.
        return false;
    }
}
