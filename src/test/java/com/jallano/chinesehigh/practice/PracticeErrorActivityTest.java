/*
 * Robolectric tests walk the practice error book and its recycle bin through the real screens:
 * home, then category 5 of the exam list, then the error book, then the bin through the book's
 * top-bar button. Questions are marked by writing the error column of chinese_high_practice04.db
 * directly, and the helper error reads that column back. The assertions use 1 for a question in
 * the error book, 2 for one in the bin and 0 for an unmarked one. Moving or restoring a question
 * is a long press on its row followed by confirm, and a wrong answer leaves or puts its mark at 1.
 * The last test covers copying marks at startup from an older chinese_high_practice03.db.
 */
package com.jallano.chinesehigh.practice;

import static com.jallano.chinesehigh.practice.PracticeActivityTest.choose;
import static com.jallano.chinesehigh.practice.PracticeActivityTest.clickRow;
import static com.jallano.chinesehigh.practice.PracticeActivityTest.error;
import static com.jallano.chinesehigh.practice.PracticeActivityTest.openCategory;
import static com.jallano.chinesehigh.practice.PracticeActivityTest.text;
import static com.jallano.chinesehigh.practice.PracticeActivityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.HomeGroupActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.explain.ExamExplainUnitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PracticeErrorActivityTest {

    @Before
    public void setUp() {
        AppHost.prepare();
    }

    /**
     * Holds one child view per shown question, in list order, so getChildAt(i) is the i-th row
     * still on screen.
     */
    static LinearLayout rows(android.app.Activity a) {
        return a.findViewById(R.id.activity_practice_content_layout);
    }

    /**
     * Presses OK on the most recently shown dialog, which in these tests is the one opened by the
     * long press just before, so a call must directly follow that press.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
    }

    @Test
    public void errorBookMovesToBinAndBinRestores() {
        HomeGroupActivity home = AppHost.startHome();
        ExamExplainUnitActivity list = openCategory(home, 5);
        clickRow(list, 0);
        // No question is marked yet, so the book loads an empty list and shows the empty view with
        // the no_error_tip text.
        PracticeErrorActivity empty = AppHost.next(PracticeErrorActivity.class);
        AppHost.waitFor(() -> empty.questions != null);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(empty.getString(R.string.no_error_tip), empty.emptyView.getText().toString());
        empty.finish();

        // The subquery picks the first three term-10 questions, so the reopened book lists exactly
        // three of them, as the title 错题集（共3题） checks.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.dbDir + "/chinese_high_practice04.db", null, 0);
        db.execSQL("UPDATE practice SET error=1 WHERE _id IN (SELECT _id FROM practice WHERE term=10 LIMIT 3)");
        db.close();
        clickRow(list, 0);
        // The book is built through a controller from the next started intent rather than through
        // AppHost.next, so this same activity can be paused and resumed later to make it reload.
        ActivityController<PracticeErrorActivity> c = Robolectric.buildActivity(PracticeErrorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        PracticeErrorActivity book = c.get();
        AppHost.waitFor(() -> book.questions != null);
        assertEquals("错题集（共3题）", text(book.getWindow().getDecorView(), R.id.topbar_text));
        assertEquals(book.getString(R.string.remove_error_tip), tip());
        // Rows follow the order of the questions list: a is row 0, b is row 1 and q3 is row 2.
        Question a = (Question) book.questions.get(0), b = (Question) book.questions.get(1),
                q3 = (Question) book.questions.get(2);

        // (answer + 1) % 4 always picks one of the other three options, e.g. answer 3 gives option
        // 0. The result text names the right letter, e.g. answer 2 gives C.
        choose(rows(book).getChildAt(1), (b.getAnswer() + 1) % 4);
        assertEquals("回答错误，正确答案为：" + "ABCD".charAt(b.getAnswer()),
                text(rows(book).getChildAt(1), R.id.item_practice_answer_result_tv));
        // A wrong answer to a question that is already in the book keeps its mark at 1.
        assertEquals(1, error(b.getId()));

        // Moving row 0 to the bin removes its view, which leaves b and q3 on screen, and sets a's
        // mark to 2.
        rows(book).getChildAt(0).performLongClick();
        confirm();
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(book).getChildCount());
        assertEquals(2, error(a.getId()));

        book.findViewById(R.id.topbar_right_tv).performClick();
        PracticeErrorRecycleActivity bin = AppHost.next(PracticeErrorRecycleActivity.class);
        AppHost.waitFor(() -> bin.questions != null);
        assertEquals(bin.getString(R.string.remove_recycle_tip), tip());
        assertEquals("回收站（共1题）", text(bin.getWindow().getDecorView(), R.id.topbar_text));
        assertEquals(a.getQuestion(), text(rows(bin).getChildAt(0), R.id.item_practice_question));
        bin.finish();

        // back on the error book: it reloads, then a move must take away the row pressed
        ArrayList<?> before = book.questions;
        // Pausing and resuming makes the book reload. The wait compares references, so it ends
        // only when a new list object has replaced the old one.
        c.pause().resume();
        AppHost.waitFor(() -> book.questions != before);
        assertEquals(2, rows(book).getChildCount());
        // After the reload the rows are b and q3, so row 1 is q3, and b must be the only row left.
        rows(book).getChildAt(1).performLongClick();
        confirm();
        assertEquals(1, rows(book).getChildCount());
        assertEquals(b.getQuestion(), text(rows(book).getChildAt(0), R.id.item_practice_question));
        assertEquals(2, error(q3.getId()));

        book.findViewById(R.id.topbar_right_tv).performClick();
        PracticeErrorRecycleActivity bin2 = AppHost.next(PracticeErrorRecycleActivity.class);
        AppHost.waitFor(() -> bin2.questions != null);
        // The bin now holds a and q3, with q3 as row 1, which the next line relies on.
        assertEquals(2, rows(bin2).getChildCount());
        // a wrong answer in the bin puts the question back in the error book
        choose(rows(bin2).getChildAt(1), (q3.getAnswer() + 1) % 4);
        assertEquals(1, error(q3.getId()));
        // Restoring row 0, which is a, sets its mark back to 1 and leaves q3's row in the open
        // bin.
        rows(bin2).getChildAt(0).performLongClick();
        confirm();
        assertEquals("还原成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(bin2).getChildCount());
        assertEquals(1, error(a.getId()));
        bin2.finish();

        // Reopened, the bin finds no question marked 2, because q3 left through its wrong answer
        // and a through the restore, so nodata_tv shows no_recycle_tip.
        book.findViewById(R.id.topbar_right_tv).performClick();
        PracticeErrorRecycleActivity bin3 = AppHost.next(PracticeErrorRecycleActivity.class);
        AppHost.waitFor(() -> bin3.questions != null);
        assertEquals(bin3.getString(R.string.no_recycle_tip), text(bin3.getWindow().getDecorView(), R.id.nodata_tv));
    }

    /** After a row is moved or restored, the later rows answer and go away on their own views. */
    @Test
    public void laterRowsStayTheirOwnAfterARemoval() {
        HomeGroupActivity home = AppHost.startHome();
        ExamExplainUnitActivity list = openCategory(home, 5);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.dbDir + "/chinese_high_practice04.db", null, 0);
        // The first update puts three term-10 questions in the book. The second update takes three
        // other term-10 questions that are still unmarked and puts them in the bin.
        db.execSQL("UPDATE practice SET error=1 WHERE _id IN (SELECT _id FROM practice WHERE term=10 LIMIT 3)");
        db.execSQL("UPDATE practice SET error=2 WHERE _id IN (SELECT _id FROM practice WHERE term=10 AND error=0 LIMIT 3)");
        db.close();
        clickRow(list, 0);
        PracticeErrorActivity book = AppHost.next(PracticeErrorActivity.class);
        AppHost.waitFor(() -> book.questions != null);
        // The book starts with three rows and ends with one. Row 0 then shows questions.get(1),
        // which holds only because the questions list keeps every entry at its index while the row
        // views are removed.
        removeFirstAnswerSecondRemoveThird(book.questions, rows(book));
        assertEquals(((Question) book.questions.get(1)).getQuestion(), text(rows(book).getChildAt(0), R.id.item_practice_question));

        book.findViewById(R.id.topbar_right_tv).performClick();
        PracticeErrorRecycleActivity bin = AppHost.next(PracticeErrorRecycleActivity.class);
        AppHost.waitFor(() -> bin.questions != null);
        // The three questions marked for the bin, plus the two moved out of the book by the
        // helper.
        assertEquals(5, rows(bin).getChildCount());
        removeFirstAnswerSecondRemoveThird(bin.questions, rows(bin));
        // In the bin the helper restores entries 0 and 2, leaving 1, 3 and 4 on screen, so row 1
        // shows entry 3.
        assertEquals(bin.questions.get(3).getQuestion(), text(rows(bin).getChildAt(1), R.id.item_practice_question));
    }

    /**
     * Removes row 0, answers the old second question correctly at row 0 where it now sits, then
     * removes the row after it. The starting count is read first, so the checks expect two fewer
     * rows, a title ending in that number, and the answered question still as row 0 with its own
     * result.
     */
    private static void removeFirstAnswerSecondRemoveThird(ArrayList<?> questions, LinearLayout rows) {
        int count = rows.getChildCount();
        rows.getChildAt(0).performLongClick();
        confirm();
        Question second = (Question) questions.get(1);
        choose(rows.getChildAt(0), second.getAnswer());
        assertEquals("回答正确", text(rows.getChildAt(0), R.id.item_practice_answer_result_tv));
        rows.getChildAt(1).performLongClick();
        confirm();
        assertEquals(count - 2, rows.getChildCount());
        // getRootView reaches the window, so the top-bar title can be read starting from a row
        // view.
        assertTrue(text(rows.getRootView(), R.id.topbar_text).endsWith("（共" + (count - 2) + "题）"));
        assertEquals(second.getQuestion(), text(rows.getChildAt(0), R.id.item_practice_question));
    }

    /** A practice file that can't be opened closes the error book with the failure shown. */
    @Test
    public void unopenablePracticeFileClosesTheErrorBook() {
        HomeGroupActivity home = AppHost.startHome();
        ExamExplainUnitActivity list = openCategory(home, 5);
        // Deleting the practice file before the book opens makes the book's query fail.
        new File(Constants.dbDir + "/chinese_high_practice04.db").delete();
        clickRow(list, 0);
        PracticeErrorActivity book = AppHost.next(PracticeErrorActivity.class);
        // The book finishes itself, so the wait ends on isFinishing, and the latest toast reports
        // the failed query.
        AppHost.waitFor(book::isFinishing);
        assertEquals("数据查询失败", ShadowToast.getTextOfLatestToast());
    }

    /** StartupTask carries error marks over from an old chinese_high_practice03.db. */
    @Test
    public void startupCarriesOldErrorMarksOver() {
        // The old file goes into the root directory saved in prefs, or into Constants.rootDir when
        // none is saved.
        String dir = AppHost.prefs()
                .getString(Constants.rootPathKey, Constants.rootDir);
        new File(dir).mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(dir + "/chinese_high_practice03.db", null);
        old.execSQL("CREATE TABLE practice (_id INTEGER PRIMARY KEY, term INTEGER, unit INTEGER, question TEXT,"
                + " option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, answer INTEGER, explain TEXT, error INTEGER)");
        // Questions 5 and 7 carry mark 1 and question 9 carries mark 0. The other columns hold
        // filler, so only the marks matter.
        for (int id : new int[] { 5, 7, 9 }) {
            ContentValues v = new ContentValues();
            v.put("_id", id);
            for (String k : new String[] { "question", "option1", "option2", "option3", "option4", "explain" }) {
                v.put(k, "x");
            }
            v.put("answer", 0);
            v.put("error", id == 9 ? 0 : 1);
            old.insert("practice", null, v);
        }
        old.close();
        // Starting home runs the startup work. Afterwards the marks from the old file must read
        // the same in the current one, with 9 still at 0.
        AppHost.startHome();
        assertEquals(1, error(5));
        assertEquals(1, error(7));
        assertEquals(0, error(9));
    }
}
