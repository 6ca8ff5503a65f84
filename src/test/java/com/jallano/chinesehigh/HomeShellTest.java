/*
 * Robolectric tests that drive HomeGroupActivity as a user would. They click its views, popups and
 * the latest dialog, then check the stored preferences, the static paths in Constants, files on
 * disk, and the intent of the next screen taken through AppHost.next. Every test starts from
 * AppHost.prepare and usually launches through AppHost.startHome, which returns only after the
 * start-up layout is gone. Some tests write preferences before launching to steer start-up, and
 * some launch twice to check what the first run stored.
 */
package com.jallano.chinesehigh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;
import com.jallano.chinesehigh.book.UnitBookActivity;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.DbInstaller;
import com.jallano.chinesehigh.explain.ExamExplainUnitActivity;
import com.jallano.chinesehigh.idiom.IdiomActivity;
import com.jallano.chinesehigh.more.MoreInfoActivity;
import com.jallano.chinesehigh.query.QueryActivity;
import com.jallano.chinesehigh.recite.UnitReciteActivity;
import com.jallano.chinesehigh.sjb.book.SjbUnitBookActivity;
import com.jallano.chinesehigh.yjb.book.YjbUnitBookActivity;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
  /**
   * The app's own preferences file. Tests write it before a launch and read it afterwards.
   */
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    // prepare has to run before anything else: it resets the data folder, the server address and
    // the AppConnect and PayConnect singletons, which Robolectric does not reset between tests.
    AppHost.prepare();
    prefs = AppHost.prefs();
  }

  @Test
  public void startupSetsStorageInstallsDatabasesAndOpensTheBookTab() {
    // A "moved" folder beside the default data folder. Start-up should take it from rootPathKey
    // and derive every storage directory from it.
    String root = new File(Constants.rootDir).getParent() + "/moved";
    new File(root).mkdirs();
    // commit stores both values before the activity reads them at start-up; the server address
    // should come back unchanged in Constants.serverUrl.
    prefs.edit().putString(Constants.rootPathKey, root).putString(Constants.serverUrlKey, "http://127.0.0.1:1").commit();
    HomeGroupActivity home = AppHost.startHome();

    assertEquals(root, Constants.dbDir);
    assertEquals(root + "/books", Constants.audioDir);
    assertEquals(root + "/recite", Constants.wordDir);
    assertEquals(root + "/yjb", Constants.yjbDir);
    assertEquals(root + "/sjb", Constants.sjbDir);
    assertEquals("http://127.0.0.1:1", Constants.serverUrl);
    for (String db : new String[] {"chinese_high_practice04.db", "idiom_db_part.db", "chinese_high_dict.db"}) {
      // 100000 bytes is a lower bound that tells a fully copied database from an empty or
      // cut-short file.
      assertTrue(db, new File(root, db).length() >= 100000);
    }
    Activity tab = home.activityManager.getCurrentActivity();
    assertTrue(tab instanceof GroupMainActivity);
    // The tab's parent is home, which shows the screen is embedded in the home activity rather
    // than started as a separate screen.
    assertSame(home, tab.getParent());
  }

  @Test
  public void aDatabaseCopyCutShortIsNotKeptAsInstalled() {
    Context app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();
    // Sets dbDir directly so that the copy can run without a full start-up.
    Constants.dbDir = Constants.rootDir;
    // The wrapper swaps in resources whose raw stream yields 150000 zero bytes and then throws, so
    // copyPracticeDb's read fails partway through.
    DbInstaller.copyPracticeDb(new ContextWrapper(app) {
      @Override
      public Resources getResources() {
        return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
          @Override
          public InputStream openRawResource(int id) {
            // 150000 bytes go through, then the copy fails as on a full disk
            return new SequenceInputStream(new ByteArrayInputStream(new byte[150000]), new InputStream() {
              public int read() throws IOException {
                throw new IOException("No space left on device");
              }
            });
          }
        };
      }
    });
    // A partial file here would already exceed the 100000-byte bound used above, so only its
    // absence shows that the failed copy was discarded.
    assertFalse(new File(Constants.dbDir, "chinese_high_practice04.db").exists());
  }

  @Test
  public void tabsEmbedTheirScreens() {
    HomeGroupActivity home = AppHost.startHome();
    Class<?>[] screens = {GroupMainActivity.class, GroupExamPracticeActivity.class, IdiomActivity.class, MoreInfoActivity.class};
    // Tab 0 already shows after start-up, so going from 3 down to 0 makes every click switch to a
    // different tab.
    for (int i = 3; i >= 0; i--) {
      Activity tab = AppHost.openTab(home, i);
      assertEquals(screens[i], tab.getClass());
      assertSame(home, tab.getParent());
    }
  }

  @Test
  public void firstStartFlagsAndBadges() {
    // Built by hand rather than with startHome to keep the controller, so this first launch can be
    // fully destroyed before the second one.
    ActivityController<HomeGroupActivity> first = Robolectric.buildActivity(HomeGroupActivity.class).setup();
    AppHost.waitFor(() -> first.get().baseStartLayout.getVisibility() == View.GONE);
    assertEquals(View.GONE, first.get().practiceNewIcon.getVisibility());
    // After destroy, firstOpenStartKey must be false. The second launch then shows the badges that
    // the first start keeps hidden.
    first.pause().stop().destroy();
    assertFalse(prefs.getBoolean(Constants.firstOpenStartKey, true));

    // Each badge disappears once its control is used, and its preference key turns false so the
    // badge stays hidden after a restart.
    HomeGroupActivity home = AppHost.startHome();
    assertEquals(View.VISIBLE, home.practiceNewIcon.getVisibility());
    AppHost.openTab(home, 1);
    assertEquals(View.GONE, home.practiceNewIcon.getVisibility());
    assertFalse(prefs.getBoolean(Constants.newBottomKaoKey, true));

    assertEquals(View.VISIBLE, home.versionNewIcon.getVisibility());
    home.topbarMiddleText.performClick();
    assertEquals(View.GONE, home.versionNewIcon.getVisibility());
    assertFalse(prefs.getBoolean(Constants.versionIvTipKey, true));

    assertEquals(View.VISIBLE, home.nightNewIcon.getVisibility());
    home.findViewById(R.id.home_night_btn).performClick();
    assertEquals(View.GONE, home.nightNewIcon.getVisibility());
    assertFalse(prefs.getBoolean(Constants.nightIvTipKey, true));
  }

  @Test
  public void nightModeDimsTheHomeScreenAndItsTabAtOnce() {
    HomeGroupActivity home = AppHost.startHome();
    home.findViewById(R.id.home_night_btn).performClick();
    assertTrue(home.nightPopup.isShowing());
    // Choice 1 stores nightDayKey 1 and closes the popup. The dimming overlay must then appear on
    // the home top bar and on the embedded tab at the same time.
    home.nightPopup.getContentView().findViewById(R.id.popup_choice_1).performClick();
    assertEquals(1, prefs.getInt(Constants.nightDayKey, 0));
    assertFalse(home.nightPopup.isShowing());
    assertEquals(View.VISIBLE, home.findViewById(R.id.topbar_night_iv).getVisibility());
    // This tab view is kept and checked again after night mode is switched off.
    View tabNight = home.activityManager.getCurrentActivity().findViewById(R.id.base_iv_night);
    assertEquals(View.VISIBLE, tabNight.getVisibility());

    home.findViewById(R.id.home_night_btn).performClick();
    home.nightPopup.getContentView().findViewById(R.id.popup_choice_0).performClick();
    assertEquals(View.GONE, home.findViewById(R.id.topbar_night_iv).getVisibility());
    assertEquals(View.GONE, tabNight.getVisibility());
  }

  @Test
  public void editionSwitchStoresItAndClosesTheAppOnConfirm() {
    HomeGroupActivity home = AppHost.startHome();
    assertEquals("人教版", home.topbarMiddleText.getText().toString());
    home.topbarMiddleText.performClick();
    Dialog tip = ShadowDialog.getLatestDialog();
    // Choice 0 is the current edition. Picking it must store nothing, keep the popup open and show
    // no new dialog, which is why the latest dialog is compared with the one captured before.
    home.versionPopup.getContentView().findViewById(R.id.popup_choice_0).performClick();
    assertTrue("the same edition leaves the popup open", home.versionPopup.isShowing());
    assertSame(tip, ShadowDialog.getLatestDialog());
    assertFalse(prefs.contains(Constants.bookVersionKey));

    // Picking a different edition stores its index, relabels the top bar and closes the popup.
    // Confirming the notice then finishes the activity.
    home.versionPopup.getContentView().findViewById(R.id.popup_choice_1).performClick();
    assertEquals(1, prefs.getInt(Constants.bookVersionKey, 0));
    assertEquals("粤教版", home.topbarMiddleText.getText().toString());
    assertFalse(home.versionPopup.isShowing());
    ShadowDialog.getLatestDialog().findViewById(R.id.tipdialog_ok).performClick();
    assertTrue(home.isFinishing());
  }

  @Test
  public void editionNoticeClosedWithBackLeavesTheBookTabOnTheStoredEdition() {
    HomeGroupActivity home = AppHost.startHome();
    home.topbarMiddleText.performClick();
    home.versionPopup.getContentView().findViewById(R.id.popup_choice_2).performClick();
    // Dismissing the notice with back keeps the app running, but the new edition stays stored and
    // takes effect at once.
    ShadowDialog.getLatestDialog().onBackPressed();
    assertFalse(home.isFinishing());
    LinearLayout list = home.activityManager.getCurrentActivity().findViewById(R.id.group_main_linearlayout);
    // Edition 2 lists 5 rows, edition 0 lists 6 and edition 1 lists 7. The row count therefore
    // shows which edition the book tab is using.
    assertEquals(5, list.getChildCount());
    list.getChildAt(1).findViewById(R.id.item_group_btn).performClick();
    assertEquals("高中语文必修二（苏教版）", AppHost.next(SjbUnitBookActivity.class).getIntent().getStringExtra(Constants.termNameExtra));

    // The edition is switched again from tab 3, so reopening tab 0 must rebuild its list for
    // edition 1.
    AppHost.openTab(home, 3);
    home.topbarMiddleText.performClick();
    home.versionPopup.getContentView().findViewById(R.id.popup_choice_1).performClick();
    ShadowDialog.getLatestDialog().onBackPressed();
    list = AppHost.openTab(home, 0).findViewById(R.id.group_main_linearlayout);
    assertEquals(7, list.getChildCount());
  }

  @Test
  public void backAsksBeforeExit() {
    HomeGroupActivity home = AppHost.startHome();
    // Back needs a full down and up pair. Even then the activity finishes only after the dialog's
    // OK.
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertFalse(home.isFinishing());
    ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
    assertTrue(home.isFinishing());
  }

  @Test
  public void pointsAreAskedAtStartWhileTheCachedBalanceIsLow() {
    // Awards 50 points through AppConnect before launch, while the cached balance in the fresh
    // preferences is still 0.
    AppConnect.getInstance(RuntimeEnvironment.getApplication()).awardPoints(50, new UpdatePointsNotifier() {
      public void getUpdatePoints(String currencyName, int pointTotal) {}

      public void getUpdatePointsFailed(String error) {}
    });
    AppHost.startHome();
    // idle lets start-up handle the points reply before the cached value under
    // "mypoints_juniorhelp" is checked.
    AppHost.idle();
    assertEquals(50, prefs.getInt("mypoints_juniorhelp", 0));
  }

  @Test
  public void dictionaryControlOpensQueryScreen() {
    AppHost.startHome().findViewById(R.id.home_query_btn).performClick();
    // next fails unless the started intent names QueryActivity.
    AppHost.next(QueryActivity.class);
  }

  @Test
  public void bookTabListsTheEditionsBooksOpensAndCleansThem() {
    HomeGroupActivity home = AppHost.startHome();
    GroupMainActivity books = (GroupMainActivity) home.activityManager.getCurrentActivity();
    // "once" is only the assertion message. The first launch must show change_version_tip in the
    // common dialog.
    assertEquals("once", books.getString(R.string.change_version_tip),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString());
    LinearLayout list = books.findViewById(R.id.group_main_linearlayout);
    assertEquals(6, list.getChildCount());
    list.getChildAt(2).findViewById(R.id.item_group_btn).performClick();
    UnitBookActivity units = AppHost.next(UnitBookActivity.class);
    // The row's position, 2, is passed as the term index together with that term's name.
    assertEquals(2, units.getIntent().getIntExtra(Constants.termIndexExtra, -1));
    assertEquals("高中语文必修三", units.getIntent().getStringExtra(Constants.termNameExtra));

    prefs.edit().putInt(Constants.bookVersionKey, 1).commit();
    // The dialog captured before the relaunch must still be the latest afterwards, proving the tip
    // shows only on the first start.
    Dialog tip = ShadowDialog.getLatestDialog();
    home = AppHost.startHome();
    assertSame("the tip shows only once", tip, ShadowDialog.getLatestDialog());
    books = (GroupMainActivity) home.activityManager.getCurrentActivity();
    list = books.findViewById(R.id.group_main_linearlayout);
    assertEquals(7, list.getChildCount());
    // Long-pressing row 6 must delete files starting with 6_, with or without .mp3, and leave row
    // 5's file 5_24 in place.
    File kept = new File(Constants.yjbDir + "5_24");
    File[] gone = {new File(Constants.yjbDir + "6_0"), new File(Constants.yjbDir + "6_23.mp3")};
    for (File f : new File[] {kept, gone[0], gone[1]}) {
      write(f);
    }
    list.getChildAt(6).findViewById(R.id.item_group_btn).performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
    // The deletion finishes off the main thread, so waitFor keeps running the main looper until
    // the success toast appears.
    AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(gone[0].exists() || gone[1].exists());
    assertTrue(kept.exists());
    // After its files are deleted, the row still opens its book.
    list.getChildAt(6).findViewById(R.id.item_group_btn).performClick();
    AppHost.next(YjbUnitBookActivity.class);
  }

  @Test
  public void examTabOpensEntriesAndCleansRecitationAudio() {
    HomeGroupActivity home = AppHost.startHome();
    GridView grid = AppHost.openTab(home, 1).findViewById(R.id.group_exampractice_gridview);
    // The grid has 17 cells. Cell 0 opens the explanation units, and cell 10 opens recitation with
    // term index 1.
    assertEquals(17, grid.getAdapter().getCount());
    grid.getAdapter().getView(0, null, grid).performClick();
    AppHost.next(ExamExplainUnitActivity.class);
    View recite = grid.getAdapter().getView(10, null, grid);
    recite.performClick();
    assertEquals(1, AppHost.next(UnitReciteActivity.class).getIntent().getIntExtra(Constants.termIndexExtra, -1));
    // Cell 0 has no delete handler, so its long-press returns false.
    assertFalse("only recitation cells delete", grid.getChildAt(0).performLongClick());

    // 1_11 belongs to term 1, the recitation cell's term, and must be deleted. 2_0 belongs to
    // another term and must survive.
    File audio = new File(Constants.wordDir + "1_11");
    File other = new File(Constants.wordDir + "2_0");
    write(audio);
    write(other);
    recite.performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
    AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(audio.exists());
    assertTrue(other.exists());
  }

  /**
   * Creates an empty file, making its parent folders first. An IOException fails the test as an
   * AssertionError.
   */
  private static void write(File file) {
    try {
      file.getParentFile().mkdirs();
      new java.io.FileOutputStream(file).close();
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }
}
