// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves: a kit
// handed to the Fabric stand-in; it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
