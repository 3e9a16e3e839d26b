/*
 * Reads the current network operator name once, when the object is built, and upper-cases it. If
 * the name matches one of three fixed operator names, it flags carrier billing as available.
 * getReminderMessage then returns a fixed message for each of those names and an empty string for
 * any other name. Only the name and the flag are kept, not the Context.
 */
package com.zenvavio.lib.adutils.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.Serializable;

public class NetworkOperator  implements Serializable {

    private String name;
    private boolean hasCarrierBilling = false;

    public NetworkOperator(Context c){
        TelephonyManager manager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);

        // A null name leaves both the name null and the flag false. The match runs after
        // upper-casing, so the case of the reported name does not matter.
        this.name = manager.getNetworkOperatorName();
        if(this.name != null){
            this.name = this.name.toUpperCase();
            if(  this.name.equals("TELKOMSEL") || this.name.equals("INDOSAT")
                    || this.name.equals("XL")){
                this.hasCarrierBilling = true;
            }
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the value as given, without upper-casing it, and does not recompute
     * hasCarrierBilling.
     */
    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasCarrierBilling() {
        return hasCarrierBilling;
    }

    public void setHasCarrierBilling(boolean hasCarrierBilling) {
        this.hasCarrierBilling = hasCarrierBilling;
    }

    /**
     * Compares the stored name exactly against the same three names the constructor checks. A name
     * set through setName must therefore already be upper case to match. Any other name gives an
     * empty string.
     */
    public String getReminderMessage(){
        if( this.name.equals("TELKOMSEL")){
            return "Gunakan pulsa Telkomsel Anda untuk menghilangkan iklan. Caranya lihat di sini http://www.telkomsel.com/googleplay";
        } else if( this.name.equals("INDOSAT")){
            return "Gunakan pulsa Indosat Anda untuk menghilangkan iklan. Caranya lihat di sini http://indosat.com/id/personal/hiburan-asik/carrier-billing";
        }else if( this.name.equals("XL")){
            return "Gunakan pulsa XL Anda untuk menghilangkan iklan. Caranya lihat di sini http://www.xl.co.id/id/yang-baru/promosi/google-carrier-billing";
        }else {
            return "";
        }
    }
}
