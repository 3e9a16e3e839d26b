/*
 * Stand-in for Fabric, the starter of crash reporting kits, a service that is not rebuilt here:
 * it starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
