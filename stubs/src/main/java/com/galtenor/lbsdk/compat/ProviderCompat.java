// Stand-in for the LeBian SDK's ProviderCompat: hands a provider call on to ContentProviderClient.call.
package com.galtenor.lbsdk.compat;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.os.RemoteException;

public class ProviderCompat {

    public static Bundle call(ContentProviderClient client, String method, String arg, Bundle extras)
            throws RemoteException {
        return client.call(method, arg, extras);
    }
}
