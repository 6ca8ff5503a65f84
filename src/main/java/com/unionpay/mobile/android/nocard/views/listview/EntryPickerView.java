/*
 * Shows one payData.entries title in a header row, with an EntryListView over the same entries
 * below it, built without icons and hidden at first. A header click goes through
 * EntryHeaderClickListener to toggle(), which flips the list, reports to onToggle and blanks the
 * header while the list is open. Row clicks come back through RowClickListener to onRowClick and
 * go straight to onPick. Putting a title back after a pick or a close is left to showTitle.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Header row above a collapsible list over payData.entries. The list toggles open and shut from
 * the header.
 */
public final class EntryPickerView extends LinearLayout
	implements EntryListView.Listener
{

    /**
     * The picker's listener: onToggle(list) after the list was opened or closed, onPick(position)
     * when a row was picked.
     */
    public interface Listener
    {
        void onToggle(EntryListView list);

        void onPick(int position);
    }

    private EntryRowView header;
    private EntryListView list;
    private com.unionpay.mobile.android.model.PayData payData;
    private Listener listener;

    public EntryPickerView(Context context, com.unionpay.mobile.android.model.PayData paydata, Listener listener)
    {
        super(context);
        payData = paydata;
        this.listener = listener;
        com.unionpay.mobile.android.resource.ResourceManager rm = com.unionpay.mobile.android.resource.ResourceManager.getInstance(context);
        Drawable normalBackground = com.unionpay.mobile.android.utils.DrawableUtils.pressedSelector(com.unionpay.mobile.android.utils.DrawableUtils.roundedBackground(true),
                com.unionpay.mobile.android.utils.DrawableUtils.roundedBackground(false));
        int  iCardSize = com.unionpay.mobile.android.global.Dimens.ICON_SIZE;
        rm.getDrawable(1016, iCardSize, iCardSize);
        Drawable endIcon = rm.getDrawable(1011);
        Drawable paymentIcon = rm.getDrawable(1031);
        setOrientation(VERTICAL);
        header = new EntryRowView(context, normalBackground, paymentIcon, endIcon);
        // The header's id is its hash code, and getId() below reports this same id for the whole
        // picker.
        header.setId(header.hashCode());
        // The header starts with entries.get(0)'s title, so entries must hold at least one item.
        showTitle(0);
        header.setOnClickListener(new EntryHeaderClickListener(this));
        addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.unionpay.mobile.android.global.Dimens.ROW_HEIGHT));
        list = new EntryListView(context, payData.entries, this);
        // With icons null, no row gets a checked drawable; this also clears rowBackground and
        // endIcon.
        list.setIcons(null);
        list.build();
        // The list starts hidden.
        list.setVisibility(View.GONE);
        addView(list);
    }

    public final void toggle()
    {
        if(list == null)
            return;
        // Toggle: GONE becomes VISIBLE, any other state becomes GONE.
        int visibility;
        if(list.getVisibility() == View.GONE)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        Log.e("uppay", "visible = " + visibility);
        list.setVisibility(visibility);
        // The listener runs after setVisibility, so onToggle sees the new visibility.
        if(listener != null)
        {
            listener.onToggle(list);
        }
        // Closing does not restore a title, so the header stays blank until showTitle is called.
        if(visibility != View.GONE)
            header.setTitle("");
    }

    /**
     * Picking neither collapses the list nor updates the header; both are left to onPick.
     */
    @Override
    public final void onRowClick(int index)
    {

        if(listener != null)
        {
            listener.onPick(index);
        }
    }

    @Override
    public final void onIconClick(int index)
    {
    }

    /**
     * index must be a valid position in entries, or get() throws.
     */
    public final void showTitle(int index)
    {
        String title = ((com.unionpay.mobile.android.model.ListEntry)payData.entries.get(index)).getTitle();
        header.setTitle(title);
    }

    @Override
    public final int getId()
    {
        return header.getId();
    }
}
