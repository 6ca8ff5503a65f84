/*
 * One Robolectric test of the term-0 unit list through the UnitDownloadRig helpers. It checks 24
 * rows with download-all hidden, downloads unit 17 and counts it under reciteCountKey. It then
 * checks a resume of unit 13 that fails before completing, plays unit 17 and opens unit 0 as text
 * only.
 */
package com.jallano.chinesehigh.yjb.book;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.book.OnlyTextActivity;
import com.jallano.chinesehigh.book.UnitDownloadRig;
import com.jallano.chinesehigh.common.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YjbUnitBookDownloadTest extends UnitDownloadRig {
  @Test
  public void listsDownloadsAndOpensUnits() throws Exception {
    byte[] audio = serve("term_yjb0/unit17.mp3", 221040, 3);
    YjbUnitBookActivity a = openBook(1, 0, YjbUnitBookActivity.class);
    ListView list = a.findViewById(R.id.unit_listview);
    assertRows(list, 24, "课", 0, 17);
    // For this book the download-all button is hidden from the start.
    assertEquals(View.GONE, a.findViewById(R.id.unit_download_all).getVisibility());

    tap(list, 17);
    confirm();
    assertDownloaded(Constants.yjbDir + "0_17", audio);
    assertEquals(1, AppHost.prefs().getInt(Constants.reciteCountKey, 0));
    assertResumeFailsThenCompletes(list, 13, Constants.yjbDir + "0_13", 322582, Constants.reciteCountKey, 10);
    assertOpensPlayer(list, 17, Constants.yjbDir + "0_17", R.raw.yjb_unit_book00_17, 1);
    tap(list, 0);
    assertEquals(R.raw.yjb_unit_book00_00, AppHost.next(OnlyTextActivity.class).getIntent().getIntExtra("wordRawId", 0));
  }
}
