package com.weltaren.model;

import org.json.JSONObject;

/**
 * Stand-in for the Weltaren SDK's offer (see com.weltaren.Weltaren): one offer, read from its JSON.
 * A missing number reads as 0 and a missing text as "", but for the accumulation points, which read
 * as NaN when the offer has none.
 */
public class WeltarenOffer {
  private final String mUrl, mTitle, mDescription, mPrice, mPreferredImage, mVideoImageUrl, mSquareImageUrl,
      mLongImageUrl, mWideImageUrl, mSquareNotIconImageUrl, mBrandImageUrl, mBrandName,
      mSByDialogDescription, mSByDialogTitle, mSByDialogAcceptBtnText, mSByDialogRejectBtnText,
      mCreditsName, mCurrencyImageUrl;
  private final WeltarenAdType mType;
  private final int mRanking, mAdId;
  private final double mCredits, mAccumulationOfferPoints;
  private final boolean mIsOfferForAccumulation, mIsOfferPriceTermFree;

  /**
   * @param pCreditName the name of one credit; this stand-in keeps only pCreditsName.
   */
  public WeltarenOffer(JSONObject pJson, String pCreditsName, String pCreditName, String pCurrencyImageUrl) {
    mUrl = pJson.optString("clickURL");
    mType = WeltarenAdType.fromOrdinal(pJson.optInt("conversionType"));
    mTitle = pJson.optString("title");
    mDescription = pJson.optString("subtitle");
    mRanking = pJson.optInt("appRanking");
    mCredits = pJson.optDouble("credits", 0);
    mPrice = pJson.optString("priceTerm");
    mAdId = pJson.optInt("adId");
    mPreferredImage = pJson.optString("preferredImgLayout");
    mVideoImageUrl = pJson.optString("thumbnail");
    mSquareImageUrl = pJson.optString("artworkSqr");
    mLongImageUrl = pJson.optString("artworkLong");
    mWideImageUrl = pJson.optString("artworkWide");
    mSquareNotIconImageUrl = pJson.optString("artworkSqrNotIcon");
    mBrandImageUrl = pJson.optString("brandImage");
    mBrandName = pJson.optString("brandName");
    mIsOfferForAccumulation = pJson.optBoolean("isForAccumulation");
    mAccumulationOfferPoints = pJson.optDouble("accumPoints");
    mIsOfferPriceTermFree = pJson.optBoolean("priceTermIsFree");
    mSByDialogDescription = pJson.optString("sByDialogDescription");
    mSByDialogTitle = pJson.optString("sByDialogTitle");
    mSByDialogAcceptBtnText = pJson.optString("sByDialogAcceptBtnText");
    mSByDialogRejectBtnText = pJson.optString("sByDialogRejectBtnText");
    mCreditsName = pCreditsName;
    mCurrencyImageUrl = pCurrencyImageUrl;
  }

  public String getUrl() {
    return mUrl;
  }

  public WeltarenAdType getType() {
    return mType;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getDescription() {
    return mDescription;
  }

  public int getRanking() {
    return mRanking;
  }

  public double getCredits() {
    return mCredits;
  }

  public String getPrice() {
    return mPrice;
  }

  public int getAdId() {
    return mAdId;
  }

  public String getPreferredImage() {
    return mPreferredImage;
  }

  public String getVideoImageUrl() {
    return mVideoImageUrl;
  }

  public String getSquareImageUrl() {
    return mSquareImageUrl;
  }

  public String getLongImageUrl() {
    return mLongImageUrl;
  }

  public String getWideImageUrl() {
    return mWideImageUrl;
  }

  public String getSquareNotIconImageUrl() {
    return mSquareNotIconImageUrl;
  }

  public String getBrandImageUrl() {
    return mBrandImageUrl;
  }

  public String getBrandName() {
    return mBrandName;
  }

  public boolean getIsOfferForAccumulation() {
    return mIsOfferForAccumulation;
  }

  public double getAccumulationOfferPoints() {
    return mAccumulationOfferPoints;
  }

  public boolean getIsOfferPriceTermFree() {
    return mIsOfferPriceTermFree;
  }

  public String getSByDialogDescription() {
    return mSByDialogDescription;
  }

  public String getSByDialogTitle() {
    return mSByDialogTitle;
  }

  public String getSByDialogAcceptBtnText() {
    return mSByDialogAcceptBtnText;
  }

  public String getSByDialogRejectBtnText() {
    return mSByDialogRejectBtnText;
  }

  public String getCreditsName() {
    return mCreditsName;
  }

  public String getCurrencyImageUrl() {
    return mCurrencyImageUrl;
  }
}
