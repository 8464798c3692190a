// Stand-in for the app maker's AdsUtils (com.vmb.app): no ads, so showAdsFullMove() does nothing.
package com.vmb.app.ads;

public class AdsUtils {
  private static final AdsUtils INSTANCE = new AdsUtils();

  public static AdsUtils getInstance() {
    return INSTANCE;
  }

  public void showAdsFullMove() {
  }
}
