// Stand-in for the app maker's BannerViewUtils (com.vmb.app): no ads, so loadBanner(...) does nothing.
package com.vmb.app.ads;

import android.app.Activity;
import android.view.View;

public class BannerViewUtils {
  private static final BannerViewUtils INSTANCE = new BannerViewUtils();

  public static BannerViewUtils getInstance() {
    return INSTANCE;
  }

  public void loadBanner(Activity activity, View root, int containerId) {
  }
}
