package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Like RowClickListener, but calls the listener's onIconClick; EntryListAdapter attaches it to
 * each row's icon.
 */
final class IconClickListener
    implements android.view.View.OnClickListener
{

    IconClickListener(EntryListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        if(adapter.listView.listener != null)
            adapter.listView.listener.onIconClick(((Integer)view.getTag()).intValue());
    }

    final EntryListAdapter adapter;
}
