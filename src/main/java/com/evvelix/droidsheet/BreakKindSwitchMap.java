/*
 * Builds, once at class load, a table from BreakKind ordinals to switch case numbers.
 */
package com.evvelix.droidsheet;

import com.evvelix.runtime.BreakKind;

// Maps BreakKind constants to switch case indices
class BreakKindSwitchMap
{
  /**
   * One slot per BreakKind constant; every slot but Break's keeps the default 0.
   */
  static final int[] caseIndex = new int[BreakKind.values().length];

  static
  {
    // If Break is absent from BreakKind at runtime, the error is ignored and its slot stays 0.
    try
    {
      caseIndex[BreakKind.Break.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {
    }
  }
}
