/*
 * All five arguments, repeatable included, are ignored and nothing is kept.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

/**
 * Stand-in for Google's AdWords conversion tracking, an ad service not rebuilt here: it sends
 * nothing.
 */
public final class AdWordsConversionReporter {

	public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean repeatable) {
	}
}
