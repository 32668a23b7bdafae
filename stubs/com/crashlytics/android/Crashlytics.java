// Stand-in for the crash reporting service's crash kit (the service is not served here): does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty, unlike the real Crashlytics kit, which reports crashes.
 */
public class Crashlytics extends Kit {
}
