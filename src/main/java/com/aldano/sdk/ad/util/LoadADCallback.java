package com.aldano.sdk.ad.util;

import com.aldano.sdk.njad.entity.AldaNoAdPositionIdModel;

/**
 * Callback for an ad SDK error, carrying the position model and error code.
 */
public interface LoadADCallback {
    /**
     * 广告SDK 错误回调
     *
     * @param aldaNoAdPositionIdModel 广告数据
     * @param code                     错误码
     */
    void onXMErrorCallback(AldaNoAdPositionIdModel aldaNoAdPositionIdModel, int code);
}
