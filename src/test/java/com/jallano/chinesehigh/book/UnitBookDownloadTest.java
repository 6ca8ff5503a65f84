/*
 * Tests UnitBookActivity's unit downloads for edition 0, using UnitDownloadRig's content server,
 * point preferences and dialog helpers. One test covers listing, a single download, opening units
 * and deleting a book. Another checks when points are charged or the user is sent to
 * PointsActivity, including download-all. The last covers resuming a partial file, a forced
 * re-download, a failed download that is continued later, and a resume through a chunked server.
 * serve() writes bytes that depend only on size and seed, so each stored file is compared byte for
 * byte with what was served.
 */
package com.jallano.chinesehigh.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.more.PointsActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitBookDownloadTest extends UnitDownloadRig {
  /**
   * The preference that counts recorded downloads. Each test reads it after downloading.
   */
  private static final String COUNT = Constants.wordBookCountKey;

  @Test
  public void listsDownloadsOpensAndDeletesUnits() throws Exception {
    byte[] audio = serve("term2/unit6.mp3", 180002, 3);
    // 5 points and a count of 0 are set before the first download. Afterwards the count is 1 and
    // both point stores still hold 5.
    points(5, 5, 0, COUNT);
    UnitBookActivity a = openBook(0, 2, UnitBookActivity.class);
    assertEquals("高中语文必修三", ((TextView) a.findViewById(R.id.topbar_text)).getText().toString());
    ListView list = a.findViewById(R.id.unit_listview);
    // 17 rows named 第N课. Unit 0 shows the done mark and unit 6 does not.
    assertRows(list, 17, "课", 0, 6);
    assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_unit_tag).getVisibility());
    assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.item_unit_tag).getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.unit_download_all).getVisibility());

    tap(list, 6);
    // 180002 / 1048576 ≈ 0.1717, shown as 0.17MB.
    assertTrue(confirm().startsWith("本单元的课文原文、配音、讲解等文件总大小为：0.17MB"));
    assertDownloaded(Constants.audioDir + "2_6", audio);
    assertFalse(downloadDialog().isShowing());
    assertEquals(1, AppHost.prefs().getInt(COUNT, 0));
    assertEquals(5, a.getJuniorPoints());
    assertEquals(5, sdkPoints());
    assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.item_right).getVisibility());

    // After the download, unit 6 opens the player with the stored path, unit_book02_06 and termTag
    // 0. Unit 0 opens OnlyTextActivity instead.
    Bundle e = assertOpensPlayer(list, 6, Constants.audioDir + "2_6", R.raw.unit_book02_06, 0);
    assertEquals("第7课", e.getString(Constants.unitNameExtra));
    tap(list, 0);
    assertEquals(R.raw.unit_book02_00, AppHost.next(OnlyTextActivity.class).getIntent().getIntExtra("wordRawId", 0));

    // Deleting book 2 must remove the file just downloaded.
    deleteBook(2, Constants.audioDir + "2_6");
  }

  @Test
  public void gatesChargeOrSendToPointsScreen() throws Exception {
    byte[] audio = serve("term1/unit7.mp3", 330232, 5);
    points(9, 9, 3, COUNT);
    UnitBookActivity a = openBook(0, 1, UnitBookActivity.class);
    ListView list = a.findViewById(R.id.unit_listview);
    // At count 3, 9 points is one short of the 10 that the same download costs later, so
    // confirming leads to PointsActivity.
    tap(list, 7);
    confirm();
    started(PointsActivity.class);
    points(0, 0, 0, COUNT);
    // With 0 points, a count of 0 and fourteen extra files in dbDir, confirming still goes to
    // PointsActivity and no file is written.
    for (int i = 0; i < 14; i++) new File(Constants.dbDir, "x" + i).createNewFile();
    tap(list, 7);
    confirm();
    started(PointsActivity.class);
    assertFalse(new File(Constants.audioDir + "1_7").exists());

    points(10, 10, 3, COUNT);
    tap(list, 7);
    confirm();
    assertDownloaded(Constants.audioDir + "1_7", audio);
    assertEquals(4, AppHost.prefs().getInt(COUNT, 0));
    assertEquals(0, a.getJuniorPoints());
    assertEquals(0, sdkPoints());

    // Units 3, 4, 8, 10 and 12 are stored complete and unit 7 is downloaded, so download-all has
    // units 9 and 11 left. 19 points fails and 20 succeeds, which is 2 × the 10 spent on unit 7.
    for (int u : new int[] {3, 4, 8, 10, 12}) stored(Constants.audioDir + "1_" + u, a.unitSizes[1][u]);
    byte[] u9 = serve("term1/unit9.mp3", 738787, 9), u11 = serve("term1/unit11.mp3", 762428, 13);
    points(19, 19, 4, COUNT);
    View all = a.findViewById(R.id.unit_download_all);
    all.performClick();
    confirm();
    started(PointsActivity.class);
    points(20, 20, 4, COUNT);
    all.performClick();
    assertTrue(confirm().startsWith("本册剩余单元文件总大小为："));
    // Both units finish before the closing toast, so unit 9 is compared directly. The count goes
    // from 4 to 6 and the button hides.
    assertDownloaded(Constants.audioDir + "1_11", u11);
    assertTrue(Arrays.equals(u9, Files.readAllBytes(Paths.get(Constants.audioDir + "1_9"))));
    assertEquals(6, AppHost.prefs().getInt(COUNT, 0));
    assertEquals(0, a.getJuniorPoints());
    assertEquals(0, sdkPoints());
    assertEquals(View.GONE, all.getVisibility());
  }

  @Test
  public void resumesRetriesAndForcesRedownload() throws Exception {
    byte[] audio = serve("term2/unit8.mp3", 579538, 7);
    UnitBookActivity a = openBook(0, 2, UnitBookActivity.class);
    ListView list = a.findViewById(R.id.unit_listview);
    String path = Constants.audioDir + "2_8";
    // 289769 of 579538 bytes is exactly half, matching the 50% in the dialog.
    Files.write(Paths.get(path), Arrays.copyOf(audio, 289769));
    tap(list, 8);
    assertTrue(confirm().startsWith("你已下载该单元的部分文件（50%）"));
    assertDownloaded(path, audio);
    assertEquals(1, AppHost.prefs().getInt(COUNT, 0));

    // The server file is replaced with different bytes of the same size. A long press forces a
    // full re-download, and the count stays at 1.
    byte[] newer = serve("term2/unit8.mp3", 579538, 11);
    press(list, 8);
    assertTrue(ok().startsWith("如果出现无法播放语音的情况"));
    // one message at a time: the re-download's readout counts from 0, never past the unit's size
    TextView size = downloadDialog().findViewById(R.id.download_size_tv);
    // Tasks run one at a time, and each step checks that the readout's downloaded part never
    // exceeds 579538 before the closing toast arrives.
    AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts, () -> {
      shadowOf(Looper.getMainLooper()).runOneTask();
      assertTrue(size.getText().toString(), Integer.parseInt(size.getText().toString().split("/")[0]) <= 579538);
    });
    assertDownloaded(path, newer);
    assertEquals(1, AppHost.prefs().getInt(COUNT, 0));

    // Unit 10 is not served yet. Its dialog opens with max 563610, progress 0 and the connecting
    // tip, then the failure dialog appears, and the file is served before continuing.
    tap(list, 10);
    ok();
    // one message at a time, so the dialog is caught before the failed download's later messages
    AppHost.waitFor(() -> downloadDialog().isShowing(), () -> shadowOf(Looper.getMainLooper()).runOneTask());
    Dialog d = downloadDialog();
    assertTrue(d.isShowing());
    ProgressBar bar = d.findViewById(R.id.download_progressbar);
    assertEquals(563610, bar.getMax());
    assertEquals(0, bar.getProgress());
    assertEquals("服务器连接中，请稍候...", ((TextView) d.findViewById(R.id.download_tip)).getText().toString());
    AppHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok) != null
        && ShadowDialog.getLatestDialog().isShowing());
    byte[] u10 = serve("term2/unit10.mp3", 563610, 17);
    assertTrue(confirm().contains("部分文件下载中断"));
    assertDownloaded(Constants.audioDir + "2_10", u10);
    // two failures moved the saved server on to a fixed address, which still reached the stand-in
    assertEquals("http://203.0.113.2:8080", AppHost.prefs().getString(Constants.serverUrlKey, null));
    assertEquals(2, AppHost.prefs().getInt(COUNT, 0));
    // Resumes unit 6 at a cost of 10 through the rig's helper. The count moves from 3 to 4.
    assertResumeFailsThenCompletes(list, 6, Constants.audioDir + "2_6", 180002, COUNT, 10);
  }
}
