/*
 * Robolectric tests of the character lookup screen, which is reached from the home query button.
 * setUp opens the screen for each test, and openQuery binds query and result afresh, so a test can
 * reopen the screen after changing files. A search runs from the query button or from the keyboard
 * search action. Its answer fills result, which stays hidden while the input is rejected.
 */
package com.jallano.chinesehigh.query;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.HomeGroupActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {

    private HomeGroupActivity home;
    private QueryActivity query;
    private TextView result;

    @Before
    public void setUp() {
        AppHost.prepare();
        home = AppHost.startHome();
        openQuery();
    }

    /**
     * Picks up the QueryActivity that the click just started, so the call must come right after
     * the click.
     */
    private void openQuery() {
        home.findViewById(R.id.home_query_btn).performClick();
        query = AppHost.next(QueryActivity.class);
        result = (TextView) query.findViewById(R.id.query_result_tv);
    }

    private void typeAndSearch(String text) {
        query.searchEdit.setText(text);
        query.findViewById(R.id.query_btn).performClick();
    }

    @Test
    public void pickedOrTypedCharacterShowsItsSensesOnNewLines() {
        // The quick-pick grid offers 20 characters with 以 first. Clicking a cell looks that
        // character up and hides the quick-pick layout.
        GridView grid = (GridView) query.findViewById(R.id.query_speed_gridview);
        assertEquals(20, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("以", ((TextView) cell.findViewById(R.id.item_query_gridview_tv)).getText().toString());
        cell.performClick();
        AppHost.waitFor(() -> result.getVisibility() == View.VISIBLE);
        // The result holds the character and its pinyin, then each sense numbered on its own line.
        assertEquals("以 yǐ \n①用，拿。\n②因为。\n③连词，来，用来。\n④在（某时）。", result.getText().toString());
        assertEquals(View.GONE, query.findViewById(R.id.query_speed_layout).getVisibility());

        query.searchEdit.setText("之");
        query.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> result.getText().toString().startsWith("之 zhī \n①到，往。"));
    }

    @Test
    public void onlyOneKnownCharacterIsLookedUp() {
        typeAndSearch("");
        assertEquals("请输入要查询的字", ShadowToast.getTextOfLatestToast());
        typeAndSearch("以为");
        assertEquals("当前仅支持单个字的查询", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, result.getVisibility());
        // The spaces around a single character don't count against the one-character rule. A
        // character that is not in the dictionary gives 无相关查询结果.
        typeAndSearch(" 龘 ");
        AppHost.waitFor(() -> "无相关查询结果".equals(result.getText().toString()));
    }

    /** A dictionary file that could not be opened is reported when a search runs. */
    @Test
    public void searchReportsADictionaryThatFailedToOpen() {
        // The dictionary file is deleted and the screen reopened, so the new activity finds no
        // file to open. A search then shows no result and toasts db_open_failed.
        new File(Constants.dbDir + "/chinese_high_dict.db").delete();
        openQuery();
        typeAndSearch("以");
        AppHost.waitFor(() -> "无相关查询结果".equals(result.getText().toString()));
        assertEquals(query.getString(R.string.db_open_failed), ShadowToast.getTextOfLatestToast());
    }
}
