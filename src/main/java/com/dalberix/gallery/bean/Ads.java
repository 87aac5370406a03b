package com.dalberix.gallery.bean;

/**
 * @Summary 广告实体类
 */
public class Ads {

    /**
     * The ad's image URL, shown by AdsManager.
     */
    private String Imgs;

    public String getImgs() {
        return Imgs;
    }
}
