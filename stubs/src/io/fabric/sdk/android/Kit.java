// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit), which no registry serves: the type of what
// Fabric.with is given (here Crashlytics).
package io.fabric.sdk.android;

public abstract class Kit {
}
