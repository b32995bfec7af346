package com.weltaren.model;

/**
 * Stand-in for the Weltaren SDK's Pro (sponsored-by) ad data (see com.weltaren.Weltaren): the ad, its
 * dialog's texts, and the offer it stands on.
 */
public class WeltarenProObj {
  private final String mImageUrl, mClickUrl, mTokenName, mBrandName, mDialogDescription, mDialogTitle,
      mDialogAcceptBtnText, mDialogRejectBtnText, mVastTitle, mPackageName;
  private final double mTokenAmount;
  private final WeltarenAdType mAdType;
  private final int mAdId;
  private final WeltarenOffer mWeltarenSubOffer;
  private final boolean mIsVast;

  public WeltarenProObj(String pImageUrl, String pClickUrl, String pTokenName, String pBrandName,
      double pTokenAmount, WeltarenAdType pAdType, int pAdId, WeltarenOffer pWeltarenSubOffer,
      String pDialogDescription, String pDialogTitle, String pDialogAcceptBtnText,
      String pDialogRejectBtnText, boolean pIsVast, String pVastTitle, String pPackageName) {
    mImageUrl = pImageUrl;
    mClickUrl = pClickUrl;
    mTokenName = pTokenName;
    mBrandName = pBrandName;
    mTokenAmount = pTokenAmount;
    mAdType = pAdType;
    mAdId = pAdId;
    mWeltarenSubOffer = pWeltarenSubOffer;
    mDialogDescription = pDialogDescription;
    mDialogTitle = pDialogTitle;
    mDialogAcceptBtnText = pDialogAcceptBtnText;
    mDialogRejectBtnText = pDialogRejectBtnText;
    mIsVast = pIsVast;
    mVastTitle = pVastTitle;
    mPackageName = pPackageName;
  }

  public String getImageUrl() {
    return mImageUrl;
  }

  public String getClickUrl() {
    return mClickUrl;
  }

  public String getTokenName() {
    return mTokenName;
  }

  public String getBrandName() {
    return mBrandName;
  }

  public double getTokenAmount() {
    return mTokenAmount;
  }

  public WeltarenAdType getAdType() {
    return mAdType;
  }

  public int getAdid() {
    return mAdId;
  }

  public WeltarenOffer getWeltarenSubOffer() {
    return mWeltarenSubOffer;
  }

  public String getDialogDescription() {
    return mDialogDescription;
  }

  public String getDialogTitle() {
    return mDialogTitle;
  }

  public String getDialogAcceptBtnText() {
    return mDialogAcceptBtnText;
  }

  public String getDialogRejectBtnText() {
    return mDialogRejectBtnText;
  }

  public boolean getIsVast() {
    return mIsVast;
  }

  public String getVastTitle() {
    return mVastTitle;
  }

  public String getPackageName() {
    return mPackageName;
  }
}
