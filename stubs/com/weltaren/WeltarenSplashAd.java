package com.weltaren;

import android.app.Activity;

/** Stand-in for the Weltaren SDK's splash ad (see {@link WeltarenAd}). */
public class WeltarenSplashAd extends WeltarenAd<WeltarenSplashAd> {
  WeltarenSplashAd(Activity pActivity, String pAppId) {
    super(pActivity, pAppId, "splash", WeltarenEventListener::onShowSplash, WeltarenEventListener::onCloseSplash);
  }
}
