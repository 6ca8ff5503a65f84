package com.jallano.chinesehigh;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * What lets the app's LocalActivityManager embed its tab screens under Robolectric 4.18.1 at SDK 35;
 * the shadow is named in src/test/resources/robolectric.properties.
 */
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
