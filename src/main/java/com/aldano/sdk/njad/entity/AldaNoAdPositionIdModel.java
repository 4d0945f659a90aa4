/*
 * Plain data holder for a list of ad position entries; each AdPositionInfoBean names a position by
 * ad_position_id together with its ad_source and app_id. Only getters and setters are present,
 * with no validation or defaults.
 */
package com.aldano.sdk.njad.entity;

import java.util.List;

public class AldaNoAdPositionIdModel {

    /**
     * Null until setAd_position_info is called, so readers must handle null; the getter returns
     * the stored list itself, so changes made through it affect this model.
     */
    private List<AdPositionInfoBean> ad_position_info;

    public List<AdPositionInfoBean> getAd_position_info() {
        return ad_position_info;
    }

    public void setAd_position_info(List<AdPositionInfoBean> ad_position_info) {
        this.ad_position_info = ad_position_info;
    }

    /**
     * Links a position id to an ad_source and app_id. Both names match fields in
     * AldaNoAdAppIdModel.AppInfoBean.
     */
    public static class AdPositionInfoBean {

        private String ad_position_id;
        private String ad_source;
        private String app_id;

        public String getAd_position_id() {
            return ad_position_id;
        }

        public void setAd_position_id(String ad_position_id) {
            this.ad_position_id = ad_position_id;
        }

        public String getAd_source() {
            return ad_source;
        }

        public void setAd_source(String ad_source) {
            this.ad_source = ad_source;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
    }
}
