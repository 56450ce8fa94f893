/*
 * Periodically checks which app is in the foreground. When that is the system settings and this
 * app's keyboard is already enabled, it opens MainActivity and stops its own schedule. On Lollipop
 * and later the foreground package comes from the running app processes, and on older versions
 * from the top running task. If that lookup throws, the top task is tried instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.colngtcty.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

public class KeyboardEnableReminderTask extends TimerTask {
  Context context;
  ActivityManager activityManager;
  @SuppressLint("Instantiatable")
  public KeyboardEnableReminderTask(Context context,boolean serviceEnabled) {
    this.context=context;
    this.activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
  }
  @Override
  public void run() {
  // If both lookups throw, this default remains, so the launch then depends only on the keyboard
  // check.
  String packageName="com.android.settings";
  try {
    List<ActivityManager.RunningTaskInfo> runningTaskInfo= activityManager.getRunningTasks(1);

    if (!runningTaskInfo.isEmpty()) {
      ComponentName componentInfo=runningTaskInfo.get(0).topActivity;
      componentInfo.getPackageName().equals(context.getPackageName());
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
      // The name of the first listed process is taken as the foreground package.
      packageName=processes.get(0).processName;
    } else {
     ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
      packageName = cn.getPackageName();
    }
  }catch (Exception e){
    try {
      ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
      packageName = cn.getPackageName();
    }catch (Exception ex){
    }
  }
  // While the system settings are in front and this keyboard is enabled, bring the user back to the app
  if(packageName.equals("com.android.settings") && isKeyboardEnabled(context)){

      Intent keyboardIntent = new Intent(context, MainActivity.class);
      // NEW_TASK lets a non-Activity context start the activity. CLEAR_TASK removes any existing
      // activities in that task first.
      keyboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      context.startActivity(keyboardIntent);
      // Cancelling stops later timer runs, so the app is opened only once.
      cancel();
  }
  }
  private boolean isKeyboardEnabled(Context context){
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    List<InputMethodInfo> keyboardList = inputMethodManager.getEnabledInputMethodList();
    // This matches on the list's string form. Any enabled input method whose text contains this
    // package name counts as this keyboard.
    if(keyboardList.toString().contains(context.getPackageName())){
      return true;
    }else {
      return false;
    }
  }

}
