/*
 * One Robolectric test of the recitation unit list, using the download helpers of UnitDownloadRig,
 * with serve providing the audio of term 2 unit 8. The list opens from cell 11 of tab 1, shows a
 * tip dialog first and then eleven rows. A download with too few points sends the user to
 * PointsActivity and writes no file. After points is called again, the file lands under wordDir as
 * term_unit, the count under reciteCountKey reads 4 and both balances read 0. Resuming a download,
 * playback and the download-all gate are checked last.
 */
package com.jallano.chinesehigh.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.book.UnitDownloadRig;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.more.PointsActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitReciteDownloadTest extends UnitDownloadRig {
  @Test
  public void listsGatesDownloadsAndPlaysRecitations() throws Exception {
    byte[] audio = serve("term_recite2/unit8.mp3", 484844, 3);
    points(4, 4, 3, Constants.reciteCountKey);
    home = AppHost.startHome();
    GridView grid = AppHost.openTab(home, 1).findViewById(R.id.group_exampractice_gridview);
    grid.getAdapter().getView(11, null, grid).performClick();
    UnitReciteActivity a = AppHost.next(UnitReciteActivity.class);
    assertEquals(a.getString(R.string.recite_tip),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString());
    ShadowDialog.getLatestDialog().dismiss();
    ListView list = a.findViewById(R.id.unit_listview);
    assertEquals(11, list.getAdapter().getCount());
    // Row labels count from 1, so row 10 reads 第11篇.
    assertEquals("第11篇", ((TextView) row(list, 10).findViewById(R.id.item_unit_textview)).getText().toString());

    tap(list, 8);
    confirm();
    started(PointsActivity.class);
    assertFalse(new File(Constants.wordDir + "2_8").exists());
    points(5, 5, 3, Constants.reciteCountKey);
    tap(list, 8);
    confirm();
    assertDownloaded(Constants.wordDir + "2_8", audio);
    assertEquals(4, AppHost.prefs().getInt(Constants.reciteCountKey, 0));
    assertEquals(0, a.getJuniorPoints());
    assertEquals(0, sdkPoints());
    // A downloaded row shows its item_right mark.
    assertEquals(View.VISIBLE, row(list, 8).findViewById(R.id.item_right).getVisibility());

    assertResumeFailsThenCompletes(list, 10, Constants.wordDir + "2_10", 502372, Constants.reciteCountKey, 5);
    assertOpensPlayer(list, 8, Constants.wordDir + "2_8", R.raw.unit_recite02_08, 3);

    // With these balances, download-all also ends at PointsActivity instead of downloading.
    points(9, 9, 4, Constants.reciteCountKey);
    a.findViewById(R.id.unit_download_all).performClick();
    confirm();
    started(PointsActivity.class);
  }
}
