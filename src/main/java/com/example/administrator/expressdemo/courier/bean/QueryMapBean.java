/*
 * Describes one map point with address, pick-up, status, usage and panel values plus coordinates,
 * all held as strings. Every field is exposed through unchecked getters and setters, so any of
 * them may be null until it is set.
 */
package com.example.administrator.expressdemo.courier.bean;

public class QueryMapBean {

    private String address;
    private String pick_up;
    private String status;
    /**
     * panel_id and panelId are separate fields: setting one leaves the other unchanged, so each
     * getter returns only what its own setter stored.
     */
    private String panel_id;
    private String used;
    private String panelId;
    /**
     * Longitude and latitude are kept as text, so any numeric use needs parsing first.
     */
    private String longitude;
    private String latitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPick_up() {
        return pick_up;
    }

    public void setPick_up(String pickUp) {
        this.pick_up = pickUp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPanel_id() {
        return panel_id;
    }

    public void setPanel_id(String panelId) {
        this.panel_id = panelId;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getPanelId() {
        return panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
