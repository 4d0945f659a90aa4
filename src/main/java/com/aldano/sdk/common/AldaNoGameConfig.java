/*
 * Game-side SDK settings: a fixed version string, a process-wide ad switch in a static field, and
 * per-instance orientation, debug, public key, privacy-confirmation and push values. Each has a
 * plain getter and setter that store their input unchecked.
 */
package com.aldano.sdk.common;

public class AldaNoGameConfig {
	
	public final static String SDK_VERSION = "4.0.0";
	/**
	 * This field is static, unlike the fields below, so every instance shares it. Because it is a
	 * boxed Boolean, setAdOpen(null) is accepted and getAdOpen then returns null.
	 */
	private static Boolean isAdOpen = false;
	
	public static Boolean getAdOpen() {
		return isAdOpen;
	}
	public static void setAdOpen(Boolean isAdOpen) {
		AldaNoGameConfig.isAdOpen = isAdOpen;
	}
	/**
	 * Defaults to the landscape code, 1. setOrientation accepts any int, not only the two defined
	 * codes.
	 */
	private int orientation = AldaNoConstant.ORIENTATION_LANDSCAPE ;
	private boolean isDebug = false ;
	private String pubKey = "";

    private boolean cpSurePrivate = false ;
    /**
     * 是否cp自己确认隐私条款
     */
    public boolean isCpSurePrivate() {
        return cpSurePrivate;
    }

    public void setCpSurePrivate(boolean cpSurePrivate) {
        this.cpSurePrivate = cpSurePrivate;
    }

    private Boolean enablePush = false ;

    public Boolean getEnablePush() {
        return enablePush;
    }

    public void setEnablePush(Boolean enablePush) {
        this.enablePush = enablePush;
    }

    public int getOrientation() {
		return orientation;
	}
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	public boolean isDebug() {
		return isDebug;
	}
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}
	public String getPubKey() {
		return pubKey;
	}
	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}
	
	

}
