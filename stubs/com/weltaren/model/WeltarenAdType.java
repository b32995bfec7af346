package com.weltaren.model;

/** Stand-in for the Weltaren SDK's offer types (see com.weltaren.Weltaren), stored by ordinal. */
public enum WeltarenAdType {
  APP_INSTALL, VIDEO, SURVEY;

  public static WeltarenAdType fromOrdinal(int pOrdinal) {
    return values()[pOrdinal];
  }
}
