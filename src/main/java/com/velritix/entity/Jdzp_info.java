/*
 * Plain data holder for five String values, including jdId and jdzpId, with one getter and setter
 * per field and no logic, so unset fields read as null.
 */
package com.velritix.entity;

public class Jdzp_info {
    private String jdId;
    private String jdzpId;
    private String jdzpName;
    /**
     * jdzpPhoto is a plain string; this class does not fetch or check what it refers to.
     */
    private String jdzpPhoto;

    private String jdzpDetail;

    public String getJdId() {
        return jdId;
    }

    public void setJdId(String jdId) {
        this.jdId = jdId;
    }

    public String getJdzpId() {
        return jdzpId;
    }

    public void setJdzpId(String jdzpId) {
        this.jdzpId = jdzpId;
    }

    public String getJdzpName() {
        return jdzpName;
    }

    public void setJdzpName(String jdzpName) {
        this.jdzpName = jdzpName;
    }

    public String getJdzpPhoto() {
        return jdzpPhoto;
    }

    public void setJdzpPhoto(String jdzpPhoto) {
        this.jdzpPhoto = jdzpPhoto;
    }

    public String getJdzpDetail() {
        return jdzpDetail;
    }

    public void setJdzpDetail(String jdzpDetail) {
        this.jdzpDetail = jdzpDetail;
    }
}
