/*
 * Connects Unity scripts to the Weltaren SDK on Android through one shared bridge object. Unity
 * first calls getInstance with a game object name, which stores the current activity and builds a
 * listener that forwards each SDK event to that object by UnitySendMessage. Most other calls turn
 * empty strings into null, then post the SDK work to the activity's UI thread. Splash, Vidget,
 * display, carousel and WeltarenPro ad objects are kept in fields, so a get call loads an ad that
 * a later show call on the same bridge displays. Points and count results go to whichever game
 * object name each call passes, not necessarily the configured one.
 */
package com.weltaren.unity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.weltaren.STAGE_TEXT;
import com.weltaren.Weltaren;
import com.weltaren.WeltarenCarouselAd;
import com.weltaren.WeltarenDisplayAd;
import com.weltaren.WeltarenError;
import com.weltaren.WeltarenEventListener;
import com.weltaren.WeltarenProAd;
import com.weltaren.WeltarenSplashAd;
import com.weltaren.WeltarenVidgetAd;

/**
 * All public methods except getInstance, getSdkVersion and setStaging use mActivity, so they throw
 * a NullPointerException if called before getInstance has configured the bridge.
 */
public class WeltarenUnityBridge {
	private final static String TAG = "Weltaren.UnityBridge";

	private static final String UNITY_PLUGIN_VERSION = "Unity-Mercury-1.0.0";

	/**
	 * Created eagerly and never replaced, so every Unity caller shares the same activity, listener
	 * and cached ad objects.
	 */
	private static final WeltarenUnityBridge instance = new WeltarenUnityBridge();

	/**
	 * Taken from UnityPlayer.currentActivity when getInstance configures the bridge; every posted
	 * Runnable and SDK call uses it.
	 */
	private Activity mActivity;
	/**
	 * Passed to Weltaren.init and used directly by showWeltarenPro to report an invalid
	 * sponsored-by object.
	 */
	private WeltarenEventListener mListener;
	/**
	 * Compared in getInstance to decide whether the bridge must be reconfigured.
	 */
	private String mGameObjectName;

	/**
	 * Gates only the bridge's own debug logging; setVerbose also copies the value into
	 * Weltaren.verbose.
	 */
	private boolean isBridgeVerbose = false;

	/**
	 * Replaced by setDisplayAd on every getDisplay or getAndShowDisplay call and read by
	 * showDisplay, so showDisplay acts on the most recently created display ad.
	 */
	private WeltarenDisplayAd mWeltarenDisplayAd;
	/**
	 * Replaced by setSplashAd and read by showSplash, in the same way as the display ad.
	 */
	private WeltarenSplashAd mWeltarenSplashAd;
	/**
	 * Replaced by setVidgetAd and read by showVidget, in the same way as the display ad.
	 */
	private WeltarenVidgetAd mWeltarenVidgetAd;
	
	/**
	 * Set by getWeltarenPro and created on demand by showWeltarenPro, which reuses it if it
	 * already exists; getAndShowWeltarenPro never touches it.
	 */
	private WeltarenProAd mWeltarenProAd;
	
	/**
	 * Replaced by setCarouselAd on each getAndShowCarousel; nothing else reads it.
	 */
	private WeltarenCarouselAd mWeltarenCarouselAd;

	/**
	 * Overwrites all three configuration fields of the shared instance. The new listener captures
	 * gameObjectName, so events reach the new object only after init passes this listener to
	 * Weltaren.init again.
	 */
	private static void configureInstance(final String gameObjectName) {
		Log.d(TAG, "Configuring bridge for " + gameObjectName);

		instance.mGameObjectName = gameObjectName;
		instance.mActivity = UnityPlayer.currentActivity;
		// Apart from onError, which sends the error constant's name, every callback sends an empty
		// string payload with a method name equal to the callback's own name.
		instance.mListener = new WeltarenEventListener() {
			@Override
			public void onError(WeltarenError error) {
				// The Unity receiver gets the enum constant's name, so renaming WeltarenError
				// constants changes the strings it sees.
				UnityPlayer.UnitySendMessage(gameObjectName, "onError",
						error.name());
			}

			@Override
			public void onInitialized() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onInitialized",
						"");
			}

			@Override
			public void onShowOffers() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onShowOffers", "");

			}

			@Override
			public void onCloseOffers() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onCloseOffers", "");

			}

			@Override
			public void onShowDisplay() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onShowDisplay", "");
			}

			@Override
			public void onCloseDisplay() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onCloseDisplay", "");

			}

			@Override
			public void onShowVidget() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onShowVidget", "");

			}

			@Override
			public void onCloseVidget() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onCloseVidget", "");

			}

			@Override
			public void onShowSplash() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onShowSplash", "");

			}

			@Override
			public void onCloseSplash() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onCloseSplash", "");

			}

			@Override
			public void onShowPopup() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onShowPopup", "");

			}

			@Override
			public void onClosePopup() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onClosePopup", "");

			}

			@Override
			public void onShowWeltarenBoard() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onShowWeltarenBoard", "");
			}

			@Override
			public void onCloseWeltarenBoard() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onCloseWeltarenBoard", "");
			}

			@Override
			public void onShowWoobProDialog() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onShowWoobProDialog", "");
			}

			@Override
			public void onCloseWoobProDialog() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onCloseWoobProDialog", "");

			}

			@Override
			public void onShowCarousel() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onShowCarousel", "");
			}

			@Override
			public void onCloseCarousel() {
				UnityPlayer.UnitySendMessage(gameObjectName, "onCloseCarousel", "");
			}
		};
	}

	/**
	 * Reconfigures only when the name differs from the stored one, so repeated calls with the same
	 * name keep the existing listener and activity. A null gameObjectName throws a
	 * NullPointerException from equals.
	 */
	public static WeltarenUnityBridge getInstance(String gameObjectName) {
		if (!gameObjectName.equals(instance.mGameObjectName))
			configureInstance(gameObjectName);

		return instance;
	}

	/**
	 * Weltaren.init runs on the UI thread. The bridge has to have been obtained through getInstance
	 * first, because mActivity is otherwise null.
	 */
	public void init() {
		// Reads mActivity and mListener when the Runnable runs, so a getInstance call with another
		// name before that point changes which listener is handed to the SDK.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Weltaren.init(mActivity, mListener);
				if (isBridgeVerbose)
					Log.d(TAG, "Weltaren Init called");
			}
		});
	}
	
	/**
	 * The flag change is posted to the UI thread, so a call made right after setVerbose on another
	 * thread may still see the old value.
	 */
	public void setVerbose(final boolean verbose) {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Checks the old value before assigning, so switching from off to on logs nothing,
				// while switching from on to off logs the call.
				if (isBridgeVerbose)
					Log.d(TAG, "setVerbose(): " + verbose);

				isBridgeVerbose = verbose;
				Weltaren.verbose = verbose;
			}
		});
	}

	/**
	 * Unlike setVerbose, this writes Weltaren.staging directly on the calling thread.
	 */
	public void setStaging(boolean staging) {
		// Takes effect immediately on the calling thread, so a posted init that has not run yet
		// will already see the new value.
		Weltaren.staging = staging;
		if (isBridgeVerbose)
			Log.d(TAG, "staging set to " + Weltaren.staging);
	}

	/**
	 * Empty strings coming from Unity become null before Weltaren.getPoints is called. The points
	 * result is sent to gameObjectName, not to the object the bridge was configured with.
	 */
	public void getPoints(final String appId, final String clientId,
			final String secretKey, final String gameObjectName) {
		
		// Blank credentials become null on the calling thread; a null argument stays null because
		// "".equals(null) is false.
		String secretKey1 = secretKey;
		String clientId1 = clientId;
		String appId1 = appId;

		if ("".equals(appId)) {
			appId1 = null;
		}

		if ("".equals(clientId)) {
			clientId1 = null;
		}

		if ("".equals(secretKey)) {
			secretKey1 = null;
		}

		
		// The anonymous Runnable can only capture effectively final locals, which is why the
		// normalized values are copied into final variables here.
		final String appIdRef = appId1;
		final String clientIdRef = clientId1;
		final String secretKeyRef = secretKey1;

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isBridgeVerbose)
					Log.d(TAG, "showOffers()");

				
				// A new GetPointsListener is built on every call, so the result goes to the
				// gameObjectName passed to this call.
				Weltaren.getPoints(mActivity, appIdRef, clientIdRef, secretKeyRef, new GetPointsListener(gameObjectName));

			}
		});
	}

	/**
	 * callbackObject and getPointsKey play the same roles as gameObjectName and secretKey in the
	 * other getAndShow methods.
	 */
	public void getAndShowSplash(final String appId, final String clientId, final String customParams,
			final String usrStat, final String level, 
			final String getPointsKey, final String callbackObject) {
		
		if (isBridgeVerbose)
			Log.d(TAG, "showSplash()");

		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// Runs on the UI thread and replaces mWeltarenSplashAd, so a later showSplash acts
				// on the ad created here.
				setSplashAd(appId, clientId, customParams, usrStat, level);
				
				// Both the target object and the key must be non-empty; if either is missing no
				// points listener is set, and any listener set on an earlier splash ad does not
				// carry over to this new object.
				if (!TextUtils.isEmpty(callbackObject) && !TextUtils.isEmpty(getPointsKey)) {
					mWeltarenSplashAd.setGetPointsListener(new GetPointsListener(callbackObject), getPointsKey);
				}
				
				mWeltarenSplashAd.getAndShow();

			}
		});
	}

	/**
	 * Same flow as getAndShowSplash, but for the Vidget ad: it creates a fresh ad, optionally
	 * attaches a points listener and shows it right away.
	 */
	public void getAndShowVidget(final String appId, final String clientId, final String customParams,
			final String usrStat, final String level, final String secretKey, final String gameObjectName) {
		
		if (isBridgeVerbose)
			Log.d(TAG, "getAndShowVidget()");

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setVidgetAd(appId, clientId, customParams, usrStat, level);
				
				// TextUtils.isEmpty treats null and "" alike, so a null secretKey or
				// gameObjectName also skips the listener.
				if (!TextUtils.isEmpty(gameObjectName) && !TextUtils.isEmpty(secretKey)) {
					mWeltarenVidgetAd.setGetPointsListener(new GetPointsListener(gameObjectName), secretKey);
				}
				
				mWeltarenVidgetAd.getAndShow();

			}
		});
	}
	
	/**
	 * Same flow as getAndShowVidget, for the display ad; the new mWeltarenDisplayAd is also the
	 * one a later showDisplay will use.
	 */
	public void getAndShowDisplay(final String appId, final String clientId, final String customParams,
			final String usrStat, final String level, final String secretKey, final String gameObjectName) {
		
		if (isBridgeVerbose)
			Log.d(TAG, "getAndShowDisplay()");
		
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setDisplayAd(appId, clientId, customParams, usrStat, level);
				
				if (!TextUtils.isEmpty(gameObjectName) && !TextUtils.isEmpty(secretKey)) {
					mWeltarenDisplayAd.setGetPointsListener(new GetPointsListener(gameObjectName), secretKey);

				}
				
				mWeltarenDisplayAd.getAndShow();
			}
		});
	}
	
	/**
	 * Only loads the ad with get; showing it is left to a later showDisplay, which works only if
	 * no other getDisplay or getAndShowDisplay has replaced the ad in between.
	 */
	public void getDisplay(final String appId, final String clientId, final String customParams, final String usrStat, final String level,
			final String gameObjectName) {
		
		if (isBridgeVerbose)
			Log.d(TAG, "getDisplay()");
		
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setDisplayAd(appId, clientId, customParams, usrStat, level);
				
				if (!TextUtils.isEmpty(gameObjectName)) {
					// Cache events for this load go to a PopupListener for gameObjectName; with an
					// empty name no cache listener is set on the fresh ad.
					mWeltarenDisplayAd.setWeltarenCacheListener(new PopupListener(
							gameObjectName));
				}
				
				mWeltarenDisplayAd.get();
			}
		});
	}
	
	/**
	 * Loads a splash ad for a later showSplash, in the same way as getDisplay.
	 */
	public void getSplash(final String appId,
			final String clientId, final String customParams,
			final String usrStat, final String level,  
			final String gameObjectName) {
		
		
		if (isBridgeVerbose)
			Log.d(TAG, "getSplash()");
		
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setSplashAd(appId, clientId, customParams, usrStat, level);
				
				if (!TextUtils.isEmpty(gameObjectName)) {
					mWeltarenSplashAd.setWeltarenCacheListener(new PopupListener(
							gameObjectName));
				}
				
				mWeltarenSplashAd.get();

			}
		});
	}

	/**
	 * Loads a Vidget ad for a later showVidget, in the same way as getDisplay.
	 */
	public void getVidget(final String appId, final String clientId, final String customParams,
			final String usrStat, final String level, final String gameObjectName) {
		
		if (isBridgeVerbose)
			Log.d(TAG, "getVidget()");
		
		
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setVidgetAd(appId, clientId, customParams, usrStat, level);
				
				if (!TextUtils.isEmpty(gameObjectName)) {
					mWeltarenVidgetAd.setWeltarenCacheListener(new PopupListener(gameObjectName));
				}
				
				mWeltarenVidgetAd.get();

			}
		});
		
	}

	/**
	 * The stage text is matched case-insensitively against stage_1 to stage_4, so "Stage_2"
	 * selects STAGE_2; any other value leaves the stage null and no stage text is set. A null
	 * stageText throws a NullPointerException on the calling thread before anything is posted.
	 */
	public void getAndShowWeltarenPro(final String appId, final String clientId, final String customParams,
			final String usrStat, final String level,
			final String stageText,
			final String secretKeyGetPointsListener, final String gameObjectNameGetPointsListener) {
		
		STAGE_TEXT stage = null;
		
		if (stageText.toLowerCase().equals("stage_1"))
			stage = STAGE_TEXT.STAGE_1;
		else if (stageText.toLowerCase().equals("stage_2"))
			stage = STAGE_TEXT.STAGE_2;
		else if (stageText.toLowerCase().equals("stage_3"))
			stage = STAGE_TEXT.STAGE_3;
		else if (stageText.toLowerCase().equals("stage_4"))
			stage = STAGE_TEXT.STAGE_4;
		
		// The final copy lets the Runnable capture the stage chosen by the if-else chain.
		final STAGE_TEXT stageTextFinal = stage;
		
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// Unlike most entry points, blank values are turned into null inside the posted
				// Runnable, on the UI thread.
				String appId1 = appId;
				String clientId1 =  clientId;
				String customParams1 = customParams;
				String usrStat1 = usrStat;
				String level1 = level;
				
				if ("".equals(appId)) {
					appId1 = null;
				}

				if ("".equals(clientId)) {
					clientId1 = null;
				}

				if ("".equals(customParams)) {
					customParams1 = null;
				}
				
				if ("".equals(usrStat)) {
					usrStat1 = null;
				}

				if ("".equals(level)) {
					level1 = null;
				}
				
				// This uses a local ad object rather than mWeltarenProAd, so a later showWeltarenPro
				// will not reuse it.
				WeltarenProAd weltarenPro = Weltaren.getWeltarenPro(mActivity, appId1);
				
				weltarenPro.setClientId(clientId1);
				weltarenPro.setCustomParams(customParams1);
				weltarenPro.setUsrStat(usrStat1);
				weltarenPro.setLevel(level1);
				
				if (stageTextFinal != null)
					weltarenPro.setStageText(stageTextFinal);
				
				// The points listener is optional and needs both a target object name and a secret
				// key.
				if (!TextUtils.isEmpty(gameObjectNameGetPointsListener) && !TextUtils.isEmpty(secretKeyGetPointsListener)) {
					weltarenPro.setGetPointsListener(new GetPointsListener(gameObjectNameGetPointsListener), secretKeyGetPointsListener);
				}
				
				weltarenPro.getAndShow();
			}
		});
	}
	
	/**
	 * This does nothing unless getDisplay or getAndShowDisplay has created mWeltarenDisplayAd. Unlike
	 * the get calls, it runs on the calling thread.
	 */
	public void showDisplay(final String secretKeyGetPointsListener, final String gameObjectNameGetPointsListener) {
		// A null mWeltarenDisplayAd makes the call a silent no-op, and no error is sent to Unity.
		if (mWeltarenDisplayAd != null) {
			
			if (!TextUtils.isEmpty(gameObjectNameGetPointsListener) && !TextUtils.isEmpty(secretKeyGetPointsListener)) {
				mWeltarenDisplayAd.setGetPointsListener(new GetPointsListener(gameObjectNameGetPointsListener), secretKeyGetPointsListener);
			}
			
			
			mWeltarenDisplayAd.show();
		}
	}
	
	/**
	 * Same as showDisplay, but for the splash ad left by getSplash or getAndShowSplash.
	 */
	public void showSplash(final String secretKeyGetPointsListener, final String gameObjectNameGetPointsListener) {
		if (mWeltarenSplashAd != null) {
			if (!TextUtils.isEmpty(gameObjectNameGetPointsListener) && !TextUtils.isEmpty(secretKeyGetPointsListener)) {
				mWeltarenSplashAd.setGetPointsListener(new GetPointsListener(gameObjectNameGetPointsListener), secretKeyGetPointsListener);
			}
			
			mWeltarenSplashAd.show();
		}
	}
	
	/**
	 * Same as showDisplay, but for the Vidget ad left by getVidget or getAndShowVidget.
	 */
	public void showVidget(final String secretKeyGetPointsListener, String gameObjectNameGetPointsListener) {
		if (mWeltarenVidgetAd != null) {
			if (!TextUtils.isEmpty(gameObjectNameGetPointsListener) && !TextUtils.isEmpty(secretKeyGetPointsListener)) {
				mWeltarenVidgetAd.setGetPointsListener(new GetPointsListener(gameObjectNameGetPointsListener), secretKeyGetPointsListener);
			}
			 
			
			mWeltarenVidgetAd.show();
		}
	}
	
	/**
	 * The four public showWeltarenPro and showWeltarenProWithDialog overloads all funnel into the
	 * private showWeltarenPro. The WithDialog variants pass true to pick showWithDefaultDialog,
	 * and the shorter overloads pass null for the points listener arguments so that no listener is
	 * attached.
	 */
	public void showWeltarenPro(final String appId, final String clientId, final String customParams, final String usrStat,
			final String level, final String sponsoredByObject
			) {
		showWeltarenPro(appId, clientId, customParams, usrStat, level, sponsoredByObject, false, null, null);
	}
	
	public void showWeltarenPro(final String appId, final String clientId, final String customParams, final String usrStat,
			final String level, final String sponsoredByObject, 
			final String secretKeyGetPointsListener, final String gameObjectNameGetPointsListener) {
		showWeltarenPro(appId, clientId, customParams, usrStat, level, sponsoredByObject, false, 
				secretKeyGetPointsListener, gameObjectNameGetPointsListener);
	}
	
	public void showWeltarenProWithDialog(final String appId, final String clientId, final String customParams, final String usrStat,
			final String level, final String sponsoredByObject
			) {
		showWeltarenPro(appId, clientId, customParams, usrStat, level, sponsoredByObject, true, null, null);
	}
	
	public void showWeltarenProWithDialog(final String appId, final String clientId, final String customParams, final String usrStat,
			final String level, final String sponsoredByObject,
			final String secretKeyGetPointsListener, final String gameObjectNameGetPointsListener) {
		showWeltarenPro(appId, clientId, customParams, usrStat, level, sponsoredByObject, true, 
				secretKeyGetPointsListener, gameObjectNameGetPointsListener);
	}
	
	/**
	 * This replaces mWeltarenProAd with a fresh object. Unlike the public overload, a null
	 * gameObjectNameWeltarenProListener clears the WeltarenPro listener. showDefaultDialog chooses
	 * between getAndShow and a plain get.
	 */
	private void getWeltarenPro(final String appId, final String clientId, final String customParams,
			final String usrStat, final String level, final boolean showDefaultDialog,
			final String gameObjectNameWeltarenProListener, final STAGE_TEXT stageText) {
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Each call replaces the field with a new ad object, so a previously loaded
				// WeltarenPro ad is no longer reachable from the bridge.
				mWeltarenProAd = Weltaren.getWeltarenPro(mActivity, appId);
				
				// Stays null when no game object name is given, and the null is still passed to
				// setWeltarenProListener below.
				WeltarenProUnityListener weltarenProListener = null;

				if (gameObjectNameWeltarenProListener != null) {
					weltarenProListener = new WeltarenProUnityListener(gameObjectNameWeltarenProListener);
				}
				
				// Values arrive already normalized by the public getWeltarenPro, so they are set
				// as given.
				mWeltarenProAd.setClientId(clientId);
				mWeltarenProAd.setCustomParams(customParams);
				mWeltarenProAd.setUsrStat(usrStat);
				mWeltarenProAd.setLevel(level);
				
				mWeltarenProAd.setWeltarenProListener(weltarenProListener);
				
				if (stageText != null) {
					mWeltarenProAd.setStageText(stageText);
				}
				
				// The public getWeltarenPro always passes false, so from Unity this path only
				// loads.
				if (showDefaultDialog) {
					mWeltarenProAd.getAndShow();
				} else {
					mWeltarenProAd.get();
				}
				
			}
		});
	}
	
	private void showWeltarenPro(final String appId, final String clientId, final String customParams, final String usrStat,
			final String level, final String sponsoredByObject, final boolean showDefaultDialog,
			final String secretKeyGetPointsListener, final String gameObjectNameGetPointsListener) {
		
		// An empty sponsoredByObject is reported to Unity through mListener, which forwards the
		// error name to the game object set in getInstance.
		if (TextUtils.isEmpty(sponsoredByObject)) {
			mListener.onError(WeltarenError.ERROR_WELTAREN_PRO_OBJECT_INVALID);
		}
	
		String appId1 = appId;
		String clientId1 = clientId;
		String customParams1 = customParams;
		String usrStat1 = usrStat;
		String level1 = level;
		
		// In this method an empty or null appId becomes "0" rather than null. The other entry
		// points pass null for a blank appId. The value is only used if mWeltarenProAd has not
		// already been created.
		if (TextUtils.isEmpty(appId)) {
			appId1 = "0";
		}
		
		// Unlike appId, only an exact "" becomes null for these fields; a null argument already is
		// null.
		if ("".equals(clientId)) {
			clientId1 = null;
		}

		if ("".equals(customParams)) {
			customParams1 = null;
		}
		
		if ("".equals(usrStat)) {
			usrStat1 = null;
		}

		if ("".equals(level)) {
			level1 = null;
		}
		
		final String appIdRef = appId1;
		final String clientIdRef = clientId1;
		final String customParamsRef = customParams1;
		final String usrStatRef = usrStat1;
		final String levelRef = level1;
		
		// Normalization is done on the calling thread; only ad creation, configuration and showing
		// run on the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// An existing mWeltarenProAd is reused, so the appId given on this call is ignored. A
				// previous getWeltarenPro call fixes which ad object gets shown.
				if (mWeltarenProAd == null) {
					mWeltarenProAd = Weltaren.getWeltarenPro(mActivity, appIdRef);
				}
				
				// These setters run on every show, so they overwrite whatever clientId, params,
				// usrStat and level the earlier getWeltarenPro stored on the same ad.
				mWeltarenProAd.setClientId(clientIdRef);
				mWeltarenProAd.setCustomParams(customParamsRef);
				mWeltarenProAd.setUsrStat(usrStatRef);
				mWeltarenProAd.setLevel(levelRef);
				
				// The sponsored-by string is passed through
				// WeltarenSponsoredByUtil.inflateSponsoredByObj on each show, and the result is
				// set as the ad's data object even when the ad is reused.
				mWeltarenProAd.setWeltarenProDataObj(WeltarenSponsoredByUtil.inflateSponsoredByObj(sponsoredByObject));
				
				// When either listener argument is empty, any points listener already set on a
				// reused ad stays in place.
				if (!TextUtils.isEmpty(gameObjectNameGetPointsListener) && !TextUtils.isEmpty(secretKeyGetPointsListener)) {
					mWeltarenProAd.setGetPointsListener(new GetPointsListener(gameObjectNameGetPointsListener), secretKeyGetPointsListener);
				}

				
				// The flag comes from the public overloads: the WithDialog variants pass true.
				if (showDefaultDialog) {
					mWeltarenProAd.showWithDefaultDialog();
				} else {
					mWeltarenProAd.show();
				}
				
			}
		});
	}
	
	/**
	 * The public getWeltarenPro always loads without showing. stage follows the same case-insensitive
	 * stage_1 to stage_4 matching as getAndShowWeltarenPro, and a null stage throws.
	 */
	public void getWeltarenPro(final String appId, final String clientId, final String customParams,
			final String usrStat, final String level, final String gameObjectNameWeltarenProListener,
			final String stage) {
		
		// Blank values become null here on the calling thread; the private overload then uses them
		// unchanged on the UI thread.
		String appId1 = appId;
		String clientId1 = clientId;
		String customParams1 = customParams;
		String usrStat1 = usrStat;
		String level1 = level;
		
		if ("".equals(appId)) {
			appId1 = null;
		}

		if ("".equals(clientId)) {
			clientId1 = null;
		}

		if ("".equals(customParams)) {
			customParams1 = null;
		}
		
		if ("".equals(usrStat)) {
			usrStat1 = null;
		}

		if ("".equals(level)) {
			level1 = null;
		}
		
		// Unrecognized stage strings leave stageText null, and the private overload then skips
		// setStageText.
		STAGE_TEXT stageText = null;
		
		if (stage.toLowerCase().equals("stage_1"))
			stageText = STAGE_TEXT.STAGE_1;
		else if (stage.toLowerCase().equals("stage_2"))
			stageText = STAGE_TEXT.STAGE_2;
		else if (stage.toLowerCase().equals("stage_3"))
			stageText = STAGE_TEXT.STAGE_3;
		else if (stage.toLowerCase().equals("stage_4"))
			stageText = STAGE_TEXT.STAGE_4;
		
		// The false argument selects get, so the ad is loaded into mWeltarenProAd without being
		// shown.
		getWeltarenPro(appId1, clientId1, customParams1, usrStat1, level1, false, gameObjectNameWeltarenProListener, stageText);
		
	}
	
	/**
	 * Opens the board through a static Weltaren call rather than a cached ad object, so it neither
	 * reads nor writes any ad field.
	 */
	public void showWeltarenBoard(final String appId, final String clientId, final String customParams, final String usrStat,
			final String level, 
			final String secretKeyGetPointsListener,
			final String gameObjectNameGetPointsListener) {
		
		String appId1 = appId;
		String clientId1 = clientId;
		String customParams1 = customParams;
		String usrStat1 = usrStat;
		String level1 = level;
		String key = secretKeyGetPointsListener;
		
		if ("".equals(appId)) {
			appId1 = null;
		}

		if ("".equals(clientId)) {
			clientId1 = null;
		}

		if ("".equals(customParams)) {
			customParams1 = null;
		}

		if ("".equals(usrStat)) {
			usrStat1 = null;
		}

		if ("".equals(level)) {
			level1 = null;
		}
		
		// Unlike the ad methods, a blank key does not skip the points listener; it is passed to
		// the SDK as null instead.
		if ("".equals(key)) {
			key = null;
		}
		
		final String appIdRef = appId1;
		final String clientIdRef = clientId1;
		final String customParamsRef = customParams1;
		final String usrStatRef = usrStat1;
		final String levelRef = level1;
		final String keyRef = key;

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isBridgeVerbose)
					Log.d(TAG, "showOffers()");
				
				// Created on every call, even when the game object name is empty.
				GetPointsListener pointsListener = new GetPointsListener(gameObjectNameGetPointsListener);
				
				Weltaren.showWeltarenBoard(mActivity, appIdRef, clientIdRef, customParamsRef, usrStatRef, levelRef, pointsListener, keyRef);

			}
		});
	}

	/**
	 * adType must be a decimal integer string: Integer.valueOf throws NumberFormatException on the
	 * calling thread for other input, and null input fails too, before anything is posted.
	 */
	public void countOffersByType (final String appId, final String clientId, final String adType,
			final String gameObjectNameCountListener) {
		
		String appId1 = appId;
		String clientId1 = clientId;
		
		if ("".equals(appId)) {
			appId1 = null;
		}
		
		if ("".equals(clientId)) {
			clientId1 = null;
		}

		// Parsing happens before posting, so a bad adType fails the Unity call directly instead of
		// failing on the UI thread.
		final int adTypeRef = Integer.valueOf(adType);
		final String appIdRef = appId1;
		final String clientIdRef = clientId1;
		
		 mActivity.runOnUiThread(new Runnable() {
		
		 @Override
		 public void run() {
			 if (isBridgeVerbose)
				 Log.d(TAG, "countOffersByType()");
			 
			 // The counter returned by getAdCounter is used once for get and not stored; results
			 // go to a CountListener for gameObjectNameCountListener.
			 Weltaren.getAdCounter(mActivity, appIdRef, clientIdRef
					 ,adTypeRef, new CountListener(gameObjectNameCountListener)).get();
			 
		 }
		 });
	}
	
	/**
	 * No points or cache listener is offered here; the carousel is created and shown in one step.
	 */
	public void getAndShowCarousel(final String appId,
			final String clientId, final String customParams,
			final String usrStat, final String level) {
		
		
		if (isBridgeVerbose)
			Log.d(TAG, "getDisplay()");
		
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Replaces mWeltarenCarouselAd on each call.
				setCarouselAd(appId, clientId, customParams, usrStat, level);				
				
				mWeltarenCarouselAd.getAndShow();
				
			}
			
		});
		
	}
	
	/**
	 * Runs directly on the calling thread and needs no configured activity.
	 */
	public String getSdkVersion() {
		return Weltaren.getVersion();
	}
	
	/**
	 * Called only from Runnables posted to the UI thread, so the ad objects it creates are always
	 * made on that thread. Only "" becomes null, and a null argument passes through unchanged.
	 */
	private void setDisplayAd(String appId,
			final String clientId, final String customParams,
			final String usrStat, final String level) {
		
		String appId1 = appId;
		String clientId1 = clientId;
		String customParams1 = customParams;
		String usrStat1 = usrStat;
		String level1 = level;
		
		if ("".equals(appId)) {
			appId1 = null;
		}
		
		if ("".equals(clientId)) {
			clientId1 = null;
		}

		if ("".equals(customParams)) {
			customParams1 = null;
		}

		if ("".equals(usrStat)) {
			usrStat1 = null;
		}

		if ("".equals(level)) {
			level1 = null;
		}
		
		// Replaces the cached display ad, which drops any listener set on the previous object.
		mWeltarenDisplayAd = Weltaren.getWeltarenDisplayAd(mActivity, appId1);
		// Each setter returns the ad, so the four settings are applied in one chain.
		mWeltarenDisplayAd.setClientId(clientId1).setCustomParams(customParams1)
				.setUsrStat(usrStat1)
				.setLevel(level1);
		
	}

	/**
	 * Same normalization and replace-the-field pattern as setDisplayAd, for the carousel ad.
	 */
	private void setCarouselAd(String appId,
			final String clientId, final String customParams,
			final String usrStat, final String level) {
		
		String appId1 = appId;
		String clientId1 = clientId;
		String customParams1 = customParams;
		String usrStat1 = usrStat;
		String level1 = level;
		
		if ("".equals(appId)) {
			appId1 = null;
		}
		
		if ("".equals(clientId)) {
			clientId1 = null;
		}

		if ("".equals(customParams)) {
			customParams1 = null;
		}

		if ("".equals(usrStat)) {
			usrStat1 = null;
		}

		if ("".equals(level)) {
			level1 = null;
		}
		
		mWeltarenCarouselAd = Weltaren.getWeltarenCarouselAd(mActivity, appId1);
		mWeltarenCarouselAd.setClientId(clientId1).setCustomParams(customParams1)
				.setUsrStat(usrStat1)
				.setLevel(level1);
	}
	
	/**
	 * Same normalization and replace-the-field pattern as setDisplayAd, for the splash ad that
	 * showSplash later reads.
	 */
	private void setSplashAd(String appId,
			final String clientId, final String customParams,
			final String usrStat, final String level) {
		
		String appId1 = appId;
		String clientId1 = clientId;
		String customParams1 = customParams;
		String usrStat1 = usrStat;
		String level1 = level;
		
		if ("".equals(appId)) {
			appId1 = null;
		}
		
		if ("".equals(clientId)) {
			clientId1 = null;
		}

		if ("".equals(customParams)) {
			customParams1 = null;
		}

		if ("".equals(usrStat)) {
			usrStat1 = null;
		}

		if ("".equals(level)) {
			level1 = null;
		}
		
		mWeltarenSplashAd = Weltaren.getWeltarenSplashAd(mActivity, appId1);
		mWeltarenSplashAd.setClientId(clientId1).setCustomParams(customParams1)
				.setUsrStat(usrStat1)
				.setLevel(level1);
	}
	
	/**
	 * Same normalization and replace-the-field pattern as setDisplayAd, for the Vidget ad that
	 * showVidget later reads.
	 */
	private void setVidgetAd(String appId,
			final String clientId, final String customParams,
			final String usrStat, final String level) {
		
		String appId1 = appId;
		String clientId1 = clientId;
		String customParams1 = customParams;
		String usrStat1 = usrStat;
		String level1 = level;
		
		if ("".equals(appId)) {
			appId1 = null;
		}

		if ("".equals(clientId)) {
			clientId1 = null;
		}

		if ("".equals(customParams)) {
			customParams1 = null;
		}
		
		if ("".equals(usrStat)) {
			usrStat1 = null;
		}

		if ("".equals(level)) {
			level1 = null;
		}
		
		mWeltarenVidgetAd = Weltaren.getWeltarenVidgetAd(mActivity, appId1);
		mWeltarenVidgetAd.setClientId(clientId1).setCustomParams(customParams1)
				.setUsrStat(usrStat1)
				.setLevel(level1);
	}
}
