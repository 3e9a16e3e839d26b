/*
 * Stand-in for Crashlytics, a crash reporting service that is not rebuilt here: the kit that
 * Fabric starts. It reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
