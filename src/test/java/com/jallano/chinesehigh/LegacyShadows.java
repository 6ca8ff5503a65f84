package com.jallano.chinesehigh;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows that let ActivityGroup and TabActivity run for real under Robolectric 4.18.1 at SDK 35;
 * named in src/test/resources/robolectric.properties.
 */
@SuppressWarnings("deprecation")
public class LegacyShadows {
  /**
   * LocalActivityManager.startActivity reaches ActivityThread.performLaunchActivity, which on
   * API 35 asks this about the intent with a null system context (NullPointerException), and
   * Robolectric's package manager lacks getSdkSandboxPackageName. No app intent is one.
   */
  @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
  public static class SdkSandbox {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
      return false;
    }
  }

  /**
   * Robolectric's shadows of ActivityGroup (getCurrentActivity), TabActivity (getTabHost),
   * TabHost and TabSpec are fakes that bypass LocalActivityManager: run the real code instead.
   */
  @Implements(ActivityGroup.class)
  public static class RealActivityGroup extends ShadowActivity {}

  @Implements(TabActivity.class)
  public static class RealTabActivity extends RealActivityGroup {}

  @Implements(TabHost.class)
  public static class RealTabHost extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {}

  /**
   * ShadowActivity.getParent() returns only what shadowOf(a).setParent(p) was given, so an activity
   * embedded by LocalActivityManager sees null (isChild() is true all the same). Call this in a
   * test's @Before: it copies the real parent in before each child's onCreate.
   */
  public static void realParents() {
    ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((activity, stage) -> {
      if (stage == Stage.PRE_ON_CREATE && activity.isChild()) {
        Shadows.shadowOf(activity).setParent(ReflectionHelpers.getField(activity, "mParent"));
      }
    });
  }
}
