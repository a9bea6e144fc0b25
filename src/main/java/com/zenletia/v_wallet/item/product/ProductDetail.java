/*
 * Parcelable product record. Lombok's @Data adds the getters that the selling adapter calls, such
 * as getName and getPrice.
 */
package com.zenletia.v_wallet.item.product;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * A project on sale, as the product list returns it. price is a decimal string and completeRadio a
 * percentage such as "45.7%"; imageUrls is the detail page and image the picture.
 */
@Data
public class ProductDetail implements Parcelable {
    /**
     * Passed to ProjectDetailActivity both as its own extra and inside the parcelled object.
     */
    public long id;
    public String name;
    public String price;
    public String supportNumber;
    public String completeRadio;
    public long leftDay;
    public String imageUrls;
    public String image;
    public String productWalletAddress;

    public static final Creator<ProductDetail> CREATOR = new Creator<ProductDetail>() {
        public ProductDetail createFromParcel(Parcel in) {
            return new ProductDetail(in);
        }

        public ProductDetail[] newArray(int size) {
            return new ProductDetail[size];
        }
    };

    public ProductDetail() {
    }

    /**
     * Reads the nine fields in exactly the order writeToParcel writes them: id, name, price,
     * supportNumber, completeRadio, leftDay, imageUrls, image, productWalletAddress. A new field
     * must go in at the same position on both sides.
     */
    protected ProductDetail(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.price = in.readString();
        this.supportNumber = in.readString();
        this.completeRadio = in.readString();
        this.leftDay = in.readLong();
        this.imageUrls = in.readString();
        this.image = in.readString();
        this.productWalletAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two long fields use writeLong and the seven strings use writeString. A mismatch with the
     * reading constructor would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.supportNumber);
        dest.writeString(this.completeRadio);
        dest.writeLong(this.leftDay);
        dest.writeString(this.imageUrls);
        dest.writeString(this.image);
        dest.writeString(this.productWalletAddress);
    }
}
