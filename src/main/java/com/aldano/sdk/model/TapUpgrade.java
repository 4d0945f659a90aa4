/*
 * Holds a TapUpgrade record of force, update, version and code with plain accessors and a toString
 * for logging.
 */
package com.aldano.sdk.model;

public class TapUpgrade {
    private int force;
    private int update;
    private String version;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * toString lists update before force, unlike the field order, and quotes only version; a null
     * version prints as 'null'.
     */
    @Override
    public String toString() {
        return "TapUpgrade{" +
                "update=" + update +
                ", force=" + force +
                ", version='" + version + '\'' +
                ", code=" + code +
                '}';
    }
}
