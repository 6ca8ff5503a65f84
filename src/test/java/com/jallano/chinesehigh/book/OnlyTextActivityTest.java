/*
 * Launches OnlyTextActivity, the screen for a unit that has only text, straight from an intent
 * that carries the same extras the unit lists send. Each launch waits until the activity's lines
 * list is filled, then drains pending work before any view is read. The first test checks how a
 * heading line and a paragraph are styled, and which intents the practice and explanation links
 * start. The second walks a table of book and edition cases and checks which top-bar links are
 * visible.
 */
package com.jallano.chinesehigh.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.explain.ExplainShowActivity;
import com.jallano.chinesehigh.practice.PracticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlyTextActivityTest {
    @Before
    public void setUp() {
        // Runs before every test, so each launch below begins from the app state it sets up.
        AppHost.prepare();
    }

    /** A text-only unit, with the extras the unit lists put (termTag 0 人教版, 1 粤教版, 2 苏教版, 3 背诵). */
    private OnlyTextActivity open(int term, int unit, int rawId, int termTag) {
        // The intent names the class explicitly and uses the application context, since no
        // activity exists yet to start it from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlyTextActivity.class);
        intent.putExtra(Constants.termIndexExtra, term).putExtra(Constants.unitIndexExtra, unit)
                .putExtra(Constants.unitNameExtra, "第" + (unit + 1) + "课").putExtra("termTag", termTag)
                .putExtra("wordRawId", rawId);
        // setup() only brings the activity through its lifecycle. The lines are awaited separately
        // because they can still be empty at that point, and idle() then runs whatever was posted
        // once they arrived.
        OnlyTextActivity a = Robolectric.buildActivity(OnlyTextActivity.class, intent).setup().get();
        AppHost.waitFor(() -> a.lines.size() > 0);
        AppHost.idle();
        return a;
    }

    /**
     * Passing a null convertView makes the adapter build a fresh row, so the styling it applies is
     * read without depending on what the ListView has laid out.
     */
    private TextView row(OnlyTextActivity a, int i) {
        return (TextView) a.listView.getAdapter().getView(i, null, a.listView);
    }

    @Test
    public void listsParagraphsWithHeadingsAndLinks() {
        // Book 0's unit 3 gives two lines. The first starts with "[" and is shown with "]"
        // appended, in common_blue_color and in a smaller size than the paragraph. The paragraph
        // keeps its text and the activity's textColor.
        OnlyTextActivity a = open(0, 3, R.raw.unit_book00_03, 0);
        assertEquals(2, a.lines.size());
        assertEquals(2, a.listView.getAdapter().getCount());
        assertTrue(((String) a.lines.get(0)).startsWith("["));
        TextView heading = row(a, 0);
        assertEquals(a.lines.get(0) + "]", heading.getText().toString());
        assertEquals(a.getResources().getColor(R.color.common_blue_color), heading.getCurrentTextColor());
        TextView para = row(a, 1);
        assertEquals(a.lines.get(1), para.getText().toString());
        assertEquals(a.textColor, para.getCurrentTextColor());
        assertTrue(heading.getTextSize() < para.getTextSize());

        // Practice gets unit index 3. The explanation gets tag 0, which matches the termTag given
        // to open(), and unit 3.
        a.findViewById(R.id.topbar_right_tv_practice).performClick();
        Intent practice = shadowOf(a).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(3, practice.getIntExtra(Constants.unitIndexExtra, -1));
        a.findViewById(R.id.topbar_right_tv_jiangjie).performClick();
        Intent explain = shadowOf(a).getNextStartedActivity();
        assertEquals(ExplainShowActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(0, explain.getIntExtra("tag", -1));
        assertEquals(3, explain.getIntExtra(Constants.unitIndexExtra, -1));
    }

    @Test
    public void linksFollowEditionAndBook() {
        // In both rows the explanation link is expected to show and the practice link to stay
        // hidden.
        int[][] cases = { // term, rawId, termTag, explain shown, practice shown
                {5, R.raw.unit_book05_00, 0, 1, 0},
                {0, R.raw.yjb_unit_book00_00, 1, 1, 0},
        };
        for (int[] c : cases) {
            OnlyTextActivity a = open(c[0], 0, c[1], c[2]);
            assertEquals(c[3] == 1, a.findViewById(R.id.topbar_right_tv_jiangjie).getVisibility() == View.VISIBLE);
            assertEquals(c[4] == 1, a.findViewById(R.id.topbar_right_tv_practice).getVisibility() == View.VISIBLE);
            // The topbar_right_iv_row01 image must share the practice link's visibility in every
            // case.
            assertEquals(c[4] == 1, a.findViewById(R.id.topbar_right_iv_row01).getVisibility() == View.VISIBLE);
        }
    }
}
