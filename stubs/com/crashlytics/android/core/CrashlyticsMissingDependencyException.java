package com.crashlytics.android.core;

/**
 * Stand-in for Crashlytics' exception for a missing build dependency.
 */
public class CrashlyticsMissingDependencyException extends RuntimeException {
}
