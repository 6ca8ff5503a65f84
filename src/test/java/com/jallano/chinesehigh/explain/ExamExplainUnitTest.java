package com.jallano.chinesehigh.explain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.GroupExamPracticeActivity;
import com.jallano.chinesehigh.HomeGroupActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.practice.PracticeActivity;
import com.jallano.chinesehigh.practice.PracticeDatabase;
import com.jallano.chinesehigh.practice.PracticeErrorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamExplainUnitTest {

    @Before
    public void setUp() {
        AppHost.prepare();
    }

    static ExamExplainUnitActivity open(GroupExamPracticeActivity exam, int cell) {
        GridView grid = exam.findViewById(R.id.group_exampractice_gridview);
        grid.getAdapter().getView(cell, null, grid).performClick();
        return AppHost.next(ExamExplainUnitActivity.class);
    }

    static void click(ExamExplainUnitActivity list, int row) {
        ListView lv = list.findViewById(R.id.unit_listview);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, 0);
    }

    @Test
    public void categoryRowsOpenPracticeOrExplanation() {
        HomeGroupActivity home = AppHost.startHome();
        GroupExamPracticeActivity exam = (GroupExamPracticeActivity) AppHost.openTab(home, 1);
        ExamExplainUnitActivity list = open(exam, 0);
        assertEquals("字音练习", ((android.widget.TextView) list.findViewById(R.id.topbar_text)).getText().toString());
        ListView lv = list.findViewById(R.id.unit_listview);
        assertEquals(list.getResources().getStringArray(R.array.exam_practice00).length, lv.getAdapter().getCount());
        click(list, 2);
        PracticeActivity p = AppHost.next(PracticeActivity.class);
        assertEquals(10, p.getIntent().getIntExtra(Constants.termIndexExtra, -1));
        assertEquals(3, p.getIntent().getIntExtra(Constants.unitIndexExtra, -1));
        click(list, 7);
        ExplainShowActivity e = AppHost.next(ExplainShowActivity.class);
        assertEquals(R.raw.unit_exam00_00, e.resolveRawResId());
        assertEquals("常见多音字", ((android.widget.TextView) e.findViewById(R.id.topbar_text)).getText().toString());
        click(open(exam, 5), 2);
        assertEquals(12, AppHost.next(PracticeErrorActivity.class).getIntent().getIntExtra(Constants.termIndexExtra, -1));
    }

    /** Every row of every category the 考试 tab opens reaches questions or an explanation file. */
    @Test
    public void everyCategoryRowHasItsContent() {
        HomeGroupActivity home = AppHost.startHome();
        GroupExamPracticeActivity exam = (GroupExamPracticeActivity) AppHost.openTab(home, 1);
        PracticeDatabase db = new PracticeDatabase();
        db.open(home);
        int[] cells = { 0, 1, 2, 3, 4, 6, 7, 8, 14, 15, 16 };
        int explained = 0;
        for (int cell : cells) {
            ExamExplainUnitActivity list = open(exam, cell);
            for (int row = 0; row < list.unitTitles.length; row++) {
                click(list, row);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                if (next.getComponent().getClassName().equals(PracticeActivity.class.getName())) {
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    assertFalse(cell + "/" + row, db.queryByTermAndUnit(next.getIntExtra(Constants.termIndexExtra, -1),
                            next.getIntExtra(Constants.unitIndexExtra, -1)).isEmpty());
                } else {
                    ExplainShowActivity e = AppHost.next(ExplainShowActivity.class);
                    String name = list.getResources().getResourceEntryName(e.resolveRawResId());
                    String html = e.readRawText(e.resolveRawResId());
                    assertTrue(cell + "/" + row + " " + name, html.contains(list.unitTitles[row]));
                    explained++;
                }
            }
        }
        assertEquals(26, explained);
    }
}
