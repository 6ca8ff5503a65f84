package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Header click of CardPickerView: opens or closes its list.
 */
final class CardHeaderClickListener
    implements android.view.View.OnClickListener
{

    CardHeaderClickListener(CardPickerView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.toggleList();
    }

    final CardPickerView owner;
}
