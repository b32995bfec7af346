package com.weltaren;

import android.app.Activity;

/** Stand-in for the Weltaren SDK's display ad (see {@link WeltarenAd}). */
public class WeltarenDisplayAd extends WeltarenAd<WeltarenDisplayAd> {
  WeltarenDisplayAd(Activity pActivity, String pAppId) {
    super(pActivity, pAppId, "display", WeltarenEventListener::onShowDisplay, WeltarenEventListener::onCloseDisplay);
  }
}
