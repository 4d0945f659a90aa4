// Stand-in for the MSA OAID SDK's MdidSdkHelper: answers supported, with an OAID made once for this
// device and kept in the app's preferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final SharedPreferences prefs = context.getSharedPreferences("mdid_sdk", Context.MODE_PRIVATE);
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                String oaid = prefs.getString("oaid", null);
                if (oaid == null) {
                    oaid = UUID.randomUUID().toString();
                    prefs.edit().putString("oaid", oaid).apply();
                }
                return oaid;
            }
        });
    }
}
