/*
 * Both arguments are ignored and nothing is kept.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

/**
 * Stand-in for Google's AdWords automated usage reporting, an ad service not rebuilt here: it
 * sends nothing.
 */
public final class AdWordsAutomatedUsageReporter {

	public static void enableAutomatedUsageReporting(Context context, String conversionId) {
	}
}
