/*
 * Forwards the SDK's ad-count callbacks to a Unity game object, named at construction, as
 * UnitySendMessage calls carrying one string.
 */
package com.weltaren.unity;

import com.unity3d.player.UnityPlayer;
import com.weltaren.WeltarenAdCountListener;
import com.weltaren.WeltarenError;

class CountListener implements WeltarenAdCountListener {
  private String mGameObjectName;

  public CountListener(String pGameObjectName) {
    mGameObjectName = pGameObjectName;
  }

  @Override
  public void onCount(int pAdCount) {
    // Unity messages carry only strings, so the count goes as decimal text.
    UnityPlayer.UnitySendMessage(mGameObjectName, "onCount", String.valueOf(pAdCount));
  }

  @Override
  public void onError(WeltarenError pError) {
    UnityPlayer.UnitySendMessage(mGameObjectName, "onError", pError.name());
  }
}
