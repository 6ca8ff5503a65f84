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

import com.unionpay.mobile.android.model.b_2;
import com.unionpay.mobile.android.model.c_2;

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

    private static List entries(String... titles)
    {
        List list = new ArrayList();
        for(int k = 0; k < titles.length; k++)
            list.add(new c_2(titles[k], k % 2));
        return list;
    }

    private static String title(View row)
    {
        return ((TextView)((d)row).getChildAt(1)).getText().toString();
    }

    private static View icon(View row)
    {
        return ((d)row).getChildAt(0);
    }

    @Test
    public void eShowsFirstTitleTogglesAndForwardsRowClicks()
    {
        b_2 pd = new b_2();
        pd.S = entries("工商银行", "建设银行");
        final List<a_2> toggled = new ArrayList<>();
        e view = new e(act, pd, new e$a() {
            public void a(a_2 list) { toggled.add(list); calls.add("a" + list.getVisibility()); }
            public void f(int position) { calls.add("f" + position); }
        });
        act.setContentView(view);
        View header = view.getChildAt(0);
        a_2 list = (a_2)view.getChildAt(1);
        assertEquals("工商银行", title(header));
        assertEquals(header.getId(), view.getId());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(2, list.getChildCount());

        header.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("", title(header));
        assertSame(list, toggled.get(0));
        list.getChildAt(1).performClick();
        header.performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(Arrays.asList("a0", "f1", "a8"), calls);
        view.c(1);
        assertEquals("建设银行", title(header));
    }

    @Test
    public void gShowsSelectionTogglesAndPicks()
    {
        b_2 pd = new b_2();
        pd.i = entries("6222 0001", "6222 0002", "6222 0003");
        pd.E = 2;
        g view = new g(act, pd, new g$a() {
            public void f(int position) { calls.add("f" + position); }
        });
        act.setContentView(view);
        View header = view.getChildAt(0);
        a_2 list = (a_2)view.getChildAt(1);
        assertEquals(0, pd.E);
        assertEquals("6222 0001", title(header));
        assertEquals(View.GONE, list.getVisibility());

        header.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("", title(header));
        list.getChildAt(2).performClick();
        assertEquals(2, pd.E);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("6222 0003", title(header));
        header.performClick();
        header.performClick();
        assertEquals("6222 0003", title(header));
        // entries with d() == 0 carry the card icon, whose click reaches the listener
        assertNotNull(((ImageView)icon(list.getChildAt(0))).getDrawable());
        assertNull(((ImageView)icon(list.getChildAt(1))).getDrawable());
        icon(list.getChildAt(2)).performClick();
        assertEquals(Arrays.asList("f2"), calls);
    }

    @Test
    public void gRemovalKeepsSelectionOnSameCard()
    {
        b_2 pd = new b_2();
        pd.i = entries("A", "B", "C", "D");
        g view = new g(act, pd, null);
        a_2 list = (a_2)view.getChildAt(1);
        view.a(2);
        view.c(0);
        assertEquals(1, pd.E);
        assertEquals("C", ((c_2)pd.i.get(pd.E)).c());
        assertEquals(3, list.getChildCount());
        view.c(2);
        assertEquals(1, pd.E);
        assertEquals(2, pd.i.size());
        view.c(7);
        assertEquals(1, pd.E);
        assertEquals(2, pd.i.size());
        assertEquals("C", title(list.getChildAt(1)));
        view.c(1);
        assertEquals(0, pd.E);
        assertEquals(Arrays.asList("B"), titles(pd.i));
        assertEquals(View.VISIBLE, list.getVisibility());
        view.c(0);
        assertEquals(-1, pd.E);
        assertEquals(0, pd.i.size());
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
            out.add(((c_2)o).c());
        return out;
    }

    @Test
    public void listRowsReportTheirPositions()
    {
        a_2 list = new a_2(act, entries("甲", "乙", "丙"), new a$b() {
            public void a(int position) { calls.add("a" + position); }
            public void b(int position) { calls.add("b" + position); }
        });
        list.a(Arrays.asList(new android.graphics.drawable.ColorDrawable(0xFFFF0000)));
        list.b();
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        icon(list.getChildAt(2)).performClick();
        assertEquals(Arrays.asList("a1", "b2"), calls);
        assertEquals("乙", title(list.getChildAt(1)));
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, ((ViewGroup)list.getChildAt(0)).getDescendantFocusability());
        list.a();
        assertEquals(3, list.getChildCount());
        a_2 empty = new a_2(act, null, null);
        empty.b();
        assertEquals(0, empty.getChildCount());
    }
}
