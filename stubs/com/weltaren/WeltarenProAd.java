package com.weltaren;

import android.app.Activity;

import com.weltaren.model.WeltarenOffer;
import com.weltaren.model.WeltarenProObj;

/**
 * Stand-in for the Weltaren SDK's Pro (sponsored-by) ad (see {@link WeltarenAd}). get makes the ad from
 * the first served offer and hands it to the Pro listener. Showing it adds its token amount to the
 * balance; the dialog variant, which getAndShow uses, also opens and closes the dialog.
 */
public class WeltarenProAd extends WeltarenAd<WeltarenProAd> {
  private STAGE_TEXT mStageText;
  private WeltarenProListener mProListener;
  private WeltarenProObj mProObj;

  WeltarenProAd(Activity pActivity, String pAppId) {
    super(pActivity, pAppId, "pro", WeltarenEventListener::onShowWoobProDialog,
        WeltarenEventListener::onCloseWoobProDialog);
  }

  public WeltarenProAd setStageText(STAGE_TEXT pStageText) {
    mStageText = pStageText;
    return this;
  }

  public WeltarenProAd setWeltarenProListener(WeltarenProListener pListener) {
    mProListener = pListener;
    return this;
  }

  public WeltarenProAd setWeltarenProDataObj(WeltarenProObj pProObj) {
    mProObj = pProObj;
    return this;
  }

  @Override
  public void show() {
    if (!refused())
      present(false);
  }

  public void showWithDefaultDialog() {
    if (!refused())
      present(true);
  }

  @Override
  String params() {
    return super.params() + ", stage=" + mStageText;
  }

  @Override
  void tellError(WeltarenError pError) {
    if (mProListener != null)
      mProListener.onError(pError);
    else
      super.tellError(pError);
  }

  @Override
  void ready() {
    WeltarenOffer offer = Weltaren.offers().get(0);
    mProObj = new WeltarenProObj(offer.getSquareImageUrl(), offer.getUrl(), offer.getCreditsName(),
        offer.getBrandName(), offer.getCredits(), offer.getType(), offer.getAdId(), offer,
        offer.getSByDialogDescription(), offer.getSByDialogTitle(), offer.getSByDialogAcceptBtnText(),
        offer.getSByDialogRejectBtnText(), false, offer.getTitle(), mActivity.getPackageName());
    if (mProListener != null)
      mProListener.onReady(mProObj);
  }

  @Override
  void present() {
    present(true);
  }

  private void present(boolean pWithDialog) {
    if (mProObj == null) {
      tellError(WeltarenError.ERROR_WELTAREN_PRO_OBJECT_INVALID);
      return;
    }
    Weltaren.credit(mAppId, mClientId, mProObj.getTokenAmount());
    if (pWithDialog)
      super.present();
    else
      Weltaren.tellPoints(mAppId, mClientId, mPointsListener, mSecretKey);
  }
}
