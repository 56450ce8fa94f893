/*
 * Shows a single button that opens the system keyboard settings screen and starts a repeating
 * reminder task bound to this activity, first run one second later and then once a second.
 */
package com.myphotokeyboard.theme_keyboard.colngtcty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;

import java.util.Timer;

import unnamed.KeyboardEnableReminderTask;

public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Button enableButton=new Button(this);
    enableButton.setText("Enable keyboard");
    // Each click makes a new Timer and schedules another task, so repeated clicks leave several
    // tasks running side by side.
    enableButton.setOnClickListener(view -> {
      startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
      // Delay and period are both 1000 ms, so the checks run at about 1 s, 2 s, 3 s after the
      // click.
      new Timer().schedule(new KeyboardEnableReminderTask(this,false),1000,1000);
    });
    setContentView(enableButton);
  }
}
