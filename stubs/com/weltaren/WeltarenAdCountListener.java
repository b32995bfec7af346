package com.weltaren;

/** Stand-in for the Weltaren SDK's offer count listener (see {@link Weltaren}). */
public interface WeltarenAdCountListener {
  void onCount(int pAdCount);

  void onError(WeltarenError pError);
}
