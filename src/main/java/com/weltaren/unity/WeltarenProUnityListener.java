/*
 * Sends ready and error callbacks to a named Unity game object; a ready object is first encoded to
 * JSON text by WeltarenSponsoredByUtil.
 */
package com.weltaren.unity;

import com.unity3d.player.UnityPlayer;
import com.weltaren.WeltarenError;
import com.weltaren.WeltarenProListener;
import com.weltaren.model.WeltarenProObj;

class WeltarenProUnityListener implements WeltarenProListener {

  private String mGameObjectName;

  public WeltarenProUnityListener(String pGameObjectName) {
    mGameObjectName = pGameObjectName;
  }

  @Override
  public void onError(WeltarenError pError) {
    UnityPlayer.UnitySendMessage(mGameObjectName, "onErrorHandler", pError.name());
  }

  @Override
  public void onReady(WeltarenProObj pObj) {
    // deflateSponsoredByObj returns "" if JSON encoding fails, so Unity may receive an empty
    // string.
    String deflatedStr = WeltarenSponsoredByUtil.deflateSponsoredByObj(pObj);
    UnityPlayer.UnitySendMessage(mGameObjectName, "onReadyHandler", deflatedStr);
  }
}
