/*
 * Robolectric tests of three list views on a bare activity. EntryListView draws one EntryRowView
 * per ListEntry, with an icon as child 0 and the title as child 1. EntryPickerView and
 * CardPickerView each put a header row above such a list that opens and closes it. entries gives
 * the entries alternating types 0 and 1 by position, and calls records listener events as short
 * strings in the order they arrive. The card picker keeps the chosen index in PayData.selectedCard
 * and keeps it on the same card when cards are removed.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.model.PayData;
import com.unionpay.mobile.android.model.ListEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardListTest
{
    private Activity act;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp()
    {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The type is k % 2, so even positions get type 0 and odd positions type 1.
     */
    private static List entries(String... titles)
    {
        List list = new ArrayList();
        for(int k = 0; k < titles.length; k++)
            list.add(new ListEntry(titles[k], k % 2));
        return list;
    }

    private static String title(View row)
    {
        return ((TextView)((EntryRowView)row).getChildAt(1)).getText().toString();
    }

    private static View icon(View row)
    {
        return ((EntryRowView)row).getChildAt(0);
    }

    @Test
    public void entryPickerShowsFirstTitleTogglesAndForwardsRowClicks()
    {
        PayData pd = new PayData();
        pd.entries = entries("工商银行", "建设银行");
        final List<EntryListView> toggled = new ArrayList<>();
        // onToggle logs a followed by the list's visibility after the toggle, so a0 means VISIBLE
        // and a8 means GONE.
        EntryPickerView view = new EntryPickerView(act, pd, new EntryPickerView.Listener() {
            public void onToggle(EntryListView list) { toggled.add(list); calls.add("a" + list.getVisibility()); }
            public void onPick(int position) { calls.add("f" + position); }
        });
        act.setContentView(view);
        View header = view.getChildAt(0);
        EntryListView list = (EntryListView)view.getChildAt(1);
        assertEquals("工商银行", title(header));
        // The header carries the same id as the picker view.
        assertEquals(header.getId(), view.getId());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(2, list.getChildCount());

        // Opening the list blanks the header title.
        header.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("", title(header));
        assertSame(list, toggled.get(0));
        list.getChildAt(1).performClick();
        header.performClick();
        assertEquals(View.GONE, list.getVisibility());
        // Opening logged a0, the row click f1 and closing a8.
        assertEquals(Arrays.asList("a0", "f1", "a8"), calls);
        view.showTitle(1);
        assertEquals("建设银行", title(header));
    }

    @Test
    public void cardPickerShowsSelectionTogglesAndPicks()
    {
        PayData pd = new PayData();
        pd.cards = entries("6222 0001", "6222 0002", "6222 0003");
        // The starting value 2 does not survive construction: the selection is reset to 0 and the
        // header shows the first card.
        pd.selectedCard = 2;
        CardPickerView view = new CardPickerView(act, pd, new CardPickerView.Listener() {
            public void onCardIconClick(int position) { calls.add("f" + position); }
        });
        act.setContentView(view);
        View header = view.getChildAt(0);
        EntryListView list = (EntryListView)view.getChildAt(1);
        assertEquals(0, pd.selectedCard);
        assertEquals("6222 0001", title(header));
        assertEquals(View.GONE, list.getVisibility());

        header.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("", title(header));
        // Picking a row stores its index, closes the list and shows that row's title in the
        // header.
        list.getChildAt(2).performClick();
        assertEquals(2, pd.selectedCard);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("6222 0003", title(header));
        // Opening and closing the list without picking restores the chosen card's title.
        header.performClick();
        header.performClick();
        assertEquals("6222 0003", title(header));
        // entries with getType() == 0 carry the card icon, whose click reaches the listener
        assertNotNull(((ImageView)icon(list.getChildAt(0))).getDrawable());
        assertNull(((ImageView)icon(list.getChildAt(1))).getDrawable());
        // Only f2 is recorded: the icon click reaches onCardIconClick with the position of its
        // row.
        icon(list.getChildAt(2)).performClick();
        assertEquals(Arrays.asList("f2"), calls);
    }

    @Test
    public void cardPickerRemovalKeepsSelectionOnSameCard()
    {
        PayData pd = new PayData();
        pd.cards = entries("A", "B", "C", "D");
        // The picker accepts a null listener.
        CardPickerView view = new CardPickerView(act, pd, null);
        EntryListView list = (EntryListView)view.getChildAt(1);
        // Selects C at index 2.
        view.onRowClick(2);
        // Removing a card before the selection moves the index down from 2 to 1, still pointing at
        // C.
        view.remove(0);
        assertEquals(1, pd.selectedCard);
        assertEquals("C", ((ListEntry)pd.cards.get(pd.selectedCard)).getTitle());
        assertEquals(3, list.getChildCount());
        // Removing D, which comes after the selection, leaves the index at 1. An out-of-range
        // position such as 7 changes nothing.
        view.remove(2);
        assertEquals(1, pd.selectedCard);
        assertEquals(2, pd.cards.size());
        view.remove(7);
        assertEquals(1, pd.selectedCard);
        assertEquals(2, pd.cards.size());
        assertEquals("C", title(list.getChildAt(1)));
        // Removing the selected C leaves B at index 0 as the selection, and the list is shown.
        view.remove(1);
        assertEquals(0, pd.selectedCard);
        assertEquals(Arrays.asList("B"), titles(pd.cards));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Removing the last card sets the selection to -1.
        view.remove(0);
        assertEquals(-1, pd.selectedCard);
        assertEquals(0, pd.cards.size());
        // the shown list loses its last row, and the header still closes it
        assertEquals(0, list.getChildCount());
        view.getChildAt(0).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("", title(view.getChildAt(0)));
    }

    private static List<String> titles(List items)
    {
        List<String> out = new ArrayList<>();
        for(Object o : items)
            out.add(((ListEntry)o).getTitle());
        return out;
    }

    @Test
    public void listRowsReportTheirPositions()
    {
        // onRowClick and onIconClick both receive the position of the row.
        EntryListView list = new EntryListView(act, entries("甲", "乙", "丙"), new EntryListView.Listener() {
            public void onRowClick(int position) { calls.add("a" + position); }
            public void onIconClick(int position) { calls.add("b" + position); }
        });
        // Only one icon is given for three rows. build then creates the rows.
        list.setIcons(Arrays.asList(new android.graphics.drawable.ColorDrawable(0xFFFF0000)));
        list.build();
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        icon(list.getChildAt(2)).performClick();
        assertEquals(Arrays.asList("a1", "b2"), calls);
        assertEquals("乙", title(list.getChildAt(1)));
        // Each row blocks focus from its children.
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, ((ViewGroup)list.getChildAt(0)).getDescendantFocusability());
        list.rebuildRows();
        assertEquals(3, list.getChildCount());
        // Null entries with a null listener build no rows.
        EntryListView empty = new EntryListView(act, null, null);
        empty.build();
        assertEquals(0, empty.getChildCount());
    }
}
