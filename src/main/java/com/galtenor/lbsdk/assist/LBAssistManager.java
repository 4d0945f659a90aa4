/*
 * Forwards an Intent to this app's own content provider through a ContentProviderClient.
 * getInstance lazily builds one shared manager whose ProviderCall targets an authority formed from
 * the package name. sendIntent packs the Intent into a Bundle, invokes the provider's intent
 * method, then releases the client, so each send acquires a fresh one. Acquisition retries with
 * pauses when the resolver returns no client, and sendIntent prints failures instead of throwing
 * them.
 */
package com.galtenor.lbsdk.assist;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AndroidRuntimeException;

import com.galtenor.lbsdk.compat.ProviderCompat;
import com.galtenor.lbsdk.log.LogUtil;
import com.galtenor.lbsdk.preferences.provider.LBContentProvider;

public class LBAssistManager {

  private ProviderCall providerCall;
  private static LBAssistManager instance;

  public static LBAssistManager getInstance(Context context) {
    // Locking on the class means concurrent first calls build only one instance. Later calls
    // ignore their context argument.
    synchronized (LBAssistManager.class) {
      if (null == instance) {
        instance = new LBAssistManager(context);
      }
    }
    return instance;
  }

  private LBAssistManager(Context context) {
    // The authority is the package name plus a fixed suffix, so each app addresses its own
    // provider.
    String authority = context.getPackageName() + ":com.galtenor.lbsdk.preferences.provider.LBContentProvider";
    providerCall = new ProviderCall(context, authority);
  }

  public static class ProviderCall {

    private ContentProviderClient client = null;
    private final Context context;
    private final String providerAuthority;

    public ProviderCall(Context context, String authority) {
      if (context == null) {
        throw new IllegalArgumentException("context == null");
      }
      this.context = context;
      this.providerAuthority = authority;
    }

    /**
     * Returns the cached client or acquires a new one. It returns null when no authority is set or
     * every attempt failed.
     */
    private ContentProviderClient acquireClient() {
      String authority = providerAuthority;
      if (authority == null) {
        return null;
      }
      LogUtil.debug("LBAssistCall", "getProviderClient: provider %s, client %s",
          authority, client);
      synchronized (this) {
        if (null == client) {
          Uri uri = Uri.parse("content://" + providerAuthority);
          int acquireCount = 5;
          // Retry a few times, waiting between attempts
          while (true) {
            ContentProviderClient tempClient = context.getContentResolver().acquireContentProviderClient(uri);
            if (null == tempClient) {
              LogUtil.warn("LBAssistCall",
                  "acquireContentProviderClient failed, retry = %s", acquireCount);
              try {
                Thread.sleep(200);
              } catch (Exception e) {

              }
            }
            // acquireCount starts at 5 and drops after each failure. The loop stops on a client or
            // once the count goes below zero: six attempts, each failure followed by a 200 ms
            // sleep, after which client may stay null.
            if (null != tempClient || --acquireCount < 0) {
              client = tempClient;
              break;
            }
          }
        }
      }
      return client;
    }

    public Bundle callProvider(String key, String value, Bundle extras)
        throws RemoteException {
      ContentProviderClient client = acquireClient();
      // A missing client is raised as an unchecked AndroidRuntimeException rather than returned.
      if (client == null) {
        throw new AndroidRuntimeException("Call is not supported !!");
      }
      try {
        return ProviderCompat.call(client, key, value, extras);
      } catch (Exception e) {
        // Failures are logged, then rethrown to the caller.
        LogUtil.error("LBAssistCall", "Provider call failure !", e);
        throw e;
      }
    }

    /**
     * Clears the cached client so the next acquireClient call obtains a new one.
     */
    public void release() {
      synchronized (this) {
        if (null != client) {
          client.release();
          client = null;
        }
      }
    }
  }


  public void sendIntent(Intent intent) {
    Bundle extras = new Bundle();
    extras.putParcelable("intent", intent);

    // Locking on the manager keeps acquisition, call and release of one send from interleaving
    // with another send.
    synchronized (this) {
      try {
        providerCall.callProvider(LBContentProvider.METHOD_INTENT,
            null, extras);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Release runs even when the call fails, so no client is kept between sends.
        providerCall.release();
      }
    }
  }
}
