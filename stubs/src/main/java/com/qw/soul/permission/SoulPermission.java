// Stand-in for SoulPermission: checks a permission against the app and answers ok when the app
// holds it, denied otherwise (no request dialog is shown).
package com.qw.soul.permission;

import android.app.Application;
import android.content.pm.PackageManager;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

public class SoulPermission {

    private static SoulPermission instance;
    private Application application;

    public static synchronized SoulPermission getInstance() {
        if (instance == null) {
            instance = new SoulPermission();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void checkAndRequestPermission(String permissionName, CheckRequestPermissionListener listener) {
        boolean granted = application.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
        Permission permission = new Permission(permissionName, granted);
        if (granted) {
            listener.onPermissionOk(permission);
        } else {
            listener.onPermissionDenied(permission);
        }
    }
}
