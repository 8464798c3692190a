// Stand-in for balysv material-menu's MaterialMenuDrawable (only its IconState), written from this app's callers.
package com.balysv.materialmenu;

public class MaterialMenuDrawable {
  public enum IconState {
    BURGER, ARROW
  }
}
