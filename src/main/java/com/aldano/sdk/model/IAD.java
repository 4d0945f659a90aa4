package com.aldano.sdk.model;

public interface IAD extends IBaseModel {
    /**
     * own_position is passed through unchanged from AldaNoAD.loadAD.
     */
    void loadAD(UserExtraData userExtraData, String own_position);
}
