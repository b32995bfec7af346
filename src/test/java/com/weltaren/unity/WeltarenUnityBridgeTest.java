/*
 * Robolectric tests that call the Unity bridge as a game script would and check the messages that
 * reached Unity, read back from the "Unity" log tag where the stub UnityPlayer writes each one as
 * "gameObject.method(message)". setUp gives every test a GameObject named after the test method
 * and initialises the bridge, so each list of messages starts with onInitialized. Tests pass that
 * same name as client id, so the balances, which the stub SDK keeps under "appId/clientId", start
 * at 0 in each test. The stub answers every request at once on the calling thread, so a call's
 * messages are already logged when the next line runs.
 */
package com.weltaren.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.weltaren.Weltaren;
import com.weltaren.model.WeltarenAdType;
import com.weltaren.model.WeltarenOffer;
import com.weltaren.model.WeltarenProObj;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Drives the bridge as Unity does and reads what reached Unity. Each test names its own GameObject and
 * client id, so the singleton bridge and the SDK's balances carry nothing from one test to another.
 */
@RunWith(RobolectricTestRunner.class)
public class WeltarenUnityBridgeTest {
  @Rule
  public TestName mTestName = new TestName();
  private String mGameObject;
  private WeltarenUnityBridge mBridge;

  @Before
  public void setUp() {
    // A fresh Robolectric Activity for each test, set before the bridge is fetched and
    // initialised.
    UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    // The test name is both GameObject and client id: in countOffersByTypeSendsTheCount the
    // balance key becomes "app/countOffersByTypeSendsTheCount".
    mGameObject = mTestName.getMethodName();
    mBridge = WeltarenUnityBridge.getInstance(mGameObject);
    mBridge.init();
  }

  private List<String> unity() {
    // Only this test's lines appear, in the order they were sent; index 0 is the onInitialized
    // from setUp.
    return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
  }

  private String sent(String pMethod, String pMessage) {
    // Mirrors the stub's format: sent("onCount", "2") in countOffersByTypeSendsTheCount gives
    // "countOffersByTypeSendsTheCount.onCount(2)".
    return mGameObject + "." + pMethod + "(" + pMessage + ")";
  }

  private String proJson() {
    mBridge.getWeltarenPro("app", mGameObject, "", "", "", mGameObject, "stage_1");
    // Index 1 because index 0 is onInitialized, so this works only while the Pro ad's ready
    // message is the first one after setUp.
    String ready = unity().get(1);
    // sent("onReadyHandler", "") ends in "()", so its length minus 1 is the index just past "(" in
    // the ready line, and the final ")" is dropped; for GameObject "g", "g.onReadyHandler()" has
    // length 18 and "g.onReadyHandler({})" gives substring(17, 19) = "{}".
    return ready.substring(sent("onReadyHandler", "").length() - 1, ready.length() - 1);
  }

  @Test
  public void initTellsTheGameObjectAndANewNameTakesLaterEvents() {
    assertEquals(List.of(sent("onInitialized", "")), unity());
    // The stub SDK keeps only the listener of the latest init, so this init points its events at
    // "Other".
    WeltarenUnityBridge.getInstance("Other").init();
    assertEquals("Other.onInitialized()", unity().get(1));
  }

  @Test
  public void settingsReachTheSdkAndItsVersionIsPassedOn() {
    mBridge.setVerbose(true);
    mBridge.setStaging(true);
    // These are the stub's static fields, and they are turned back off and checked below.
    assertTrue(Weltaren.verbose && Weltaren.staging);
    mBridge.setVerbose(false);
    mBridge.setStaging(false);
    assertFalse(Weltaren.verbose || Weltaren.staging);
    assertEquals(Weltaren.getVersion(), mBridge.getSdkVersion());
  }

  @Test
  public void getPointsSendsTheBalanceAndABlankAppIdAnError() {
    mBridge.getPoints("app", mGameObject, "key", mGameObject);
    // The stub SDK refuses only a null app id, so the ERROR_APP_ID_MISSING expected for "" rests
    // on the bridge's own handling of a blank id.
    mBridge.getPoints("", mGameObject, "key", mGameObject);
    // Nothing credits "app/<method>", so the balance is 0.0, as Double's toString writes it.
    assertEquals(List.of(sent("onInitialized", ""), sent("onPointsRetrieved", "0.0"),
        sent("onError", "ERROR_APP_ID_MISSING")), unity());
  }

  private void assertLoadedThenShownTwice(String pAd) {
    // get gives the single onReadyHandler; show and getAndShow each give show, close, then points,
    // because a key is passed; the list holds only one onReadyHandler, so getAndShow's load step
    // must not reach Unity's ready handler. Points stay 0.0 because these ads credit nothing.
    assertEquals(List.of(sent("onInitialized", ""), sent("onReadyHandler", ""),
        sent("onShow" + pAd, ""), sent("onClose" + pAd, ""), sent("onPointsRetrieved", "0.0"),
        sent("onShow" + pAd, ""), sent("onClose" + pAd, ""), sent("onPointsRetrieved", "0.0")), unity());
  }

  @Test
  public void displayIsLoadedThenShown() {
    mBridge.getDisplay("app", mGameObject, "", "", "", mGameObject);
    mBridge.showDisplay("key", mGameObject);
    mBridge.getAndShowDisplay("app", mGameObject, "", "", "", "key", mGameObject);
    assertLoadedThenShownTwice("Display");
  }

  @Test
  public void splashIsLoadedThenShown() {
    mBridge.getSplash("app", mGameObject, "", "", "", mGameObject);
    mBridge.showSplash("key", mGameObject);
    mBridge.getAndShowSplash("app", mGameObject, "", "", "", "key", mGameObject);
    assertLoadedThenShownTwice("Splash");
  }

  @Test
  public void vidgetIsLoadedThenShown() {
    mBridge.getVidget("app", mGameObject, "", "", "", mGameObject);
    mBridge.showVidget("key", mGameObject);
    mBridge.getAndShowVidget("app", mGameObject, "", "", "", "key", mGameObject);
    assertLoadedThenShownTwice("Vidget");
  }

  @Test
  public void carouselIsShownAndClosed() {
    mBridge.getAndShowCarousel("app", mGameObject, "", "", "");
    // No secret key is passed, and the stub sends a balance only with one, so the list ends at
    // onCloseCarousel.
    assertEquals(List.of(sent("onInitialized", ""), sent("onShowCarousel", ""), sent("onCloseCarousel", "")),
        unity());
  }

  @Test
  public void proAdComesAsJsonAndShowingItPaysItsCredits() throws Exception {
    JSONObject pro = new JSONObject(proJson());
    // 101 is the first offer the stub serves, from which its get builds the Pro ad.
    assertEquals(101, pro.getJSONObject(WeltarenSponsoredByUtil.JSON_KEY_WELTAREN_SUB_OFFER).getInt("adId"));
    mBridge.showWeltarenPro("app", mGameObject, "", "", "", pro.toString(), "key", mGameObject);
    // Index 2 comes right after onInitialized and onReadyHandler, with no dialog events between;
    // the expected amount is read from the JSON's credit amount rather than written out.
    assertEquals(sent("onPointsRetrieved", String.valueOf(pro.getDouble(WeltarenSponsoredByUtil.JSON_KEY_CREDIT_AMOUNT))),
        unity().get(2));
  }

  @Test
  public void emptyProJsonIsAnError() {
    mBridge.showWeltarenProWithDialog("app", mGameObject, "", "", "", "");
    // The stub reports ERROR_WELTAREN_PRO_OBJECT_INVALID when a Pro ad is shown without one; it
    // must arrive right after onInitialized.
    assertEquals(sent("onError", "ERROR_WELTAREN_PRO_OBJECT_INVALID"), unity().get(1));
  }

  @Test
  public void getAndShowProPassesItsStageInAnyCase() {
    mBridge.setVerbose(true);
    mBridge.getAndShowWeltarenPro("app", mGameObject, "", "", "", "Stage_3", "key", mGameObject);
    // "Stage_3" goes in mixed case, and the first verbose request log under "Weltaren" must end
    // with the STAGE_TEXT constant's name, STAGE_3.
    assertTrue(ShadowLog.getLogsForTag("Weltaren").get(0).msg.endsWith("stage=STAGE_3"));
    // Offer 101 is loaded and shown with the dialog, and its 25 credits are added to a balance of
    // 0, giving "25.0".
    assertEquals(List.of(sent("onInitialized", ""), sent("onShowWoobProDialog", ""), sent("onCloseWoobProDialog", ""),
        sent("onPointsRetrieved", "25.0")), unity());
  }

  @Test
  public void boardIsShownAndClosedThenThePointsAreSent() {
    mBridge.showWeltarenBoard("app", mGameObject, "", "", "", "key", mGameObject);
    assertEquals(List.of(sent("onInitialized", ""), sent("onShowWeltarenBoard", ""), sent("onCloseWeltarenBoard", ""),
        sent("onPointsRetrieved", "0.0")), unity());
  }

  @Test
  public void countOffersByTypeSendsTheCount() {
    mBridge.countOffersByType("app", mGameObject, String.valueOf(WeltarenAdType.APP_INSTALL.ordinal()), mGameObject);
    // APP_INSTALL's ordinal is 0, and two of the stub's three offers have conversionType 0, so the
    // count is 2.
    assertEquals(sent("onCount", "2"), unity().get(1));
  }

  @Test
  public void sponsoredByJsonInflatesToWhatDeflatesAgainAndMalformedToNull() {
    String json = proJson();
    // The round trip must give back exactly the same string, key order included.
    assertEquals(json, WeltarenSponsoredByUtil.deflateSponsoredByObj(WeltarenSponsoredByUtil.inflateSponsoredByObj(json)));
    // Malformed input is expected to give null rather than an exception.
    assertNull(WeltarenSponsoredByUtil.inflateSponsoredByObj("{not json"));
  }

  @Test
  public void videoThumbnailIsKeptAndNanAccumulationPointsAreWrittenAsZero() throws Exception {
    // org.json's lenient parser accepts the unquoted keys and single quotes, and optDouble reads
    // the string 'NaN' as NaN.
    WeltarenOffer offer = new WeltarenOffer(new JSONObject("{accumPoints:'NaN',thumbnail:'t.png',artworkSqr:'s.png'}"),
        "coins", "coins", "");
    WeltarenProObj pro = new WeltarenProObj("", "", "", "", 1, WeltarenAdType.VIDEO, 1, offer, "", "", "", "", false, "", "");
    JSONObject json = new JSONObject(WeltarenSponsoredByUtil.deflateSponsoredByObj(pro));
    // org.json's JSONObject rejects NaN as a number value, and the test expects 0.0 in its place.
    assertEquals(0.0, json.getJSONObject(WeltarenSponsoredByUtil.JSON_KEY_WELTAREN_SUB_OFFER).getDouble("accumPoints"), 0);
    // For a VIDEO offer the thumbnail must come through under "thumbnail".
    assertEquals("t.png", json.getJSONObject(WeltarenSponsoredByUtil.JSON_KEY_WELTAREN_SUB_OFFER).getString("thumbnail"));
  }
}
