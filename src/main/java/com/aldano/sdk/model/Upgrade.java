/*
 * Read-only update description: it has getters only, so nothing in this class assigns the fields.
 * Implementing Serializable lets it travel in an Intent or Bundle as one object.
 */
package com.aldano.sdk.model;

import java.io.Serializable;

/**
 * 版本更新信息，SDKSetting.update_info
 */
public class Upgrade implements Serializable {
    private int version_code;
    private int force_update;//1 强制更新
    private String content;//更新说明
    private String download_url;//apk下载地址

    public int getVersion_code() {
        return version_code;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getContent() {
        return content;
    }

    public String getDownload_url() {
        return download_url;
    }
}
