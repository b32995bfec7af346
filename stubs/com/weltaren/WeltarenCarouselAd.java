package com.weltaren;

import android.app.Activity;

/** Stand-in for the Weltaren SDK's carousel ad (see {@link WeltarenAd}). */
public class WeltarenCarouselAd extends WeltarenAd<WeltarenCarouselAd> {
  WeltarenCarouselAd(Activity pActivity, String pAppId) {
    super(pActivity, pAppId, "carousel", WeltarenEventListener::onShowCarousel, WeltarenEventListener::onCloseCarousel);
  }
}
