/*
 * Read-only holder of the contact page's phone, website, address and map position. It has no
 * setters or constructor, so only parsed data fills it.
 */
package com.dalberix.gallery.bean;

/**
 * @Summary 联系我们实体类
 */
public class ContactUs {

    private String Number;
    private String Website;
    private String Address;
    private double Latitude;
    private double Longitude;

    public String getNumber() {
        return Number;
    }

    public String getWebsite() {
        return Website;
    }

    public String getAddress() {
        return Address;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }
}
