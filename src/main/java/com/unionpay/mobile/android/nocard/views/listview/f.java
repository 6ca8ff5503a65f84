package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Like c_2, but calls f.b; b_2 attaches it to each row item.
 */
final class f
    implements android.view.View.OnClickListener
{

    f(b_2 adapter)
    {
        super();
        a = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        if(a.a.f != null)
            a.a.f.b(((Integer)view.getTag()).intValue());
    }

    final b_2 a;
}
