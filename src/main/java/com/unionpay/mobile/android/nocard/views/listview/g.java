package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Like e, but over c.i, with c.E as the selected index. Picking a row updates the header and
 * collapses the list.
 */
public final class g extends LinearLayout
    implements a$b
{

    private d a;
    private a_2 b;
    private com.unionpay.mobile.android.model.b_2 c;
    private g$a d_2;

    public g(Context context, com.unionpay.mobile.android.model.b_2 paydata, g$a listener)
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
        // Selection resets to the first item; c.i must be non-empty or the next get(0) throws.
        c.E = 0;
        a = new d(context, normalBackgroud, paymentIcon, endIcon);
        a.a(((com.unionpay.mobile.android.model.c_2)c.i.get(0)).c());
        a.setOnClickListener(new i(this));
        // Header height uses global a_2.m, unlike e, which uses y.
        ViewGroup.LayoutParams layoutparams1 = new ViewGroup.LayoutParams(-1, com.unionpay.mobile.android.global.a_2.m);
        addView(a, layoutparams1);
        b = new a_2(context, c.i, this);
        ArrayList arraylist = new ArrayList();
        // Given as h, so items whose d() is 0 show this drawable.
        arraylist.add(rm.a(1016, iCardSize, iCardSize));
        b.a(arraylist);
        b.b();
        b.setVisibility(8);
        addView(b);
    }

    final void b()
    {
        if(b == null)
            return;
        int i1 = 0;
        int visibility = b.getVisibility();
        boolean flag;
        if(visibility == 8)
            flag = true;
        else
            flag = false;
        // flag true means the list was hidden and is now shown, so the header is cleared. Hiding
        // it shows the item at c.E again, or nothing once the list is empty (E is -1).
        if(flag)
            i1 = 0;
        else
            i1 = 8;
        b.setVisibility(i1);
        if(!flag && c.E >= 0)
        {
            String s = ((com.unionpay.mobile.android.model.c_2)c.i.get(c.E)).c();
            a.a(s);
        } else
        {
            a.a("");
        }
    }

    public final void a()
    {
        b();
    }

    @Override
    public final void a(int index)
    {
        // E is stored before b() so the header text set on collapse matches the new choice.
        c.E = index;
        a_2 listView = b;
        b();
        String cardNumber = ((com.unionpay.mobile.android.model.c_2)c.i.get(index)).c();
        a.a(cardNumber);
        if(d_2 != null)
        {
            g$a listener = d_2;
        }
    }

    @Override
    public final void b(int index)
    {
        // Clicks routed through f go to d_2.f.
        if(d_2 != null)
        {
            d_2.f(index);
        }
    }

    /**
     * Removes an entry and shifts c.E so it still points at the same item. Removing the selected
     * one resets E to 0, and removing an earlier one decrements it, e.g. E=3, remove 1 gives 2. An
     * emptied list sets E to -1.
     */
    public final void c(int position)
    {
        com.unionpay.mobile.android.model.b_2 paydata = c;
        if(paydata.i != null)
        {
            int i1 = paydata.i.size();
            // An out-of-range position leaves the list unchanged, but E is still adjusted.
            if(position < i1)
            {
                paydata.i.remove(position);
            }
        }
        if(c.i != null && c.i.size() > 0)
        {
            if(position == c.E)
                c.E = 0;
            else
            if(position < c.E)
                c.E = -1 + c.E;
            // Rebuilds the rows so their tag positions match the new indexes.
            b.a();
            return;
        } else
        {
            c.E = -1;
            b.a();
            return;
        }
    }
}
