/*
 * Tests the question practice screen, reached both from an exam category and from the textbook
 * player. The static helpers walk the exam tab's grid and category list as a user would and read a
 * question's error flag straight from the practice database file. They also pick an answer option
 * by index 0 to 3 and read the latest dialog's message. The checks cover the grading text,
 * explanations, the wrong-answer record, the once-only auto-add tip, adding by long press, and the
 * absence of that tip on the textbook path.
 */
package com.jallano.chinesehigh.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.GroupExamPracticeActivity;
import com.jallano.chinesehigh.HomeGroupActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.book.PlayerBookActivityTest;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.explain.ExamExplainUnitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    @Before
    public void setUp() {
        AppHost.prepare();
    }

    /** The 考试 tab's cell, then the category list's row, as the user taps them. */
    static ExamExplainUnitActivity openCategory(HomeGroupActivity home, int cell) {
        GroupExamPracticeActivity exam = (GroupExamPracticeActivity) AppHost.openTab(home, 1);
        GridView grid = exam.findViewById(R.id.group_exampractice_gridview);
        grid.getAdapter().getView(cell, null, grid).performClick();
        return AppHost.next(ExamExplainUnitActivity.class);
    }

    static void clickRow(ExamExplainUnitActivity list, int row) {
        ListView lv = list.findViewById(R.id.unit_listview);
        // Passes the row index as the position and 0 as the id to the list's item-click handling.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, 0);
    }

    static int error(int id) {
        // Opens the file under the current data path read-only, so the value reflects what the
        // activity has already written to disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.dbDir + "/chinese_high_practice04.db", null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT error FROM practice WHERE _id=?", new String[] { "" + id });
        c.moveToFirst();
        int e = c.getInt(0);
        c.close();
        db.close();
        return e;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String tip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString();
    }

    static void choose(View row, int option) {
        int[] ids = { R.id.item_practice_rb01, R.id.item_practice_rb02, R.id.item_practice_rb03, R.id.item_practice_rb04 };
        ((RadioButton) row.findViewById(ids[option])).performClick();
    }

    static String s(Activity a, int id) {
        return a.getString(id);
    }

    @Test
    public void examPracticeGradesRecordsWrongAnswersAndAddsByLongPress() {
        HomeGroupActivity home = AppHost.startHome();
        clickRow(openCategory(home, 3), 1);
        PracticeActivity p = AppHost.next(PracticeActivity.class);
        // Grid cell 3 with row 1 opens term 13, unit 1.
        assertEquals(13, p.term);
        assertEquals(1, p.unit);
        // Questions are loaded in the background, and the list stays null until they arrive.
        AppHost.waitFor(() -> p.questions != null);
        assertEquals("题目精练（共3题）", text(p.getWindow().getDecorView(), R.id.topbar_text));
        // Opening an exam practice first shows the operating tip.
        assertEquals(s(p, R.string.practice_operate_tip), tip());
        LinearLayout rows = p.findViewById(R.id.activity_practice_content_layout);
        assertEquals(3, rows.getChildCount());

        Question q0 = (Question) p.questions.get(0);
        View r0 = rows.getChildAt(0);
        // Adding 1 modulo 4 always picks an option other than the correct one.
        int wrong = (q0.getAnswer() + 1) % 4;
        choose(r0, wrong);
        // The correct letter is taken from "ABCD" by the answer index.
        assertEquals("回答错误，正确答案为：" + "ABCD".charAt(q0.getAnswer()), text(r0, R.id.item_practice_answer_result_tv));
        assertEquals("【解析】：" + q0.getExplain(), text(r0, R.id.item_practice_explain_tv));
        assertEquals(View.VISIBLE, r0.findViewById(R.id.item_practice_explain_tv).getVisibility());
        assertEquals(1, error(q0.getId()));
        assertEquals(s(p, R.string.auto_add_error), tip());
        // Records the dialog count after the auto-add tip, so the test can check that later wrong
        // answers do not show it again.
        int shown = ShadowDialog.getShownDialogs().size();

        Question q1 = (Question) p.questions.get(1);
        View r1 = rows.getChildAt(1);
        choose(r1, q1.getAnswer());
        assertEquals("回答正确", text(r1, R.id.item_practice_answer_result_tv));
        assertEquals(0, error(q1.getId()));
        // A question answered correctly can be answered again, and a wrong second answer still
        // records the error without another tip.
        choose(r1, (q1.getAnswer() + 2) % 4);
        assertEquals(1, error(q1.getId()));
        assertEquals("the auto-add tip shows once", shown, ShadowDialog.getShownDialogs().size());

        Question q2 = (Question) p.questions.get(2);
        View r2 = rows.getChildAt(2);
        choose(r2, q2.getAnswer());
        // An explanation of 无 is shown as empty text.
        assertEquals("无", q2.getExplain());
        assertEquals("", text(r2, R.id.item_practice_explain_tv));
        assertEquals(0, error(q2.getId()));
        // A long press adds the question to the error set by hand, even when it was answered
        // correctly.
        assertTrue(r2.performLongClick());
        assertEquals("已手动添加到错题集", ShadowToast.getTextOfLatestToast());
        assertEquals(1, error(q2.getId()));
    }

    /** The player's 练习 link opens its unit's questions; no exam tip there. */
    @Test
    public void textbookPracticeFromThePlayerLink() throws Exception {
        PlayerBookActivityTest.open().findViewById(R.id.topbar_right_tv_practice).performClick();
        PracticeActivity p = AppHost.next(PracticeActivity.class);
        AppHost.waitFor(() -> p.questions != null);
        assertFalse(p.questions.isEmpty());
        int shown = ShadowDialog.getShownDialogs().size();
        Question q = (Question) p.questions.get(0);
        choose(((LinearLayout) p.findViewById(R.id.activity_practice_content_layout)).getChildAt(0), (q.getAnswer() + 1) % 4);
        assertEquals(1, error(q.getId()));
        // No dialog appears on this path, and the preference behind the once-only tip stays unset.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(p.prefs.getBoolean(Constants.practiceAddErrorKey, false));
    }
}
