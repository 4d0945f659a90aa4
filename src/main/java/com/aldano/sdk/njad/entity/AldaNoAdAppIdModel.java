/*
 * Plain data holder for a list of ad app entries, each pairing app_id, ad_source and app_name; it
 * has only accessors and a toString.
 */
package com.aldano.sdk.njad.entity;

import java.util.List;

public class AldaNoAdAppIdModel {


    /**
     * Null until setApp_info is called; toString then prints "app_info=null".
     */
    private List<AppInfoBean> app_info;

    public List<AppInfoBean> getApp_info() {
        return app_info;
    }

    public void setApp_info(List<AppInfoBean> app_info) {
        this.app_info = app_info;
    }

    @Override
    public String toString() {
        // AppInfoBean does not override toString, so each entry prints as its class name and hash
        // code.
        return "AldaNoAdAppIdModel{" +
                "app_info=" + app_info +
                '}';
    }

    public static class AppInfoBean {
        private String app_id;
        private String ad_source;
        private String app_name;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getAd_source() {
            return ad_source;
        }

        public void setAd_source(String ad_source) {
            this.ad_source = ad_source;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }
    }
}
