package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Vertical LinearLayout that builds one child per item of items through EntryListAdapter. Every
 * row is created up front rather than recycled.
 */
public final class EntryListView extends LinearLayout
{

    /**
     * The list's listener: onRowClick(position) for a row click, onIconClick(position) for a click
     * on the row's icon.
     */
    public interface Listener
    {
        void onRowClick(int position);

        void onIconClick(int position);
    }

    private static final int defaultRowHeight = com.unionpay.mobile.android.global.Dimens.ROW_HEIGHT;
    Context context;
    List items;
    private EntryListAdapter adapter;
    private int rowHeight;
    Listener listener;
    Drawable rowBackground;
    List icons;
    Drawable endIcon;

    public EntryListView(Context context, List items, Listener listener)
    {
        super(context);
        rowHeight = -1;
        this.context = context;
        this.items = items;
        this.listener = listener;
        setOrientation(VERTICAL);
    }

    public final void rebuildRows()
    {
        removeAllViews();
        // adapter is created in build(), so rebuildRows() must not run before build() has been
        // called once.
        int count = adapter.getCount();
        // -1 means no custom row height, so the default height is used.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight != -1 ? rowHeight : defaultRowHeight);
        int position = 0;
        // Loops over 0..count-1; with no items no views are added.
        do
        {
            if(position >= count)
                break;
            Drawable normal;
            Drawable selected;
            // A null convertView makes the adapter build a fresh row every time.
            View v = adapter.getView(position, null, null);
            // RowClickListener reads back the Integer position tag that the adapter sets on the row.
            v.setOnClickListener(new RowClickListener(this));
            addView(v, lp);
            // Background depends on position: a single row, the first row, the last row and middle
            // rows each get their own variant.
            if(position == 0 && position == count -1)
            {
                normal = com.unionpay.mobile.android.utils.DrawableUtils.roundedBackground(true);
                selected = com.unionpay.mobile.android.utils.DrawableUtils.roundedBackground(false);
            }
            else
            if(position == 0)
            {
                normal = com.unionpay.mobile.android.utils.DrawableUtils.background(-787971, 3);
                selected = com.unionpay.mobile.android.utils.DrawableUtils.background(-12607521, 3);
            }
            else
            if(position == count -1)
            {
                normal = com.unionpay.mobile.android.utils.DrawableUtils.background(-787971, 12);
                selected = com.unionpay.mobile.android.utils.DrawableUtils.background(-12607521, 12);
            }
            else
            {
                normal = com.unionpay.mobile.android.utils.DrawableUtils.background(-787971, 0);
                selected = com.unionpay.mobile.android.utils.DrawableUtils.background(-12607521, 0);
            }
            v.setBackgroundDrawable(com.unionpay.mobile.android.utils.DrawableUtils.pressedSelector(normal, selected));
            position++;
        } while(true);
    }

    /**
     * Sets icons, which the adapter reads for items whose getType() is 0, and clears rowBackground
     * and endIcon. It only takes effect on rows built afterwards by build() or rebuildRows().
     */
    public final void setIcons(List list)
    {
        rowBackground = null;
        icons = list;
        endIcon = null;
    }

    public final void build()
    {
        // The adapter is created once; later calls only rebuild the rows.
        if(adapter == null)
            adapter = new EntryListAdapter(this);
        rebuildRows();
    }
}
