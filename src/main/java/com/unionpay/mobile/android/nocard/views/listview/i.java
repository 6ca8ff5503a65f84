package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Header click of g: opens or closes its list.
 */
final class i
    implements android.view.View.OnClickListener
{

    i(g owner)
    {
        super();
        a = owner;
    }

    @Override
    public final void onClick(View view)
    {
        a.b();
    }

    final g a;
}
