package com.weltaren;

/** Stand-in for the Weltaren SDK's points listener (see {@link Weltaren}). */
public interface WeltarenGetPointsListener {
  void onError(WeltarenError pError);

  void onPointsRetrieved(double pPoints);
}
