/*
 * Shared constants: string keys for SDK settings and for per-vendor app id and app key entries,
 * two integer orientation codes, and one mutable static flag. Callers read the fields directly.
 */
package com.aldano.sdk.common;

/**
 * 常量类
 */
public class AldaNoConstant {
	
	public final static String KEY_IS_DEBUG = "nj_isDebug";
	public final static String KEY_IS_LANDSCAPE = "nj_landscape";
	public final static String KEY_PUBKEY = "nj_pubkey";
	public final static String KEY_SECKEY = "nj_secKey";
	public final static String KEY_ORIENTATION = "nj_orientation";
    public final static String KEY_CHANNEL_ID = "nj_channel_id";
	public final static String KEY_SUBCHANNEL = "nj_subchannel";
    public final static String KEY_PUSH = "KEY_PUSH";
    public final static String KEY_QQSERVICE = "qqservice";
    public final static String KEY_TELSERVICE = "telservice";
    /**
     * This is the only non-final field here, so any code can change it at runtime. It starts as
     * false and is shared across the process.
     */
    public static boolean isCheckPr = false;


    // meizu
    public final static String KEY_NJ_MEIZU_APPID = "nj_meizu_appid";
    public final static String KEY_NJ_MEIZU_APPKEY = "nj_meizu_appkey";

    // xiaomi
    public final static String KEY_NJ_XIAOMI_APPID = "nj_xiaomi_appid";
    public final static String KEY_NJ_XIAOMI_APPKEY = "nj_xiaomi_appkey";

    // OPPO
    public final static String KEY_NJ_OPPO_APPID = "nj_oppo_appid";
    public final static String KEY_NJ_OPPO_APPKEY = "nj_oppo_appkey";

	/**
	 * AldaNoGameConfig uses this code, 1, as its default orientation.
	 */
	public final static int ORIENTATION_LANDSCAPE = 1 ;  //  横向
	public final static int ORIENTATION_PORTRAIT = 2 ;  // 竖向
	
	
}
