package com.jallano.chinesehigh.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.HomeGroupActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.sun.net.httpserver.HttpServer;
import contentserver.ContentServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the unit-list tests: a content server over a temp folder, the app pointed at it. */
public abstract class UnitDownloadRig {
  protected ContentServer server;
  private HttpServer chunked;
  protected File served;
  protected HomeGroupActivity home;
  protected Activity shelf;

  @Before
  public void startServer() throws Exception {
    AppHost.prepare();
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    served = Files.createTempDirectory("served").toFile();
    server = new ContentServer(served).start(0);
    AppHost.proxyTo(server.baseUrl());
    AppHost.prefs().edit().putString(Constants.serverUrlKey, server.baseUrl()).commit();
  }

  @After
  public void stopServer() {
    server.stop();
    if (chunked != null) chunked.stop(0);
  }

  /** Starts the app with the given edition and opens book i from the 课本 tab. */
  protected <T extends Activity> T openBook(int version, int book, Class<T> cls) {
    AppHost.prefs().edit().putInt(Constants.bookVersionKey, version).commit();
    home = AppHost.startHome();
    shelf = AppHost.openTab(home, 0);
    ViewGroup books = shelf.findViewById(R.id.group_main_linearlayout);
    books.getChildAt(book).findViewById(R.id.item_group_btn).performClick();
    return AppHost.next(cls);
  }

  /** Long-presses the book on the 课本 tab, confirms, and waits for CacheCleanTask to delete. */
  protected void deleteBook(int book, String... paths) {
    ViewGroup books = shelf.findViewById(R.id.group_main_linearlayout);
    books.getChildAt(book).findViewById(R.id.item_group_btn).performLongClick();
    AppHost.idle();
    confirm();
    AppHost.waitFor(() -> Arrays.stream(paths).noneMatch(p -> new File(p).exists()));
  }

  /** Leaves a complete-sized file for a unit on the device. */
  protected static void stored(String path, long size) throws Exception {
    try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(path, "rw")) {
      f.setLength(size);
    }
  }

  /** Puts a file of the given size on the server (path under /chinese_senior) and returns its bytes. */
  protected byte[] serve(String path, int size, int seed) throws Exception {
    byte[] b = new byte[size];
    for (int i = 0; i < size; i++) b[i] = (byte) (i * seed >> 7);
    File f = new File(served, "chinese_senior/" + path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), b);
    return b;
  }

  protected static void points(int cached, int sdk, int count, String countKey) {
    AppHost.prefs().edit().putInt("mypoints_juniorhelp", cached).putInt(countKey, count).commit();
    RuntimeEnvironment.getApplication().getSharedPreferences("waps_points", 0).edit().putInt("points", sdk).commit();
  }

  protected static int sdkPoints() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("waps_points", 0).getInt("points", 0);
  }

  protected static void tap(ListView list, int pos) {
    list.performItemClick(null, pos, 0);
    AppHost.idle();
  }

  protected static void press(ListView list, int pos) {
    list.getOnItemLongClickListener().onItemLongClick(list, null, pos, 0);
    AppHost.idle();
  }

  /** Taps a complete audio unit, checks what it hands the player and returns all its extras. */
  protected static Bundle assertOpensPlayer(ListView list, int unit, String path, int rawId, int termTag) {
    tap(list, unit);
    Bundle e = AppHost.next(PlayerBookActivity.class).getIntent().getExtras();
    assertEquals(path, e.getString("wordPath"));
    assertEquals(rawId, e.getInt("wordRawId"));
    assertEquals(termTag, e.getInt("termTag"));
    return e;
  }

  protected static View row(ListView list, int pos) {
    return list.getAdapter().getView(pos, null, list);
  }

  /** Asserts the shown unit list: names 第N课/篇, done marks per the given units. */
  protected static void assertRows(ListView list, int count, String word, int openUnit, int audioUnit) {
    assertEquals(count, list.getAdapter().getCount());
    assertEquals("第" + count + word, ((TextView) row(list, count - 1).findViewById(R.id.item_unit_textview)).getText().toString());
    assertEquals(View.VISIBLE, row(list, openUnit).findViewById(R.id.item_right).getVisibility());
    assertTrue(row(list, audioUnit).findViewById(R.id.item_right).getVisibility() != View.VISIBLE);
  }

  /** The toast count when OK was last pressed; the download's closing toast comes after it. */
  protected static int toasts;

  /** Presses OK on the latest dialog and returns its message. */
  protected static String confirm() {
    String msg = ok();
    AppHost.idle();
    return msg;
  }

  /** Presses OK, leaving the main looper still (the download's messages wait). */
  protected static String ok() {
    Dialog d = ShadowDialog.getLatestDialog();
    String msg = ((TextView) d.findViewById(R.id.commondialog_tipmsg)).getText().toString();
    toasts = ShadowToast.shownToastCount();
    d.findViewById(R.id.commondialog_ok).performClick();
    return msg;
  }

  /** Waits for the download's closing toast and checks the stored file. */
  protected static void assertDownloaded(String path, byte[] content) throws Exception {
    AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
    assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    assertTrue(Arrays.equals(content, Files.readAllBytes(new File(path).toPath())));
  }

  /**
   * Resumes a unit stored half-way at path while the server lacks it: both tries fail, nothing is
   * counted or spent, and the continue dialog shows. The saved address is one of the app's fixed
   * ones by then; the proxy now leads to a server that sends the rest with no length (chunked), and
   * continuing completes the file, counted and charged once.
   */
  protected void assertResumeFailsThenCompletes(ListView list, int unit, String path, int size, String countKey, int cost)
      throws Exception {
    byte[] audio = new byte[size];
    new Random(size).nextBytes(audio);
    Files.write(Paths.get(path), Arrays.copyOf(audio, size / 2));
    points(cost, cost, 3, countKey);
    tap(list, unit);
    assertTrue(confirm().startsWith("你已下载该单元的部分文件（50%）"));
    AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts
        || ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok) != null && ShadowDialog.getLatestDialog().isShowing());
    assertEquals(3, AppHost.prefs().getInt(countKey, 0));
    assertEquals(cost, sdkPoints());
    chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    chunked.createContext("/", ex -> {
      int from = Integer.parseInt(ex.getRequestHeaders().getFirst("Range").replaceAll("\\D", ""));
      ex.sendResponseHeaders(206, 0);
      ex.getResponseBody().write(audio, from, size - from);
      ex.close();
    });
    chunked.start();
    AppHost.proxyTo("http://127.0.0.1:" + chunked.getAddress().getPort());
    assertTrue(confirm().contains("部分文件下载中断"));
    assertDownloaded(path, audio);
    assertEquals(4, AppHost.prefs().getInt(countKey, 0));
    assertEquals(0, sdkPoints());
  }

  /** The screen's DownloadDialog (the shown dialog with a progress bar). */
  protected static Dialog downloadDialog() {
    return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.download_progressbar) != null).findFirst().orElse(null);
  }

  /** Takes the next started screen without creating it. */
  protected static Intent started(Class<?> cls) {
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(cls.getName(), i.getComponent().getClassName());
    return i;
  }
}
