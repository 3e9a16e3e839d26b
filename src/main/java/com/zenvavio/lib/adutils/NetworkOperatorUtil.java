/*
 * Reports whether the current network operator's name matches one fixed name, ignoring case.
 */
package com.zenvavio.lib.adutils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkOperatorUtil {

    public static final String TAG = "NetworkOperatorUtil";

    public static boolean isIndosatNetwork(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        boolean status = false;
        // A null or empty name gives false and is not logged.
        if (carrierName != null && !carrierName.isEmpty()) {
            status = carrierName.equalsIgnoreCase("indosat");
            Log.d(TAG, "operator name=" + carrierName);
        }

        return status;
    }


}
