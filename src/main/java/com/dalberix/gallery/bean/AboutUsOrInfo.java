/*
 * Holds one content string per parsed item, set by JSON parsing and read by list adapters.
 */
package com.dalberix.gallery.bean;

/**
 * @Summary 关于我们实体类
 */
public class AboutUsOrInfo {

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
