/*
 * Product row that Android can flatten into a Parcel: writeToParcel and the Parcel constructor
 * move the four strings in one fixed order, and CREATOR rebuilds single items and arrays.
 */
package com.dalberix.gallery.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Summary 产品实体类, parcelable so that the product list is kept in the instance state.
 */
public class Product implements Parcelable {

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    private String ProductName;
    private String Price;
    private String Imgs;
    /**
     * The item's open id on Taobao, for its detail page.
     */
    private String Openid;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go in at
     * the same place in both methods, or the values shift into the wrong fields.
     */
    protected Product(Parcel in) {
        ProductName = in.readString();
        Price = in.readString();
        Imgs = in.readString();
        Openid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ProductName);
        dest.writeString(Price);
        dest.writeString(Imgs);
        dest.writeString(Openid);
    }

    /**
     * The object holds no file descriptors, so no contents flag is set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getPrice() {
        return Price;
    }

    public String getImgs() {
        return Imgs;
    }

    public String getOpenid() {
        return Openid;
    }
}
