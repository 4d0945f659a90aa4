package com.aldano.sdk.common;

/**
 * 所有SDK回调接口的父接口，AldaNoGameSDK按接口类型保存监听
 */
public interface IBaseListener {
}
