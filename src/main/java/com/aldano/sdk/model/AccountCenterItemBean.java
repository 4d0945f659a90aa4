/*
 * Holds one account center item as a read-only centerid int and detailurl string.
 */
package com.aldano.sdk.model;

public class AccountCenterItemBean {
    private int centerid;
    private String detailurl;

    public int getCenterid() {
        return centerid;
    }

    public String getDetailurl() {
        return detailurl;
    }
}
