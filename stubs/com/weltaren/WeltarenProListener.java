package com.weltaren;

import com.weltaren.model.WeltarenProObj;

/** Stand-in for the Weltaren SDK's Pro ad listener (see {@link Weltaren}). */
public interface WeltarenProListener {
  void onError(WeltarenError pError);

  void onReady(WeltarenProObj pObj);
}
