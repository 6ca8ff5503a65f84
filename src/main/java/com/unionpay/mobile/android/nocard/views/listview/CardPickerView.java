package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Like EntryPickerView, but over payData.cards, with payData.selectedCard as the selected index.
 * Picking a row updates the header and collapses the list.
 */
public final class CardPickerView extends LinearLayout
    implements EntryListView.Listener
{

    /**
     * The picker's listener: onCardIconClick(position) when a row's icon was clicked.
     */
    public interface Listener
    {
        void onCardIconClick(int position);
    }

    private EntryRowView header;
    private EntryListView list;
    private com.unionpay.mobile.android.model.PayData payData;
    private Listener listener;

    public CardPickerView(Context context, com.unionpay.mobile.android.model.PayData paydata, Listener listener)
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
        // Selection resets to the first item; cards must be non-empty or the next get(0) throws.
        payData.selectedCard = 0;
        header = new EntryRowView(context, normalBackground, paymentIcon, endIcon);
        header.setTitle(((com.unionpay.mobile.android.model.ListEntry)payData.cards.get(0)).getTitle());
        header.setOnClickListener(new CardHeaderClickListener(this));
        // Header height uses CARD_HEADER_HEIGHT, unlike EntryPickerView, which uses ROW_HEIGHT.
        addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.unionpay.mobile.android.global.Dimens.CARD_HEADER_HEIGHT));
        list = new EntryListView(context, payData.cards, this);
        ArrayList icons = new ArrayList();
        // Given as the list's icons, so items whose getType() is 0 show this drawable.
        icons.add(rm.getDrawable(1016, iCardSize, iCardSize));
        list.setIcons(icons);
        list.build();
        list.setVisibility(View.GONE);
        addView(list);
    }

    final void toggleList()
    {
        if(list == null)
            return;
        int visibility;
        boolean opening;
        if(list.getVisibility() == View.GONE)
            opening = true;
        else
            opening = false;
        // opening means the list was hidden and is now shown, so the header is cleared. Hiding
        // it shows the card at selectedCard again, or nothing once the list is empty
        // (selectedCard is -1).
        if(opening)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        list.setVisibility(visibility);
        if(!opening && payData.selectedCard >= 0)
        {
            String title = ((com.unionpay.mobile.android.model.ListEntry)payData.cards.get(payData.selectedCard)).getTitle();
            header.setTitle(title);
        } else
        {
            header.setTitle("");
        }
    }

    public final void toggle()
    {
        toggleList();
    }

    @Override
    public final void onRowClick(int index)
    {
        // selectedCard is stored before toggleList() so the header text set on collapse matches
        // the new choice.
        payData.selectedCard = index;
        toggleList();
        String cardNumber = ((com.unionpay.mobile.android.model.ListEntry)payData.cards.get(index)).getTitle();
        header.setTitle(cardNumber);
    }

    @Override
    public final void onIconClick(int index)
    {
        // Clicks routed through IconClickListener go to the listener's onCardIconClick.
        if(listener != null)
        {
            listener.onCardIconClick(index);
        }
    }

    /**
     * Removes a card and shifts selectedCard so it still points at the same card. Removing the
     * selected one resets it to 0, and removing an earlier one decrements it, e.g. 3, remove 1
     * gives 2. An emptied list sets it to -1.
     */
    public final void remove(int position)
    {
        if(payData.cards != null)
        {
            // An out-of-range position leaves the list unchanged, but selectedCard is still
            // adjusted.
            if(position < payData.cards.size())
            {
                payData.cards.remove(position);
            }
        }
        if(payData.cards != null && payData.cards.size() > 0)
        {
            if(position == payData.selectedCard)
                payData.selectedCard = 0;
            else
            if(position < payData.selectedCard)
                payData.selectedCard = -1 + payData.selectedCard;
            // Rebuilds the rows so their tag positions match the new indexes.
            list.rebuildRows();
            return;
        } else
        {
            payData.selectedCard = -1;
            list.rebuildRows();
            return;
        }
    }
}
