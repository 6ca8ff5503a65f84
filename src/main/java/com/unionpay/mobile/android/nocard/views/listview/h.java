package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Header click of e: opens or closes its list.
 */
final class h
    implements android.view.View.OnClickListener
{

    h(e owner)
    {
        super();
        a = owner;
    }

    @Override
    public final void onClick(View view)
    {
        a.a();
    }

    final e a;
}
