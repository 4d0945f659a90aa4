/*
 * Holds two reassignable action keys for reporting a role going online and a role update.
 */
package com.aldano.sdk.common;

public class NJStatConstant {

    public static String ACT_GAMEDATA_ONLINE = "gameData_roleOnline";
    public static String ACT_GAMEDATA_UPDATE = "gameData_roleUpdate";

}
