/*
 * Lets a caller ask a module whether it supports a method, named by string.
 */
package com.aldano.sdk.model;

public interface IBaseModel {
    boolean isSupportMethod(String methodName);
}
