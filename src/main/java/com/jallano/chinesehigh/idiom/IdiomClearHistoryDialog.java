/*
 * Confirmation dialog that, on confirm, wipes the stored search history and refreshes the history
 * grid.
 */
package com.jallano.chinesehigh.idiom;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;
import com.jallano.chinesehigh.common.Constants;

final class IdiomClearHistoryDialog extends CommonDialog {

    final IdiomClearHistoryClickListener clearHistoryHost;

    public IdiomClearHistoryDialog(IdiomClearHistoryClickListener ch,
            Context context) {

        super(context);

        clearHistoryHost = ch;
    }

    @Override
    public void onConfirm(Dialog dialog) {

        dialog.cancel();

        // Storing null makes loadHistory return null, so the grid's count drops to 0 and the clear
        // link is hidden.
        prefs.edit().putString(Constants.idiomHistoryKey, null).commit();
        clearHistoryHost.activity.historyAdapter.setHistory(clearHistoryHost.activity.loadHistory());
        clearHistoryHost.activity.historyAdapter.notifyDataSetChanged();
    }
}
