/*
 * Checks that the exam-practice tab's category grid opens ExamExplainUnitActivity, and that its
 * rows lead to PracticeActivity, ExplainShowActivity or PracticeErrorActivity. open() clicks a
 * cell view built by the grid's adapter. click() fires an item click with a fresh row view, and
 * AppHost.next then takes the screen that was started.
 */
package com.jallano.chinesehigh.explain;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.GroupExamPracticeActivity;
import com.jallano.chinesehigh.HomeGroupActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.practice.PracticeActivity;
import com.jallano.chinesehigh.practice.PracticeErrorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamExplainUnitTest {

    @Before
    public void setUp() {
        AppHost.prepare();
    }

    static ExamExplainUnitActivity open(GroupExamPracticeActivity exam, int cell) {
        GridView grid = exam.findViewById(R.id.group_exampractice_gridview);
        // The cell is built with a null convertView and clicked directly, so its own click
        // handling starts the list, not the grid's item listener.
        grid.getAdapter().getView(cell, null, grid).performClick();
        return AppHost.next(ExamExplainUnitActivity.class);
    }

    static void click(ExamExplainUnitActivity list, int row) {
        ListView lv = list.findViewById(R.id.unit_listview);
        // The row view is built from the adapter rather than taken from the laid-out children, so
        // any position can be clicked.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, 0);
    }

    @Test
    public void categoryRowsOpenPracticeOrExplanation() {
        HomeGroupActivity home = AppHost.startHome();
        GroupExamPracticeActivity exam = (GroupExamPracticeActivity) AppHost.openTab(home, 1);
        ExamExplainUnitActivity list = open(exam, 0);
        assertEquals("字音练习", ((android.widget.TextView) list.findViewById(R.id.topbar_text)).getText().toString());
        ListView lv = list.findViewById(R.id.unit_listview);
        // The row count must equal the length of the exam_practice00 string array.
        assertEquals(list.getResources().getStringArray(R.array.exam_practice00).length, lv.getAdapter().getCount());
        // In cell 0, row 2 opens practice with term 10 and unit 3. Row 7 opens the explanation for
        // unit_exam00_00, titled 常见多音字.
        click(list, 2);
        PracticeActivity p = AppHost.next(PracticeActivity.class);
        assertEquals(10, p.getIntent().getIntExtra(Constants.termIndexExtra, -1));
        assertEquals(3, p.getIntent().getIntExtra(Constants.unitIndexExtra, -1));
        click(list, 7);
        ExplainShowActivity e = AppHost.next(ExplainShowActivity.class);
        assertEquals(R.raw.unit_exam00_00, e.resolveRawResId());
        assertEquals("常见多音字", ((android.widget.TextView) e.findViewById(R.id.topbar_text)).getText().toString());
        // In cell 5, row 2 opens PracticeErrorActivity with term 12 instead.
        click(open(exam, 5), 2);
        assertEquals(12, AppHost.next(PracticeErrorActivity.class).getIntent().getIntExtra(Constants.termIndexExtra, -1));
    }
}
