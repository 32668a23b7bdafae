// Stand-in for a crash reporting service kit (the service is not served here).
package io.fabric.sdk.android;

public abstract class Kit {
}
