/*
 * Stand-in for Fabric, the starter of crash reporting kits, a service that is not rebuilt here:
 * it only holds the kits it was given.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final Object[] kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        singleton = new Fabric(context.getApplicationContext(), kits);
        return singleton;
    }
}
