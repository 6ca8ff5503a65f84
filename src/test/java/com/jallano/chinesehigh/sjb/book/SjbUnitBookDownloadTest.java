/*
 * One Robolectric test of the term-3 unit list through the UnitDownloadRig helpers. It downloads
 * unit 9, then marks six units as already stored at their unitSizes entries. Download-all is then
 * confirmed through a dialog that states the remaining size, and it fetches unit 11 while unit 9
 * keeps its bytes. Each download raises the count under sjbCountKey by one, and afterwards the
 * download-all button is hidden. Resuming a download, playback, a text-only unit and deleting the
 * book's files follow.
 */
package com.jallano.chinesehigh.sjb.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.book.OnlyTextActivity;
import com.jallano.chinesehigh.book.UnitDownloadRig;
import com.jallano.chinesehigh.common.Constants;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SjbUnitBookDownloadTest extends UnitDownloadRig {
  @Test
  public void listsDownloadsAllOpensAndDeletesUnits() throws Exception {
    byte[] u9 = serve("term_sjb3/unit9.mp3", 180002, 3), u11 = serve("term_sjb3/unit11.mp3", 579538, 5);
    points(20, 20, 0, Constants.sjbCountKey);
    SjbUnitBookActivity a = openBook(2, 3, SjbUnitBookActivity.class);
    ListView list = a.findViewById(R.id.unit_listview);
    assertRows(list, 23, "课", 2, 9);

    tap(list, 9);
    confirm();
    assertDownloaded(Constants.sjbDir + "3_9", u9);
    assertEquals(1, AppHost.prefs().getInt(Constants.sjbCountKey, 0));
    // Units stored beforehand are not fetched again by download-all.
    for (int u : new int[] {0, 1, 8, 14, 15, 16}) stored(Constants.sjbDir + "3_" + u, a.unitSizes[3][u]);
    a.findViewById(R.id.unit_download_all).performClick();
    assertTrue(confirm().startsWith("本册剩余单元文件总大小为："));
    assertDownloaded(Constants.sjbDir + "3_11", u11);
    assertTrue(Arrays.equals(u9, Files.readAllBytes(Paths.get(Constants.sjbDir + "3_9"))));
    assertEquals(2, AppHost.prefs().getInt(Constants.sjbCountKey, 0));
    assertEquals(View.GONE, a.findViewById(R.id.unit_download_all).getVisibility());

    assertResumeFailsThenCompletes(list, 1, Constants.sjbDir + "3_1", 563610, Constants.sjbCountKey, 10);
    assertOpensPlayer(list, 9, Constants.sjbDir + "3_9", R.raw.sjb_unit_book03_09, 2);
    tap(list, 2);
    // Unit 2 opens OnlyTextActivity, which receives that unit's raw resource as wordRawId.
    assertEquals(R.raw.sjb_unit_book03_02, AppHost.next(OnlyTextActivity.class).getIntent().getIntExtra("wordRawId", 0));

    deleteBook(3, Constants.sjbDir + "3_9", Constants.sjbDir + "3_11", Constants.sjbDir + "3_0");
  }
}
