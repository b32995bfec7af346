package com.weltaren;

/** Stand-in for the Weltaren SDK's listener that init keeps (see {@link Weltaren}). */
public interface WeltarenEventListener {
  void onError(WeltarenError pError);

  void onInitialized();

  void onShowOffers();

  void onCloseOffers();

  void onShowDisplay();

  void onCloseDisplay();

  void onShowVidget();

  void onCloseVidget();

  void onShowSplash();

  void onCloseSplash();

  void onShowPopup();

  void onClosePopup();

  void onShowWeltarenBoard();

  void onCloseWeltarenBoard();

  void onShowWoobProDialog();

  void onCloseWoobProDialog();

  void onShowCarousel();

  void onCloseCarousel();
}
