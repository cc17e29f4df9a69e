package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-reporting kit, which is not served here: a kit that
 * CrashlyticsInitializer starts and that reports nothing.
 */
public class Crashlytics {
}
