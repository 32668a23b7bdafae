// Stand-in for the crash reporting service's native crash kit (the service is not served here): does nothing.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Empty, unlike the real CrashlyticsNdk kit, which reports native crashes.
 */
public class CrashlyticsNdk extends Kit {
}
