package com.weltaren;

import android.app.Activity;
import android.util.Log;

import com.weltaren.model.WeltarenOffer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the Weltaren ad SDK, the maker's ad service, which can't be had here. It has no
 * network and no ad screens: each request is answered at once, on the calling thread, through the
 * listeners it is given. It keeps a points balance per app id and client id, 0 at first, and serves
 * the short list of offers below. A request with a null app id is refused with a WeltarenError.
 */
public class Weltaren {
  private static final String TAG = "Weltaren";
  private static final String VERSION = "stand-in-1.0";
  private static final String CREDITS_NAME = "coins";
  private static final String CURRENCY_IMAGE_URL = "https://example.com/coin.png";

  /** The offers served, as the JSON that WeltarenOffer reads; conversionType is a WeltarenAdType ordinal. */
  private static final String[] OFFERS = {
      "{'clickURL':'https://example.com/offer/101','conversionType':0,'title':'Star Farm',"
          + "'subtitle':'Grow a farm to level 5','appRanking':4,'credits':25,'priceTerm':'Free',"
          + "'adId':101,'preferredImgLayout':'square','artworkSqr':'https://example.com/101/sqr.png',"
          + "'artworkLong':'https://example.com/101/long.png','artworkWide':'https://example.com/101/wide.png',"
          + "'artworkSqrNotIcon':'https://example.com/101/art.png','brandImage':'https://example.com/101/brand.png',"
          + "'brandName':'Star Games','isForAccumulation':true,'accumPoints':2.5,'priceTermIsFree':true,"
          + "'sByDialogDescription':'Star Games gives you 25 coins','sByDialogTitle':'Sponsored by Star Games',"
          + "'sByDialogAcceptBtnText':'Get','sByDialogRejectBtnText':'No thanks'}",
      "{'clickURL':'https://example.com/offer/102','conversionType':0,'title':'Block Town','credits':10,'adId':102}",
      "{'clickURL':'https://example.com/offer/103','conversionType':1,'title':'Watch a trailer','credits':2,'adId':103}"
  };

  public static boolean verbose = false;
  public static boolean staging = false;

  private static WeltarenEventListener sListener;
  private static final Map<String, Double> sBalances = new HashMap<>();

  public static void init(Activity pActivity, WeltarenEventListener pListener) {
    sListener = pListener;
    pListener.onInitialized();
  }

  public static String getVersion() {
    return VERSION;
  }

  public static void getPoints(Activity pActivity, String pAppId, String pClientId, String pSecretKey,
      WeltarenGetPointsListener pListener) {
    if (refused("getPoints", pAppId, "clientId=" + pClientId, pListener::onError))
      return;
    if (pSecretKey == null)
      pListener.onError(WeltarenError.ERROR_SECRET_KEY_MISSING);
    else
      pListener.onPointsRetrieved(balance(pAppId, pClientId));
  }

  public static WeltarenDisplayAd getWeltarenDisplayAd(Activity pActivity, String pAppId) {
    return new WeltarenDisplayAd(pActivity, pAppId);
  }

  public static WeltarenSplashAd getWeltarenSplashAd(Activity pActivity, String pAppId) {
    return new WeltarenSplashAd(pActivity, pAppId);
  }

  public static WeltarenVidgetAd getWeltarenVidgetAd(Activity pActivity, String pAppId) {
    return new WeltarenVidgetAd(pActivity, pAppId);
  }

  public static WeltarenCarouselAd getWeltarenCarouselAd(Activity pActivity, String pAppId) {
    return new WeltarenCarouselAd(pActivity, pAppId);
  }

  public static WeltarenProAd getWeltarenPro(Activity pActivity, String pAppId) {
    return new WeltarenProAd(pActivity, pAppId);
  }

  public static WeltarenAdCounter getAdCounter(Activity pActivity, String pAppId, String pClientId, int pAdType,
      WeltarenAdCountListener pListener) {
    return new WeltarenAdCounter(pAppId, pClientId, pAdType, pListener);
  }

  /** The offer board opens and closes at once; then, where the key isn't null, the listener gets the balance. */
  public static void showWeltarenBoard(Activity pActivity, String pAppId, String pClientId, String pCustomParams,
      String pUsrStat, String pLevel, WeltarenGetPointsListener pListener, String pSecretKey) {
    if (refused("board", pAppId, params(pClientId, pCustomParams, pUsrStat, pLevel), Weltaren::tellError))
      return;
    tell(WeltarenEventListener::onShowWeltarenBoard);
    tell(WeltarenEventListener::onCloseWeltarenBoard);
    tellPoints(pAppId, pClientId, pListener, pSecretKey);
  }

  static List<WeltarenOffer> offers() {
    List<WeltarenOffer> offers = new ArrayList<>();
    try {
      for (String offer : OFFERS)
        offers.add(new WeltarenOffer(new JSONObject(offer), CREDITS_NAME, CREDITS_NAME, CURRENCY_IMAGE_URL));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return offers;
  }

  static String params(String pClientId, String pCustomParams, String pUsrStat, String pLevel) {
    return "clientId=" + pClientId + ", customParams=" + pCustomParams + ", usrStat=" + pUsrStat + ", level=" + pLevel;
  }

  /** Logs the request when verbose, and refuses it, telling pOnError, when it has no app id. */
  static boolean refused(String pRequest, String pAppId, String pParams, Consumer<WeltarenError> pOnError) {
    if (verbose)
      Log.d(TAG, pRequest + " request to the " + (staging ? "staging" : "production") + " server: appId="
          + pAppId + ", " + pParams);
    if (pAppId != null)
      return false;
    pOnError.accept(WeltarenError.ERROR_APP_ID_MISSING);
    return true;
  }

  /** Sends an event to the listener that init kept, if init was called. */
  static void tell(Consumer<WeltarenEventListener> pEvent) {
    if (sListener != null)
      pEvent.accept(sListener);
  }

  static void tellError(WeltarenError pError) {
    tell(listener -> listener.onError(pError));
  }

  static double balance(String pAppId, String pClientId) {
    return sBalances.getOrDefault(pAppId + "/" + pClientId, 0.0);
  }

  static void credit(String pAppId, String pClientId, double pAmount) {
    sBalances.put(pAppId + "/" + pClientId, balance(pAppId, pClientId) + pAmount);
  }

  /** A points listener gets the balance only with a secret key. */
  static void tellPoints(String pAppId, String pClientId, WeltarenGetPointsListener pListener, String pSecretKey) {
    if (pListener != null && pSecretKey != null)
      pListener.onPointsRetrieved(balance(pAppId, pClientId));
  }
}
