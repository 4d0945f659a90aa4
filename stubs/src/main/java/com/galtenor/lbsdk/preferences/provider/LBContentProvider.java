// Stand-in for the LeBian SDK's LBContentProvider: its METHOD_INTENT call starts the "intent"
// Parcelable of the extras. Registered in the manifest under
// "<package>:com.galtenor.lbsdk.preferences.provider.LBContentProvider".
package com.galtenor.lbsdk.preferences.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class LBContentProvider extends ContentProvider {

    public static final String METHOD_INTENT = "method_intent";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (METHOD_INTENT.equals(method)) {
            Intent intent = extras.getParcelable("intent");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
