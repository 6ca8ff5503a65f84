package com.jallano.chinesehigh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jallano.chinesehigh.common.Constants;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app": runs the launcher, HomeGroupActivity, under Robolectric, lets the start-up
 * finish, prints what the screen shows and saves target/screen.png. Not a *Test, so `mvn test`
 * skips it; run it with: mvn -q test -Dtest=LaunchApp [-Dserver=http://127.0.0.1:PORT]
 * (-Dserver, the content server stand-in's address, is saved as the app's download server setting
 * before the launch, and every other server address the app may switch to is sent there too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    AppHost.prepare();
    String server = System.getProperty("server");
    if (server != null) {
      AppHost.prefs().edit().putString(Constants.serverUrlKey, server).commit();
      AppHost.proxyTo(server);
    }
    HomeGroupActivity activity = AppHost.startHome();
    AppHost.idle();
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + activity.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
    dump(activity.findViewById(android.R.id.content), "");

    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot: " + png + " (" + png.length() + " bytes)");
  }

  private static void dump(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    int[] xy = new int[2];
    view.getLocationInWindow(xy);
    String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + id + text
        + " @" + xy[0] + "," + xy[1] + " " + view.getWidth() + "x" + view.getHeight());
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
    }
  }
}
