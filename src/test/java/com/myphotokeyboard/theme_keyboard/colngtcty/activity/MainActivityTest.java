/*
 * Robolectric tests that fake the running tasks, the front process and the enabled keyboards, then
 * check when the reminder task relaunches MainActivity. One test goes through the button click and
 * the real Timer and waits for the relaunch. The other calls run directly in two states where no
 * activity may start.
 */
package com.myphotokeyboard.theme_keyboard.colngtcty.activity;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.KeyboardEnableReminderTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Its shadow records started activities in order, and each getNextStartedActivity call removes
   * the one it returns.
   */
  Application app=RuntimeEnvironment.getApplication();

  @Test
  public void bringsUserBackOnceKeyboardIsEnabledInSettings() throws Exception {
    host("com.android.settings",app.getPackageName());
    MainActivity activity=Robolectric.setupActivity(MainActivity.class);
    // The content view is the button itself, so this click runs its listener.
    shadowOf(activity).getContentView().performClick();
    // Taking the settings intent off the queue here leaves only the relaunch for the polling loop.
    assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,shadowOf(app).getNextStartedActivity().getAction());
    Intent back=null;
    // The Timer thread fires on its own, so this polls up to 50 × 100 ms = 5 s for the first
    // start.
    for (int i=0;back==null && i<50;i++) {
      Thread.sleep(100);
      back=shadowOf(app).getNextStartedActivity();
    }
    assertEquals(new ComponentName(app,MainActivity.class),back.getComponent());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK,back.getFlags());
    // Waiting 1.5 s covers more than one 1000 ms period and checks that no second start was
    // recorded.
    Thread.sleep(1500);
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void staysWithoutThisKeyboardOrWithoutSettingsInFront() {
    // First case: settings is in front but the enabled keyboard belongs to another package; second
    // case: this package is enabled but another process is in front.
    host("com.android.settings","com.other.keyboard");
    new KeyboardEnableReminderTask(app,false).run();
    assertNull(shadowOf(app).getNextStartedActivity());
    host("com.other.app",app.getPackageName());
    new KeyboardEnableReminderTask(app,false).run();
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  /**
   * Fakes one task topped by MainActivity, one running process named frontProcess with pid 1, and
   * one enabled input method from keyboardPackage.
   */
  private void host(String frontProcess,String keyboardPackage) {
    ActivityManager.RunningTaskInfo ownTask=new ActivityManager.RunningTaskInfo();
    ownTask.topActivity=new ComponentName(app,MainActivity.class);
    ActivityManager activityManager=(ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(activityManager).setTasks(singletonList(ownTask));
    shadowOf(activityManager).setProcesses(singletonList(new ActivityManager.RunningAppProcessInfo(frontProcess,1,null)));
    shadowOf((InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE))
        .setEnabledInputMethodInfoList(singletonList(new InputMethodInfo(keyboardPackage,"Keyboard","Keyboard",null)));
  }
}
