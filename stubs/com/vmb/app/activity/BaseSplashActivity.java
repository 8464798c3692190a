// Stand-in for the app maker's BaseSplashActivity (com.vmb.app): runs initData() on create and goToMain() after a short splash, written from this app's callers.
package com.vmb.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {
  private static final long SPLASH_MILLIS = 1500;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable goToMain = new Runnable() {
    @Override
    public void run() {
      goToMain();
    }
  };

  public abstract void initData();

  public abstract void goToMain();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    handler.postDelayed(goToMain, SPLASH_MILLIS);
  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacks(goToMain);
    super.onDestroy();
  }
}
