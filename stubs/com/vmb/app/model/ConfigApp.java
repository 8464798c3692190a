// Stand-in for the app maker's ConfigApp (com.vmb.app): takes the version label, code string and key name; nothing here reads them.
package com.vmb.app.model;

public class ConfigApp {
  public ConfigApp(String version, String code, String keyName) {
  }
}
