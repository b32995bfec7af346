package com.weltaren;

import com.weltaren.model.WeltarenOffer;

/** Stand-in for the Weltaren SDK's offer counter (see {@link Weltaren}): counts the served offers of one type. */
public class WeltarenAdCounter {
  private final String mAppId, mClientId;
  private final int mAdType;
  private final WeltarenAdCountListener mListener;

  WeltarenAdCounter(String pAppId, String pClientId, int pAdType, WeltarenAdCountListener pListener) {
    mAppId = pAppId;
    mClientId = pClientId;
    mAdType = pAdType;
    mListener = pListener;
  }

  public void get() {
    if (Weltaren.refused("adCounter", mAppId, "clientId=" + mClientId + ", adType=" + mAdType, mListener::onError))
      return;
    int count = 0;
    for (WeltarenOffer offer : Weltaren.offers()) {
      if (offer.getType().ordinal() == mAdType)
        count++;
    }
    mListener.onCount(count);
  }
}
