/*
 * A product category with an id and a display name. Unlike the other beans it has setters, so code
 * can build one as well as parse one.
 */
package com.dalberix.gallery.bean;

/**
 * @Summary 产品分类实体类
 */
public class ProductType {

    private String Id;
    private String Category;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }
}
