package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Header click of EntryPickerView: opens or closes its list.
 */
final class EntryHeaderClickListener
    implements android.view.View.OnClickListener
{

    EntryHeaderClickListener(EntryPickerView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.toggle();
    }

    final EntryPickerView owner;
}
