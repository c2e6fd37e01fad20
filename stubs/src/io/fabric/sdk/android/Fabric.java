// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry serves: logs the kits it is
// started with; it starts no service.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "started " + kit.getClass().getSimpleName());
        }
    }
}
