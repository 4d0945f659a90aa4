/*
 * Carries one share request: where to share, what kind of content, and the image file. It has
 * setters but no getters, so within this class the values come back out only through toString,
 * which prints all three.
 */
package com.aldano.sdk.model;

public class NJShareInfo {
    private NJSharePattern sharePattern;
    private NJShareInfoType shareInfoType;
    private String imagePath;

    public void setSharePattern(NJSharePattern sharePattern) {
        this.sharePattern = sharePattern;
    }

    public void setShareInfoType(NJShareInfoType shareInfoType) {
        this.shareInfoType = shareInfoType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        return "NJShareInfo{" +
                "sharePattern=" + sharePattern +
                ", shareInfoType=" + shareInfoType +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
