/*
 * Covers the more-info tab: the storage-move row and its volume picker, the rules that show or
 * hide the move and points rows, and the server picker. It also covers the about and tips screens,
 * the feedback, update and more-apps entries, and the points offers wall. Storage volumes are
 * injected through the StorageManager shadow and free space through ShadowStatFs before the
 * activity is built, because the rows are decided when it starts. Helpers poll for the newest
 * showing dialog that contains a given view, since several dialogs appear in turn and some appear
 * only after background work.
 */
package com.jallano.chinesehigh.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import java.io.File;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoActivityTest {
  private Context app;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    AppHost.prepare();
    app = RuntimeEnvironment.getApplication();
    prefs = AppHost.prefs();
  }

  private MoreInfoActivity open() {
    // Starts a new home screen on each call and switches it to tab 3.
    return (MoreInfoActivity) AppHost.openTab(AppHost.startHome(), 3);
  }

  /**
   * Registers a mounted volume for the current user, labelled with the folder's name, so the
   * activity finds it among the device's storage volumes.
   */
  private void addVolume(File path) {
    shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
        path.getName(), path, path.getName(), Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
  }

  private static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  private static Dialog latestWith(int id) {
    // Waits until the newest dialog is both showing and contains the view, so an older or
    // dismissed dialog is never returned.
    AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(id) != null);
    return ShadowDialog.getLatestDialog();
  }

  private static View pathRow(int i) {
    ListView list = latestWith(R.id.commondialog_listview).findViewById(R.id.commondialog_listview);
    return list.getAdapter().getView(i, null, list);
  }

  @Test
  public void moveRowListsVolumesAndMovesDataFolder() throws Exception {
    // The primary volume is the parent of the data root, so the data already sits on it. card is a
    // real folder, while broken is a plain file, giving a volume that cannot hold the move.
    File primary = new File(Constants.rootDir).getParentFile();
    File card = new File(app.getFilesDir(), "card");
    card.mkdirs();
    File broken = new File(app.getFilesDir(), "broken");
    broken.createNewFile();
    addVolume(primary);
    addVolume(card);
    addVolume(broken);
    MoreInfoActivity more = open();
    String old = Constants.dbDir;
    String[] files = new File(old).list();
    Arrays.sort(files);
    assertTrue(files.length > 0);
    // The new badge shows on the move row until the row is first used.
    assertEquals(View.VISIBLE, more.findViewById(R.id.more_move_iv_new).getVisibility());

    more.findViewById(R.id.more_move).performClick();
    assertEquals(View.GONE, more.findViewById(R.id.more_move_iv_new).getVisibility());
    // Using the row stores moreMoveKey as false; it is read here with a default of true, so the
    // badge stays off from now on.
    assertFalse(prefs.getBoolean(Constants.moreMoveKey, true));
    File[] vols = {primary, card, broken};
    // Rows follow the registration order, each with its path and a free-space label. Only the
    // first row, the volume that holds the current data, has the select mark.
    for (int i = 0; i < 3; i++) {
      View row = pathRow(i);
      assertEquals(vols[i].getPath(), text(row, R.id.item_path_tv));
      assertTrue(text(row, R.id.item_size_tv).startsWith("[ 剩余"));
      assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.item_path_select).getVisibility());
    }
    // Choosing the plain-file volume fails with the error tip and leaves the data path and every
    // file untouched.
    pathRow(2).findViewById(R.id.item_path_layout).performClick();
    String tip = more.getString(R.string.move_sdcard_error_tip);
    AppHost.waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(old, Constants.dbDir);
    assertEquals(files.length, new File(old).list().length);

    more.findViewById(R.id.more_move).performClick();
    pathRow(1).findViewById(R.id.item_path_layout).performClick();
    AppHost.waitFor(() -> "存储位置修改成功".equals(ShadowToast.getTextOfLatestToast()));
    // A successful move targets chinese_senior under the chosen volume. The data path, the stored
    // root path and the four subfolder paths are all derived from that target.
    String target = card.getPath() + "/chinese_senior";
    assertEquals(target, Constants.dbDir);
    assertEquals(target, prefs.getString(Constants.rootPathKey, null));
    assertEquals(Arrays.asList(target + "/books", target + "/recite", target + "/yjb", target + "/sjb"),
        Arrays.asList(Constants.audioDir, Constants.wordDir, Constants.yjbDir, Constants.sjbDir));
    String[] moved = new File(target).list();
    Arrays.sort(moved);
    // The same file names appear at the target and the old folder ends up empty, so the files are
    // moved, not copied.
    assertEquals(Arrays.asList(files), Arrays.asList(moved));
    assertEquals(0, new File(old).list().length);
  }

  @Test
  public void moveAndPointsRowsShowOnlyAsWritten() {
    // With a single volume, neither the move row nor the points row appears, and neither do their
    // divider lines.
    File primary = Environment.getExternalStorageDirectory();
    addVolume(primary);
    MoreInfoActivity one = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
    assertEquals(View.GONE, one.findViewById(R.id.more_move).getVisibility());
    assertEquals(View.GONE, one.findViewById(R.id.more_line_move).getVisibility());
    assertEquals(View.GONE, one.findViewById(R.id.more_points).getVisibility());
    assertEquals(View.GONE, one.findViewById(R.id.more_points_line).getVisibility());

    addVolume(new File(app.getFilesDir(), "card"));
    // With a second volume, a primary of two million blocks and both the points and large-payer
    // flags set, both rows stay hidden.
    ShadowStatFs.registerStats(primary, 2_000_000, 1000, 1000);
    prefs.edit().putBoolean(Constants.showPointsKey, true).putBoolean(Constants.payLargeUserKey, true).commit();
    MoreInfoActivity big = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
    assertEquals(View.GONE, big.findViewById(R.id.more_move).getVisibility());
    assertEquals(View.GONE, big.findViewById(R.id.more_points).getVisibility());

    // Shrinking the primary to a thousand blocks and clearing the large-payer flag shows both
    // rows. moreMoveKey false keeps the badge off, and the points flag stored above is still set.
    ShadowStatFs.registerStats(primary, 1000, 1000, 1000);
    prefs.edit().putBoolean(Constants.moreMoveKey, false).putBoolean(Constants.payLargeUserKey, false).commit();
    MoreInfoActivity small = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
    assertEquals(View.VISIBLE, small.findViewById(R.id.more_move).getVisibility());
    assertEquals(View.GONE, small.findViewById(R.id.more_move_iv_new).getVisibility());
    assertEquals(View.VISIBLE, small.findViewById(R.id.more_points).getVisibility());
    assertEquals(View.VISIBLE, small.findViewById(R.id.more_points_line).getVisibility());
  }

  @Test
  public void serverDialogMarksSavedServerAndStoresChoice() {
    MoreInfoActivity more = open();
    // Rows, tick marks and expected stored URLs share one index order.
    int[] rows = {R.id.changeip_layout_dian, R.id.changeip_layout_wang, R.id.changeip_layout_dian02};
    int[] ticks = {R.id.changeip_iv_select_dian, R.id.changeip_iv_select_wang, R.id.changeip_iv_select_dian02};
    String[] urls = {"http://203.0.113.1:8080", "http://203.0.113.2:8080", "http://203.0.113.3:8080"};
    // Index 0 is the server ticked before any choice. After each pick, the tick must move to the
    // saved choice when the dialog opens again.
    int saved = 0;
    // Picking 1, then 2, then 0 chooses every row once, and the last pick returns to the starting
    // server.
    for (int pick : new int[] {1, 2, 0}) {
      more.findViewById(R.id.more_change_ip).performClick();
      Dialog dialog = latestWith(R.id.changeip_tv_cancel);
      for (int i = 0; i < 3; i++) {
        assertEquals(i == saved ? View.VISIBLE : View.INVISIBLE, dialog.findViewById(ticks[i]).getVisibility());
      }
      ViewGroup row = dialog.findViewById(rows[pick]);
      String label = ((TextView) row.getChildAt(0)).getText().toString();
      row.performClick();
      // The toast reuses the text of the row's first child. The choice is written both to
      // preferences and to the live Constants field, and then the dialog closes.
      assertEquals("成功切换为" + label, ShadowToast.getTextOfLatestToast());
      assertEquals(urls[pick], prefs.getString(Constants.serverUrlKey, null));
      assertEquals(urls[pick], Constants.serverUrl);
      assertFalse(dialog.isShowing());
      saved = pick;
    }
  }

  @Test
  public void aboutAndUseTipOpenAsChildScreensAndCloseWithBackArrow() {
    MoreInfoActivity more = open();
    more.findViewById(R.id.more_aboutus).performClick();
    // The about row starts its screen, and the usage-tips row below does the same. Each screen
    // shows its own title, and its back arrow finishes it.
    BaseActivity about = AppHost.next(AboutUsActivity.class);
    more.findViewById(R.id.more_usetip).performClick();
    BaseActivity tips = AppHost.next(UseTipActivity.class);
    assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.topbar_text));
    assertEquals("使用技巧", text(tips.getWindow().getDecorView(), R.id.topbar_text));
    for (BaseActivity screen : new BaseActivity[] {about, tips}) {
      screen.findViewById(R.id.topbar_left_iv).performClick();
      assertTrue(screen.isFinishing());
    }
  }

  @Test
  public void feedbackUpdateAndMoreAppsReachTheSdk() {
    MoreInfoActivity more = open();
    more.findViewById(R.id.more_advice).performClick();
    // The feedback row first asks for confirmation, and OK dismisses the prompt before the service
    // is reached. In this environment each of the three services answers with an unavailable
    // toast.
    Dialog prompt = latestWith(R.id.commondialog_ok);
    assertEquals(more.getString(R.string.advice_tip), text(prompt.getWindow().getDecorView(), R.id.commondialog_tipmsg));
    prompt.findViewById(R.id.commondialog_ok).performClick();
    assertFalse(prompt.isShowing());
    assertEquals("意见反馈服务在此环境中不可用", ShadowToast.getTextOfLatestToast());
    more.findViewById(R.id.more_checkupdate).performClick();
    assertEquals("检查更新服务在此环境中不可用", ShadowToast.getTextOfLatestToast());
    more.findViewById(R.id.more_high).performClick();
    assertEquals("更多应用服务在此环境中不可用", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void offersWallClosesThenPointsAreAskedAgain() {
    prefs.edit().putBoolean(Constants.showPointsKey, true).commit();
    MoreInfoActivity more = open();
    // The wall's balance is kept in its own preferences file. The tab reports 0 until the wall's
    // dialog is closed with its positive button and the looper idles, after which it reads the
    // balance again and gets 40.
    app.getSharedPreferences("waps_points", Context.MODE_PRIVATE).edit().putInt("points", 40).commit();
    more.findViewById(R.id.more_points).performClick();
    assertEquals("正在打开软件列表界面...", ShadowToast.getTextOfLatestToast());
    assertEquals(0, more.getJuniorPoints());
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    AppHost.idle();
    assertEquals(40, more.getJuniorPoints());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }
}
