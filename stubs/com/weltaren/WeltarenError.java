package com.weltaren;

/** Stand-in for the Weltaren SDK's errors (see {@link Weltaren}). */
public enum WeltarenError {
  ERROR_APP_ID_MISSING,
  ERROR_SECRET_KEY_MISSING,
  ERROR_WELTAREN_PRO_OBJECT_INVALID
}
