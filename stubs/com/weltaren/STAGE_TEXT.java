package com.weltaren;

/** Stand-in for the Weltaren SDK's Pro ad stages (see {@link Weltaren}). */
public enum STAGE_TEXT {
  STAGE_1, STAGE_2, STAGE_3, STAGE_4
}
