package com.jallano.chinesehigh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import cn.waps.AppConnect;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.FileUtils;
import com.wanpu.pay.PayConnect;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's host under Robolectric, shared by LaunchApp and the tests: starts the launcher as the
 * device would and follows the screens the app opens.
 */
public final class AppHost {
  private static final String DEFAULT_SERVER = Constants.serverUrl;
  private static final int[] TABS = {
    R.id.home_tab_main, R.id.home_tab_exam, R.id.home_tab_idiom, R.id.home_tab_more
  };

  private AppHost() {}

  /**
   * Call from @Before. Robolectric gives each test new storage and preferences, but the app's
   * static state outlives a test: the data folder (fixed when Constants loads), the server address
   * and the SDK stand-ins' singletons are set back here. No request leaves this machine: plain
   * HTTP goes through a proxy on 127.0.0.1 (loopback addresses still go direct, as the JVM's
   * default http.nonProxyHosts has it), a closed port until proxyTo names a content server.
   */
  public static void prepare() {
    System.setProperty("http.proxyHost", "127.0.0.1");
    try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    LegacyShadows.realParents();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    File root = new File(Constants.rootDir);
    FileUtils.deleteRecursively(Constants.rootDir);
    root.getParentFile().mkdirs();
    Constants.serverUrl = DEFAULT_SERVER;
    ReflectionHelpers.setStaticField(AppConnect.class, "instance", null);
    ReflectionHelpers.setStaticField(PayConnect.class, "instance", null);
    PayConnect.setPaidForTest(false);
  }

  /**
   * Sends the app's requests for every server address, its fixed ones included, to the content
   * server stand-in at this address (http://127.0.0.1:PORT).
   */
  public static void proxyTo(String serverUrl) {
    System.setProperty("http.proxyPort", String.valueOf(URI.create(serverUrl).getPort()));
  }

  /** Launches HomeGroupActivity and waits until start-up is done and the 课本 tab shows. */
  public static HomeGroupActivity startHome() {
    HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
    waitFor(() -> home.baseStartLayout.getVisibility() == View.GONE);
    return home;
  }

  /** The app's own preferences file. */
  public static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
  }

  /** Opens tab 0 课本, 1 考试, 2 成语 or 3 更多 and returns its embedded screen. */
  public static Activity openTab(HomeGroupActivity home, int tab) {
    home.findViewById(TABS[tab]).performClick();
    idle();
    return home.activityManager.getCurrentActivity();
  }

  /** Creates, from its very intent, the next screen the app started; it must be of class cls. */
  public static <T extends Activity> T next(Class<T> cls) {
    return nextController(cls).get();
  }

  /** As next, for a test that drives the screen's lifecycle further. */
  public static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no screen was started", intent);
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup();
  }

  /** Runs the main looper, delayed messages included, while worker threads work. */
  public static void waitFor(BooleanSupplier condition) {
    waitFor(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
  }

  /** Runs step, then pauses 10 ms, until condition holds; fails after 20 s. */
  public static void waitFor(BooleanSupplier condition, Runnable step) {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting");
      }
      step.run();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
