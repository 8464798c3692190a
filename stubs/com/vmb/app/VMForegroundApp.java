// Stand-in for the app maker's base Application (com.vmb.app): a plain Application with the configApp() hook, written from this app's callers.
package com.vmb.app;

import android.app.Application;

import com.vmb.app.model.ConfigApp;

public abstract class VMForegroundApp extends Application {
  protected abstract ConfigApp configApp();
}
