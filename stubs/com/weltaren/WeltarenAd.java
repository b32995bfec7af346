package com.weltaren;

import android.app.Activity;

import com.weltaren.model.WeltarenCacheListener;

import java.util.function.Consumer;

/**
 * Stand-in for what the Weltaren SDK's ads share (see {@link Weltaren}): get tells the cache listener
 * that the ad is ready; show opens and closes it at once, as nothing is there to watch, then the points
 * listener, if set, gets the balance; getAndShow does both. The setters return the ad, so they chain.
 */
public abstract class WeltarenAd<T extends WeltarenAd<T>> {
  final Activity mActivity;
  final String mAppId;
  String mClientId, mCustomParams, mUsrStat, mLevel, mSecretKey;
  WeltarenGetPointsListener mPointsListener;
  private WeltarenCacheListener mCacheListener;
  private final String mName;
  private final Consumer<WeltarenEventListener> mOnShow, mOnClose;

  WeltarenAd(Activity pActivity, String pAppId, String pName, Consumer<WeltarenEventListener> pOnShow,
      Consumer<WeltarenEventListener> pOnClose) {
    mActivity = pActivity;
    mAppId = pAppId;
    mName = pName;
    mOnShow = pOnShow;
    mOnClose = pOnClose;
  }

  @SuppressWarnings("unchecked")
  private T self() {
    return (T) this;
  }

  public T setClientId(String pClientId) {
    mClientId = pClientId;
    return self();
  }

  public T setCustomParams(String pCustomParams) {
    mCustomParams = pCustomParams;
    return self();
  }

  public T setUsrStat(String pUsrStat) {
    mUsrStat = pUsrStat;
    return self();
  }

  public T setLevel(String pLevel) {
    mLevel = pLevel;
    return self();
  }

  public T setGetPointsListener(WeltarenGetPointsListener pListener, String pSecretKey) {
    mPointsListener = pListener;
    mSecretKey = pSecretKey;
    return self();
  }

  public T setWeltarenCacheListener(WeltarenCacheListener pListener) {
    mCacheListener = pListener;
    return self();
  }

  public void get() {
    if (!refused())
      ready();
  }

  public void show() {
    if (!refused())
      present();
  }

  public void getAndShow() {
    if (!refused()) {
      ready();
      present();
    }
  }

  String params() {
    return Weltaren.params(mClientId, mCustomParams, mUsrStat, mLevel);
  }

  boolean refused() {
    return Weltaren.refused(mName, mAppId, params(), this::tellError);
  }

  void tellError(WeltarenError pError) {
    Weltaren.tellError(pError);
  }

  void ready() {
    if (mCacheListener != null)
      mCacheListener.onReady();
  }

  void present() {
    Weltaren.tell(mOnShow);
    Weltaren.tell(mOnClose);
    Weltaren.tellPoints(mAppId, mClientId, mPointsListener, mSecretKey);
  }
}
