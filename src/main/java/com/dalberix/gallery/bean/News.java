package com.dalberix.gallery.bean;

/**
 * @Summary 新闻实体类
 */
public class News {

    private String Id;
    private String Title;
    private String Source;
    private String AddTime;
    /**
     * An absolute image URL, or a path behind the image host.
     */
    private String Imgs;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getSource() {
        return Source;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getImgs() {
        return Imgs;
    }
}
