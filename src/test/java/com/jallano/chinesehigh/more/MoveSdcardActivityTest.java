/*
 * Drives the screen that moves the data folder to a path given in its intent. The tests check the
 * failure toast, the done dialog whose OK finishes the screen, and the paths and files afterwards.
 * Setup starts the home screen and puts one file into the data folder so each move can be traced.
 */
package com.jallano.chinesehigh.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoveSdcardActivityTest {
  private static final String DONE = "移动成功！建议您退出应用，然后重新进入，保证软件的正常运行。";
  private Context app;

  @Before
  public void setUp() throws Exception {
    AppHost.prepare();
    app = RuntimeEnvironment.getApplication();
    AppHost.startHome();
    new File(Constants.dbDir, "a.db").createNewFile();
  }

  /**
   * Each call builds a fresh screen for one target and starts the move at once.
   */
  private MoveSdcardActivity move(String path) {
    MoveSdcardActivity screen = Robolectric.buildActivity(MoveSdcardActivity.class,
        new Intent(app, MoveSdcardActivity.class).putExtra("path", path)).setup().get();
    screen.findViewById(R.id.move_btn).performClick();
    return screen;
  }

  private static void confirmDone(MoveSdcardActivity screen) {
    // The done tip appears only after the move finishes, so this waits for its OK button before
    // reading the message.
    AppHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tipdialog_ok) != null);
    Dialog tip = ShadowDialog.getLatestDialog();
    assertEquals(DONE, ((TextView) tip.findViewById(R.id.commondialog_tipmsg)).getText().toString());
    tip.findViewById(R.id.tipdialog_ok).performClick();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void moveScreenCopiesDataAndReports() throws Exception {
    File broken = new File(app.getFilesDir(), "broken");
    broken.createNewFile();
    // The target's parent is a plain file, so the move fails and the data path keeps its starting
    // value, rootDir.
    move(broken.getPath() + "/chinese_senior");
    AppHost.waitFor(() -> "移动失败，请检查外插的sd卡是否存在".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(Constants.rootDir, Constants.dbDir);

    // Moving onto the current location still reports success and leaves the file in place.
    confirmDone(move(Constants.rootDir));
    assertTrue(new File(Constants.rootDir, "a.db").exists());

    String target = new File(app.getFilesDir(), "card/chinese_senior").getPath();
    confirmDone(move(target));
    assertEquals(target, Constants.dbDir);
    assertEquals(target + "/yjb", Constants.yjbDir);
    assertEquals(target + "/sjb", Constants.sjbDir);
    assertEquals(target, AppHost.prefs().getString(Constants.rootPathKey, null));
    assertTrue(new File(target, "a.db").exists());
    // After a real move the file exists only at the target.
    assertFalse(new File(Constants.rootDir, "a.db").exists());
  }

  @Test
  public void aDataPathThatIsNoFolderReportsFailure() throws Exception {
    File file = new File(app.getFilesDir(), "data");
    file.createNewFile();
    // When the data path names a plain file instead of a folder, the move reports the same failure
    // toast.
    Constants.dbDir = file.getPath();
    move(new File(app.getFilesDir(), "card/chinese_senior").getPath());
    AppHost.waitFor(() -> "移动失败，请检查外插的sd卡是否存在".equals(ShadowToast.getTextOfLatestToast()));
  }
}
