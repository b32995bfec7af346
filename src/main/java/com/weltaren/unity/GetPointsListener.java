/*
 * Relays points results and errors to the Unity game object named at construction, each callback
 * becoming one UnitySendMessage call.
 */
package com.weltaren.unity;

import com.unity3d.player.UnityPlayer;
import com.weltaren.WeltarenError;
import com.weltaren.WeltarenGetPointsListener;

class GetPointsListener implements WeltarenGetPointsListener {
  private String mGameObjectName;

  public GetPointsListener(String pGameObjectName) {
    mGameObjectName = pGameObjectName;
  }

  @Override
  public void onError(WeltarenError error) {
    UnityPlayer.UnitySendMessage(mGameObjectName, "onError", error.name());
  }

  @Override
  public void onPointsRetrieved(double points) {
    // The double goes as Java text, so 3 arrives as "3.0".
    UnityPlayer.UnitySendMessage(mGameObjectName, "onPointsRetrieved", String.valueOf(points));
  }
}
