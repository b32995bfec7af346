/*
 * Signals the named Unity game object with an onReadyHandler message and an empty string when the
 * cache reports ready.
 */
package com.weltaren.unity;

import com.unity3d.player.UnityPlayer;
import com.weltaren.model.WeltarenCacheListener;

class PopupListener implements WeltarenCacheListener {
  private String mGameObjectName;

  public PopupListener(String pGameObjectName) {
    mGameObjectName = pGameObjectName;
  }

  @Override
  public void onReady() {
    UnityPlayer.UnitySendMessage(mGameObjectName, "onReadyHandler", "");
  }
}
