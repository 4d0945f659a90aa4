package com.aldano.sdk.model;

/**
 * Passed to the user component's submitExtraData; the channel ignores it.
 */
public class NJApiInfo {
}
