package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Header row a above a collapsible list b over c.S. The list toggles open and shut from the
 * header.
 */
public final class e extends LinearLayout
	implements a$b
{

    private d a;
    private a_2 b;
    private com.unionpay.mobile.android.model.b_2 c;
    private e$a d_2;

    public e(Context context, com.unionpay.mobile.android.model.b_2 paydata, e$a listener)
    {
        super(context);
        a = null;
        b = null;
        c = null;
        d_2 = null;
        c = paydata;
        d_2 = listener;
        com.unionpay.mobile.android.resource.c_2 rm = com.unionpay.mobile.android.resource.c_2.a(context);
        Drawable normalBackgroud = com.unionpay.mobile.android.utils.d.a(com.unionpay.mobile.android.utils.d.a(true),
                com.unionpay.mobile.android.utils.d.a(false));
        int  iCardSize = com.unionpay.mobile.android.global.a_2.E;
        rm.a(1016, iCardSize, iCardSize);
        Drawable endIcon = rm.a(1011);
        Drawable paymentIcon = rm.a(1031);
        setOrientation(1);
        a = new d(context, normalBackgroud, paymentIcon, endIcon);
        // The header's id is its hashCode; getId returns it, so this view reports the header's id.
        int i1 = a.hashCode();
        a.setId(i1);
        // The header starts with S.get(0)'s title, so S must hold at least one item.
        c(0);
        a.setOnClickListener(new h(this));
        ViewGroup.LayoutParams layoutparams1 = new ViewGroup.LayoutParams(-1, com.unionpay.mobile.android.global.a_2.y);
        addView(a, layoutparams1);
        b = new a_2(context, c.S, this);
        b.a(null);
        b.b();
        // 8 is View.GONE, so the list starts hidden.
        b.setVisibility(8);
        addView(b);
    }

    public final void a()
    {
        if(b == null)
            return;
        // Toggle: GONE becomes VISIBLE (0), any other state becomes GONE.
        int i1 = b.getVisibility();
        int j1;
        if(i1 == 8)
            j1 = 0;
        else
            j1 = 8;
        Log.e("uppay", (new StringBuilder("visible = ")).append(j1).toString());
        b.setVisibility(j1);
        if(d_2 != null)
        {
            d_2.a(b);
        }
        // The header text is cleared while the list is open.
        if(j1 != 8)
            a.a("");
    }

    @Override
    public final void a(int index)
    {

        if(d_2 != null)
        {
            // Only forwards the index; the header title is not changed here.
            d_2.f(index);
        }
    }

    @Override
    public final void b(int index)
    {
    }

    public final void c(int index)
    {
        String title = ((com.unionpay.mobile.android.model.c_2)c.S.get(index)).c();
        a.a(title);
    }

    @Override
    public final int getId()
    {
        return a.getId();
    }
}
