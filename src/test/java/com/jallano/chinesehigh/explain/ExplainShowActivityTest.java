/*
 * Drives the explanation screen under Robolectric with the same intent extras its callers put,
 * then inspects the HTML that reaches its WebView. One helper starts the activity, waits for the
 * page load and returns the HTML; the other reads a raw resource to compare against. The tests
 * check the title built from edition, book and lesson, the day and night colours and font sizes,
 * and which raw lesson file each exam category row shows. The night test stores preferences before
 * the page helper runs, so the activity picks them up when it starts.
 */
package com.jallano.chinesehigh.explain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ExplainShowActivityTest {
    @Before
    public void setUp() {
        AppHost.prepare();
    }

    /** The extras the player / text-only 讲解 link (tag 0..2) and ExamExplainUnitActivity.openExplain (tag 4) put. */
    private String page(int tag, int item, int unit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplainShowActivity.class);
        intent.putExtra(Constants.termIndexExtra, item).putExtra(Constants.unitIndexExtra, unit)
                .putExtra(Constants.unitNameExtra, "讲解").putExtra("tag", tag);
        ExplainShowActivity a = Robolectric.buildActivity(ExplainShowActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.explain_webview);
        // The page may be loaded after setup returns, so this polls until the WebView shadow
        // records a load; without it the next line could see null.
        AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("text/html", data.mimeType);
        // The template's content_value marker must be fully replaced; if it is still there, the
        // lesson body was never filled in.
        assertFalse(data.data.contains("content_value"));
        return data.data;
    }

    private String raw(int id) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            // The text is trimmed so the containment checks do not depend on whitespace at the end
            // of the raw file.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    @Test
    public void showsEachEditionsUnitInTheDayTemplate() {
        // Both indexes are shown one-based: item 0 and unit 0 give book 1 lesson 1, and page(1, 6,
        // 23) gives 第7册 第24课. With no stored size the two font sizes are 17 and 18 px on white.
        String p = page(0, 0, 0);
        assertTrue(p.contains("<h3>人教版第1册 第1课讲解</h3>"));
        assertTrue(p.contains("font-size:17px") && p.contains("font-size:18px"));
        assertTrue(p.contains("#ffffff"));
        assertTrue(page(1, 6, 23).contains("粤教版第7册 第24课讲解"));
        assertTrue(page(2, 4, 21).contains("苏教版第5册 第22课讲解"));
    }

    @Test
    public void examCategoriesSkipTheirPracticeRows() throws IOException {
        // With tag 4, category 0 row 7 shows the first category-0 file, so the rows before it are
        // not lesson files. Category 1 row 9 maps straight to file 09, and category 4 maps to the
        // file numbered 05.
        assertTrue(page(4, 0, 7).contains(raw(R.raw.unit_exam00_00)));
        assertTrue(page(4, 1, 9).contains(raw(R.raw.unit_exam01_09)));
        assertTrue(page(4, 4, 1).contains(raw(R.raw.unit_exam05_01)));
    }

    @Test
    public void nightModeUsesNightTemplateAndStoredSize() {
        // Night flag 1 and size 21 are committed before the activity starts. The page then uses
        // the size and the size plus one (21 and 22 px) and the dark #262626 colour instead of
        // white.
        AppHost.prefs().edit()
                .putInt(Constants.nightDayKey, 1).putInt(Constants.textSizeKey, 21).commit();
        String p = page(0, 1, 2);
        assertTrue(p.contains("人教版第2册 第3课讲解"));
        assertTrue(p.contains("#262626") && !p.contains("#ffffff"));
        assertTrue(p.contains("font-size:21px") && p.contains("font-size:22px"));
    }
}
