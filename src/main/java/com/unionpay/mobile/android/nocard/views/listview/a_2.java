package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Vertical LinearLayout that builds one child per item of c through b_2. Every row is created up
 * front rather than recycled.
 */
public final class a_2 extends LinearLayout
{

    private static final int a = com.unionpay.mobile.android.global.a_2.y;
    Context b;
    List c;
    private b_2 d_2;
    private int e;
    a$b f;
    Drawable g;
    List h;
    Drawable i;

    public a_2(Context context, List items, a$b listener)
    {
        super(context);
        b = null;
        c = null;
        d_2 = null;
        e = -1;
        f = null;
        g = null;
        h = null;
        i = null;
        b = context;
        c = items;
        f = listener;
        setOrientation(1);
    }

    public final void a()
    {
        removeAllViews();
        // d_2 is created in b(), so a() must not run before b() has been called once.
        int count = d_2.getCount();
        // -1 means no custom row height, so the global height a is used.
        int i = e != -1 ? e : a;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, i);
        int itemCount = count;
        int i2 = 0;
        // Loops over 0..count-1; with no items no views are added.
        do
        {
            if(i2 >= itemCount)
                break;
            android.graphics.drawable.Drawable normal;
            android.graphics.drawable.Drawable selected;
            // A null convertView makes b_2 build a fresh row every time.
            View v = d_2.getView(i2, null, null);
            // c_2 reads back the Integer position tag that b_2 sets on the row.
            v.setOnClickListener(new c_2(this));
            addView(v, lp);
            // Background depends on position: a single row, the first row, the last row and middle
            // rows each get their own variant.
            if(i2 == 0 && i2 == itemCount -1)
            {
                normal = com.unionpay.mobile.android.utils.d.a(true);
                selected = com.unionpay.mobile.android.utils.d.a(false);
            }
            else
            if(i2 == 0)
            {
                normal = com.unionpay.mobile.android.utils.d.b(-787971, 3);
                selected = com.unionpay.mobile.android.utils.d.b(-12607521, 3);
            }
            else
            if(i2 == itemCount -1)
            {
                normal = com.unionpay.mobile.android.utils.d.b(-787971, 12);
                selected = com.unionpay.mobile.android.utils.d.b(-12607521, 12);
            }
            else
            {
                normal = com.unionpay.mobile.android.utils.d.b(-787971, 0);
                selected = com.unionpay.mobile.android.utils.d.b(-12607521, 0);
            }
            v.setBackgroundDrawable(com.unionpay.mobile.android.utils.d.a(normal, selected));
            i2++;
        } while(true);
    }

    /**
     * Sets h, which b_2 reads for items whose d() is 0, and clears g and i. It only takes effect
     * on rows built afterwards by b() or a().
     */
    public final void a(List list)
    {
        g = null;
        h = list;
        i = null;
    }

    public final void b()
    {
        // The adapter is created once; later calls only rebuild the rows.
        if(d_2 == null)
            d_2 = new b_2(this);
        a();
    }
}
