package com.weltaren.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, as a game's script would, and prints what reaches Unity ("Unity" lines) and
 * the SDK stand-in's verbose log. Started by: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
  /**
   * Each call below is one a game's script would make, and its output shows in turn under the
   * Unity and Weltaren tags.
   */
  @Test
  public void run() {
    // Without this the log lines stay in ShadowLog and nothing is printed.
    ShadowLog.stream = System.out;
    UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

    WeltarenUnityBridge bridge = WeltarenUnityBridge.getInstance("WeltarenManager");
    bridge.setVerbose(true);
    bridge.init();
    bridge.getPoints("app-1", "player-7", "secret", "WeltarenManager");
    bridge.getDisplay("app-1", "player-7", "", "", "3", "WeltarenManager");
    bridge.showDisplay("secret", "WeltarenManager");
    bridge.getWeltarenPro("app-1", "player-7", "", "", "3", "WeltarenManager", "stage_1");
    bridge.countOffersByType("app-1", "player-7", "0", "WeltarenManager");
    bridge.showWeltarenBoard("app-1", "player-7", "", "", "3", "secret", "WeltarenManager");
    System.out.println("SDK version: " + bridge.getSdkVersion());
  }
}
