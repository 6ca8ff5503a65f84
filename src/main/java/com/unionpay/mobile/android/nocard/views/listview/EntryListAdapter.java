package com.unionpay.mobile.android.nocard.views.listview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class EntryListAdapter extends BaseAdapter
{

    EntryListAdapter(EntryListView listView)
    {
        super();
        this.listView = listView;
    }

    @Override
    public final int getCount()
    {
        int i = 0;
        // A null or empty list counts as 0.
        if(listView.items != null && listView.items.size() > 0)
            i = listView.items.size();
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

        // The row rather than its children takes focus.
        if(viewgroup != null)
            viewgroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        View v;
        EntryRowView item;
        if(view == null)
        {
            Drawable checked = null;
            // Items must be model.ListEntry. A new row uses icons.get(0) as its checked drawable
            // only when getType() is 0 and icons is set.
            int type = ((com.unionpay.mobile.android.model.ListEntry)listView.items.get(i)).getType();
            if(type == 0 && listView.icons != null)
                checked = (Drawable)listView.icons.get(0);
            item = new EntryRowView(listView.context, listView.rowBackground, checked, listView.endIcon);
            v = item;
            item.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else
        {
            // EntryListView always passes null, so it never reaches this reuse branch.
            item = (EntryRowView)view;
            v = view;
        }
        // The Integer position tag is what RowClickListener and IconClickListener read back on click.
        v.setTag(Integer.valueOf(i));
        item.setTitle(((com.unionpay.mobile.android.model.ListEntry)listView.items.get(i)).getTitle());
        item.setIconClickListener(new IconClickListener(this));
        item.setPosition(i);
        return v;
    }

    final EntryListView listView;
}
