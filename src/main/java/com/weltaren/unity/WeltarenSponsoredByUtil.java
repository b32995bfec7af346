package com.weltaren.unity;

import com.weltaren.model.WeltarenAdType;
import com.weltaren.model.WeltarenOffer;
import com.weltaren.model.WeltarenProObj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * These utility functions are used to inflate (decode) and deflate (encode) the WeltarenSponseredBy obj. This is needed to pass
 * the data to unity natively.
 */
class WeltarenSponsoredByUtil {

  // Weltaren Sponsored By obj json keys.
  private static final String
      WSO_APP_RANKING_KEY = "appRanking",
      WSO_CREDITS_KEY = "credits",
      WSO_PRICE_TERM_KEY = "priceTerm",
      WSO_AD_ID_KEY = "adId",
      WSO_PREFERRED_IMAGE_KEY = "preferredImgLayout",
      WSO_VIDEO_IMAGE_KEY = "thumbnail",
      WSO_SQUARE_IMAGE_KEY = "artworkSqr",
      WSO_LONG_IMAGE_KEY = "artworkLong",
      WSO_WIDE_IMAGE_KEY = "artworkWide",
      WSO_SQR_NOT_ICON_IMAGE_KEY = "artworkSqrNotIcon",
      WSO_BRAND_IMAGE_KEY = "brandImage",
      WSO_BRAND_NAME_KEY = "brandName",
      WSO_DESCRIPTION_KEY = "subtitle",
      WSO_TITLE_KEY = "title",
      WSO_ACCUM_IS_OFFER_FOR_ACCUM_KEY = "isForAccumulation",
      WSO_ACCUM_OFFER_PTS_KEY = "accumPoints",
      WSO_IS_OFFER_PRICE_TERM_FREE = "priceTermIsFree",
      WSO_SBY_DIALOG_ACCEPT_BTN_TEXT_KEY = "sByDialogAcceptBtnText",
      WSO_SBY_DIALOG_REJECT_BTN_TEXT_KEY = "sByDialogRejectBtnText",
      WSO_SBY_DIALOG_DESCRIPTION_KEY = "sByDialogDescription",
      WSO_SBY_DIALOG_TITLE_KEY = "sByDialogTitle";

  /**
   * The sub-offer key constants must match the keys WeltarenOffer reads, because inflate passes the
   * sub-offer JSON straight to its constructor.
   */
  public static final String WSO_URL_KEY = "clickURL";
  public static final String WSO_AD_TYPE_KEY = "conversionType";

  // json tags
  public static final String JSON_KEY_IMAGE_URL = "sby_key_img_url";
  /**
   * Both deflate and inflate use these keys, so renaming one breaks reading any string that was
   * written earlier.
   */
  public static final String JSON_KEY_CLICK_URL = "sby_key_click_url";
  public static final String JSON_KEY_TOKEN_NAME = "sby_key_token_name";
  public static final String JSON_KEY_BRAND_NAME = "sby_key_brand_name";
  public static final String JSON_KEY_CREDIT_AMOUNT = "sby_key_credit_amount";
  public static final String JSON_KEY_AD_TYPE = "sby_key_ad_type";
  public static final String JSON_KEY_AD_ID = "sby_key_ad_id";
  public static final String JSON_KEY_DIAG_DESC = "sby_key_diag_desc";
  public static final String JSON_KEY_DIAG_TITLE = "sby_key_diag_title";
  public static final String JSON_KEY_DIAG_ACCEPT_BTN_TEXT = "sby_key_diag_accept_btn_text";
  public static final String JSON_KEY_DIAG_REJECT_BTN_TEXT = "sby_key_diag_reject_btn_text";
  public static final String JSON_KEY_IS_VAST = "sby_key_is_vast";
  public static final String JSON_KEY_VAST_TITLE = "sby_key_vast_title";
  public static final String JSON_KEY_WELTAREN_SUB_OFFER = "sby_key_sub_offer";
  public static final String JSON_KEY_WELTAREN_SUB_OFFER_CREDITS_NAME = "sby_key_sub_offer_credits_name";
  public static final String JSON_KEY_WELTAREN_SUB_OFFER_CURRENCY_IMG_URL = "sby_key_sub_offer_currency_img_url";
  public static final String JSON_KEY_PACKAGE_NAME = "sby_key_package_name";

  /**
   * this method can be used to deflatate (encode) {@link WeltarenProObj}
   * to JSON String.
   *
   * @param pProObj the object to deflate (encode to json String).
   * @return JSON string defining the object- this is not the same as json {@link JSONObject}- it will only return the string.
   */
  public static String deflateSponsoredByObj(WeltarenProObj pProObj) {
    // A null pProObj or a null sub-offer throws NullPointerException here. Only JSONException is
    // caught.
    JSONObject wooSPObjJSON = new JSONObject();
    // This value is returned unchanged when a JSONException stops the encoding.
    String encodedStr = "";
    try {
      wooSPObjJSON.put(JSON_KEY_IMAGE_URL, pProObj.getImageUrl());
      wooSPObjJSON.put(JSON_KEY_CLICK_URL, pProObj.getClickUrl());
      wooSPObjJSON.put(JSON_KEY_TOKEN_NAME, pProObj.getTokenName());
      wooSPObjJSON.put(JSON_KEY_BRAND_NAME, pProObj.getBrandName());
      wooSPObjJSON.put(JSON_KEY_CREDIT_AMOUNT, pProObj.getTokenAmount());
      // The ad type is stored as its ordinal and read back with fromOrdinal. Reordering
      // WeltarenAdType constants changes the meaning of stored values.
      wooSPObjJSON.put(JSON_KEY_AD_TYPE, pProObj.getAdType().ordinal());
      wooSPObjJSON.put(JSON_KEY_AD_ID, pProObj.getAdid());
      wooSPObjJSON.put(JSON_KEY_DIAG_DESC, pProObj.getDialogDescription());
      wooSPObjJSON.put(JSON_KEY_DIAG_TITLE, pProObj.getDialogTitle());
      wooSPObjJSON.put(JSON_KEY_DIAG_ACCEPT_BTN_TEXT, pProObj.getDialogAcceptBtnText());
      wooSPObjJSON.put(JSON_KEY_DIAG_REJECT_BTN_TEXT, pProObj.getDialogRejectBtnText());
      wooSPObjJSON.put(JSON_KEY_IS_VAST, pProObj.getIsVast());
      wooSPObjJSON.put(JSON_KEY_VAST_TITLE, pProObj.getVastTitle());
      wooSPObjJSON.put(JSON_KEY_PACKAGE_NAME, pProObj.getPackageName());

      // sub offer
      WeltarenOffer subOffer = pProObj.getWeltarenSubOffer();
      JSONObject subOfferJson = new JSONObject();
      subOfferJson.put(WSO_URL_KEY, subOffer.getUrl());
      // This is stored as an ordinal too, so it depends on the order of the type's enum constants.
      subOfferJson.put(WSO_AD_TYPE_KEY, subOffer.getType().ordinal());
      subOfferJson.put(WSO_TITLE_KEY, subOffer.getTitle());
      subOfferJson.put(WSO_DESCRIPTION_KEY, subOffer.getDescription());
      subOfferJson.put(WSO_APP_RANKING_KEY, subOffer.getRanking());
      subOfferJson.put(WSO_CREDITS_KEY, subOffer.getCredits());
      subOfferJson.put(WSO_PRICE_TERM_KEY, subOffer.getPrice());
      subOfferJson.put(WSO_AD_ID_KEY, subOffer.getAdId());
      subOfferJson.put(WSO_PREFERRED_IMAGE_KEY, subOffer.getPreferredImage());
      subOfferJson.put(WSO_VIDEO_IMAGE_KEY, subOffer.getVideoImageUrl());
      subOfferJson.put(WSO_SQUARE_IMAGE_KEY, subOffer.getSquareImageUrl());
      subOfferJson.put(WSO_LONG_IMAGE_KEY, subOffer.getLongImageUrl());
      subOfferJson.put(WSO_WIDE_IMAGE_KEY, subOffer.getWideImageUrl());
      subOfferJson.put(WSO_SQR_NOT_ICON_IMAGE_KEY, subOffer.getSquareNotIconImageUrl());
      subOfferJson.put(WSO_BRAND_IMAGE_KEY, subOffer.getBrandImageUrl());
      subOfferJson.put(WSO_BRAND_NAME_KEY, subOffer.getBrandName());
      subOfferJson.put(WSO_ACCUM_IS_OFFER_FOR_ACCUM_KEY, subOffer.getIsOfferForAccumulation());
      // org.json rejects NaN in put and throws JSONException, so NaN is written as 0.0 instead.
      subOfferJson.put(WSO_ACCUM_OFFER_PTS_KEY, Double.isNaN(subOffer.getAccumulationOfferPoints()) ? 0.0f : subOffer.getAccumulationOfferPoints());
      subOfferJson.put(WSO_IS_OFFER_PRICE_TERM_FREE, subOffer.getIsOfferPriceTermFree());
      subOfferJson.put(WSO_SBY_DIALOG_DESCRIPTION_KEY, subOffer.getSByDialogDescription());
      subOfferJson.put(WSO_SBY_DIALOG_TITLE_KEY, subOffer.getSByDialogTitle());
      subOfferJson.put(WSO_SBY_DIALOG_ACCEPT_BTN_TEXT_KEY, subOffer.getSByDialogAcceptBtnText());
      subOfferJson.put(WSO_SBY_DIALOG_REJECT_BTN_TEXT_KEY, subOffer.getSByDialogRejectBtnText());
      wooSPObjJSON.put(JSON_KEY_WELTAREN_SUB_OFFER, subOfferJson);
      wooSPObjJSON.put(JSON_KEY_WELTAREN_SUB_OFFER_CREDITS_NAME, subOffer.getCreditsName());
      wooSPObjJSON.put(JSON_KEY_WELTAREN_SUB_OFFER_CURRENCY_IMG_URL, subOffer.getCurrencyImageUrl());
      // Only a fully built object is serialized. Any exception before this point leaves the result
      // at its initial value.
      encodedStr = wooSPObjJSON.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return encodedStr;
  }

  /**
   * this method inflates (decodes) {@link WeltarenProObj} from JSON string.
   *
   * @param pJsonString STring to decode. This is ot the same as {@link JSONObject}- it should only be a String.
   * @return the decoded object, or null if the string could not be parsed.
   */
  public static WeltarenProObj inflateSponsoredByObj(String pJsonString) {
    WeltarenProObj proObj = null;
    try {
      // A malformed string, or a null one, throws JSONException here, and the method returns null.
      JSONObject jsonObj = new JSONObject(pJsonString);
      // getString and the other typed getters throw JSONException when a key is missing. Every key
      // written by deflate is therefore required.
      String imgUrl = jsonObj.getString(JSON_KEY_IMAGE_URL);
      String clickUrl = jsonObj.getString(JSON_KEY_CLICK_URL);
      String tokenName = jsonObj.getString(JSON_KEY_TOKEN_NAME);
      String brandName = jsonObj.getString(JSON_KEY_BRAND_NAME);
      double creditAmount = jsonObj.getDouble(JSON_KEY_CREDIT_AMOUNT);
      // This only works if fromOrdinal uses the same enum order as the ordinal call in deflate.
      WeltarenAdType adType = WeltarenAdType.fromOrdinal(jsonObj.getInt(JSON_KEY_AD_TYPE));
      int adId = jsonObj.getInt(JSON_KEY_AD_ID);
      String currencyImgUrl = jsonObj.getString(JSON_KEY_WELTAREN_SUB_OFFER_CURRENCY_IMG_URL);
      String creditsName = jsonObj.getString(JSON_KEY_WELTAREN_SUB_OFFER_CREDITS_NAME);
      // The nested sub-offer object is passed whole to WeltarenOffer, which parses its own fields.
      JSONObject subOfferJson = jsonObj.getJSONObject(JSON_KEY_WELTAREN_SUB_OFFER);
      WeltarenOffer subOffer = new WeltarenOffer(subOfferJson, creditsName, creditsName, currencyImgUrl);
      String diagDesc = jsonObj.getString(JSON_KEY_DIAG_DESC);
      String diagTitle = jsonObj.getString(JSON_KEY_DIAG_TITLE);
      String diagAcceptBtnText = jsonObj.getString(JSON_KEY_DIAG_ACCEPT_BTN_TEXT);
      String diagRejectBtnText = jsonObj.getString(JSON_KEY_DIAG_REJECT_BTN_TEXT);
      boolean isVast = jsonObj.getBoolean(JSON_KEY_IS_VAST);
      String vastTitle = jsonObj.getString(JSON_KEY_VAST_TITLE);
      String packageName = jsonObj.getString(JSON_KEY_PACKAGE_NAME);

      proObj = new WeltarenProObj(imgUrl, clickUrl, tokenName, brandName, creditAmount, adType, adId, subOffer,
          diagDesc, diagTitle, diagAcceptBtnText, diagRejectBtnText, isVast, vastTitle, packageName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Null means parsing failed, so callers must check before use.
    return proObj;
  }
}
