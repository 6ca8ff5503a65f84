/*
 * Exercises the idiom tab of the home screen in three areas. Prefix suggestions appear as text is
 * typed into the query box. Full searches either open a result screen or raise a toast, and a
 * search history is kept in preferences and shown in a grid. Setup opens tab 2 and keeps both the
 * host and the tab activity, and the tests read the tab's fields (query box, adapter, querying
 * flag, preferences) directly. Each helper waits on the querying flag so the background prefix
 * lookup finishes before results are read or a search is fired.
 */
package com.jallano.chinesehigh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.HomeGroupActivity;
import com.jallano.chinesehigh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdiomActivityTest {

    private HomeGroupActivity home;
    private IdiomActivity idiom;

    @Before
    public void setUp() {
        AppHost.prepare();
        home = AppHost.startHome();
        idiom = (IdiomActivity) AppHost.openTab(home, 2);
    }

    /**
     * Renders every adapter row and joins the rows as "first text|second text;", so a whole
     * suggestion list can be compared as one string. The expected values show the idiom in the
     * first view and its pinyin in the second, and an empty list gives an empty string.
     */
    private String type(String text) {
        idiom.queryEdit.setText(text);
        AppHost.waitFor(() -> !idiom.querying);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < idiom.queryResultAdapter.getCount(); i++) {
            View row = idiom.queryResultAdapter.getView(i, null, idiom.queryListView);
            rows.append(((TextView) row.findViewById(R.id.item_query_tv_english)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.item_query_tv_chinese)).getText()).append(';');
        }
        return rows.toString();
    }

    private void search(String text) {
        idiom.queryEdit.setText(text);
        // Waiting for the prefix lookup first keeps the button click from racing the suggestion
        // query that setText starts.
        AppHost.waitFor(() -> !idiom.querying);
        idiom.findViewById(R.id.query_btn).performClick();
    }

    private <T extends android.app.Activity> T opened(Class<T> cls) {
        // Blocks until some activity start is queued, then lets AppHost.next build the screen of
        // the given class.
        AppHost.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.next(cls);
    }

    private void returnToTab() {
        // Pausing and resuming the host brings the tab back to the foreground, which is when its
        // history grid is rebuilt from preferences.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppHost.idle();
    }

    @Test
    public void typingListsIdiomsStartingWithThePrefix() {
        // Matching uses the leading characters only. 画 returns both 画 idioms in this order, while
        // 蛇, which appears only inside 画蛇添足, returns nothing.
        assertEquals("画蛇添足|huà shé tiān zú;画龙点睛|huà lóng diǎn jīng;", type("画"));
        assertEquals(View.VISIBLE, idiom.queryListView.getVisibility());
        assertEquals("", type("蛇"));
        type("画");
        // Clearing the box must leave the list empty rather than list every idiom.
        idiom.queryEdit.setText("");
        assertEquals(0, idiom.queryListView.getAdapter().getCount());
    }

    @Test
    public void searchOpensTheIdiomWithItsFieldsOrTellsWhyNot() {
        search("守株待兔");
        IdiomResultActivity result = opened(IdiomResultActivity.class);
        assertEquals("守株待兔", ((TextView) result.findViewById(R.id.topbar_text)).getText().toString());
        // The result holds 15 entries. Entry 0 carries the pinyin, and row 1 is the explanation
        // with its bracketed title.
        assertEquals(15, result.items.size());
        ListView list = result.findViewById(R.id.idiom_result_listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("[成语解释]", ((TextView) row.findViewById(R.id.item_query_tv_title)).getText().toString());
        assertEquals("比喻死守狭隘经验，不知变通。",
                ((TextView) row.findViewById(R.id.item_query_tv_value)).getText().toString());
        assertEquals("shǒu zhū dài tù", ((IdiomPinyin) result.items.get(0)).getPinyin());

        // An empty box and a two-character entry are both rejected with their own toasts. A
        // well-formed but unknown four-character idiom is looked up, and its no-info toast comes
        // later, hence the wait.
        search("");
        assertEquals("请输入要查询的成语", ShadowToast.getTextOfLatestToast());
        search("一心");
        assertEquals("请输入正确的成语", ShadowToast.getTextOfLatestToast());
        idiom.queryEdit.setText("一二三四");
        // The keyboard's search action takes the same path as the button.
        idiom.queryEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> "暂无该成语的相关信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyKeepsSearchesNewestFirstAndClears() {
        search("画蛇添足");
        opened(IdiomResultActivity.class).finish();
        search("一二三四");
        // The box is cleared after this search even though it fails, and the wait detects that
        // before the test returns to the tab.
        AppHost.waitFor(() -> idiom.queryEdit.length() == 0);
        returnToTab();
        // History is one string joined by underscores, newest first, and the unknown idiom is
        // recorded too.
        assertEquals("一二三四_画蛇添足", idiom.prefs.getString("idiom_history", null));
        GridView grid = (GridView) idiom.findViewById(R.id.query_history_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        TextView cell = (TextView) grid.getAdapter().getView(1, null, grid);
        assertEquals("画蛇添足", cell.getText().toString());
        View clear = idiom.findViewById(R.id.query_clear_history);
        assertEquals(View.VISIBLE, clear.getVisibility());

        cell.performClick();
        assertEquals("画蛇添足", ((TextView) opened(IdiomResultActivity.class)
                .findViewById(R.id.topbar_text)).getText().toString());
        // Searching again from a history cell prepends the idiom without removing its older copy,
        // so duplicates accumulate.
        assertEquals("画蛇添足_一二三四_画蛇添足", idiom.prefs.getString("idiom_history", null));

        clear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清空历史记录吗？",
                ((TextView) dialog.findViewById(R.id.commondialog_tipmsg)).getText().toString());
        // Cancel keeps all three entries. Only OK removes the key, empties the grid and hides the
        // clear row.
        dialog.findViewById(R.id.commondialog_cancel).performClick();
        assertEquals(3, idiom.loadHistory().length);
        clear.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
        assertNull(idiom.prefs.getString("idiom_history", null));
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
