package com.weltaren;

import android.app.Activity;

/** Stand-in for the Weltaren SDK's vidget ad (see {@link WeltarenAd}). */
public class WeltarenVidgetAd extends WeltarenAd<WeltarenVidgetAd> {
  WeltarenVidgetAd(Activity pActivity, String pAppId) {
    super(pActivity, pAppId, "vidget", WeltarenEventListener::onShowVidget, WeltarenEventListener::onCloseVidget);
  }
}
