package com.weltaren.model;

/** Stand-in for the Weltaren SDK's listener told when an ad is loaded (see com.weltaren.Weltaren). */
public interface WeltarenCacheListener {
  void onReady();
}
