/*
 * Kinds of shared content; an image is the only one defined.
 */
package com.aldano.sdk.model;

public enum NJShareInfoType {
    IMAGE
}
