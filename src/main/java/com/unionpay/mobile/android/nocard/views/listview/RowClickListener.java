package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Forwards a row click to the list's listener with the row's tag position; does nothing when the
 * list has no listener.
 */
final class RowClickListener
    implements android.view.View.OnClickListener
{

    RowClickListener(EntryListView listView)
    {
        super();
        this.listView = listView;
    }

    @Override
    public final void onClick(View view)
    {
        if(listView.listener != null)
            listView.listener.onRowClick(((Integer)view.getTag()).intValue());
    }

    final EntryListView listView;
}
