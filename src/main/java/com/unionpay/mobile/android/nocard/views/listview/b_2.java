package com.unionpay.mobile.android.nocard.views.listview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class b_2 extends BaseAdapter
{

    b_2(a_2 listView)
    {
        super();
        a = listView;
    }

    @Override
    public final int getCount()
    {
        int i = 0;
        // A null or empty list counts as 0.
        if(a.c != null && a.c.size() > 0)
            i = a.c.size();
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {

        // 0x60000 is FOCUS_BLOCK_DESCENDANTS, so the row rather than its children takes focus.
        if(viewgroup != null)
            viewgroup.setDescendantFocusability(0x60000);
        View v;
        d item;
        if(view == null)
        {
            Drawable checked = null;
            int extra_list = 0;
            // Items must be model.c_2. A new row uses h.get(0) as its checked drawable only when
            // d() is 0 and h is set.
            extra_list = ((com.unionpay.mobile.android.model.c_2)a.c.get(i)).d();
            if(extra_list == 0 && a.h != null)
                checked = (Drawable)a.h.get(0);
            item = new d(a.b, a.g, checked, a.i);
            v = item;
            item.setDescendantFocusability(0x60000);
        } else
        {
            // a_2 always passes null, so it never reaches this reuse branch.
            item = (d)view;
            v = view;
        }
        // The Integer position tag is what c_2 and f read back on click.
        v.setTag(Integer.valueOf(i));
        item.a(((com.unionpay.mobile.android.model.c_2)a.c.get(i)).c());
        item.a(new f(this));
        item.a(i);
        return v;
    }

    final a_2 a;
}
