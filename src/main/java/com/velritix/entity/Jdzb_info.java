/*
 * Plain data holder with a String field, a getter and a setter for each of jdId, jdsonId and five
 * other values. It has no validation or logic, so every field reads as null until set.
 */
package com.velritix.entity;

public class Jdzb_info {
    private String jdId;
    private String jdsonId;
    private String jdsonName;
    /**
     * lng_x and lng_y are kept as strings, so any numeric use must parse them first.
     */
    private String lng_x;
    private String lng_y;
    /**
     * lock_flg is also a string; nothing here restricts its values.
     */
    private String lock_flg;
    private String jd_music;

    public String getJdId() {
        return jdId;
    }

    public void setJdId(String jdId) {
        this.jdId = jdId;
    }

    public String getJdsonId() {
        return jdsonId;
    }

    public void setJdsonId(String jdsonId) {
        this.jdsonId = jdsonId;
    }

    public String getJdsonName() {
        return jdsonName;
    }

    public void setJdsonName(String jdsonName) {
        this.jdsonName = jdsonName;
    }

    public String getLng_x() {
        return lng_x;
    }

    public void setLng_x(String lng_x) {
        this.lng_x = lng_x;
    }

    public String getLng_y() {
        return lng_y;
    }

    public void setLng_y(String lng_y) {
        this.lng_y = lng_y;
    }

    public String getLock_flg() {
        return lock_flg;
    }

    public void setLock_flg(String lock_flg) {
        this.lock_flg = lock_flg;
    }

    public String getJd_music() {
        return jd_music;
    }

    public void setJd_music(String jd_music) {
        this.jd_music = jd_music;
    }
}
