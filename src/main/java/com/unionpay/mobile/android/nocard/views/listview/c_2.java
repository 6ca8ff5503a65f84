package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Forwards a row click to f.a with the row's tag position; does nothing when f is null.
 */
final class c_2
    implements android.view.View.OnClickListener
{

    c_2(a_2 listView)
    {
        super();
        a = listView;
    }

    @Override
    public final void onClick(View view)
    {
        if(a.f != null)
            a.f.a(((Integer)view.getTag()).intValue());
    }

    final a_2 a;
}
