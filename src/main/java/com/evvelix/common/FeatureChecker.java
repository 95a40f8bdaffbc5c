/*
 * isEnabled returns false for every context, including null, without looking at it.
 */
package com.evvelix.common;

import android.content.Context;

/**
 * A stand-in: nothing in the program says what this checks, so it is taken as a licence-style
 * check that is never granted, and it always answers false.
 */
public final class FeatureChecker {

    public static boolean isEnabled(Context context) {
        return false;
    }
}
