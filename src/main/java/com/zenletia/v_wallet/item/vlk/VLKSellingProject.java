/*
 * Carries one selling project's data between Android components as a Parcelable, with Lombok's
 * @Data generating accessors, equals, hashCode and toString. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order. Any field added to one side must be added at the same position on the other.
 */
package com.zenletia.v_wallet.item.vlk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.Data;

@Data
public class VLKSellingProject implements Parcelable {
    public long id;
    public String name;
    public String code;
    public String coreCompanyName;

    public Double amount; //融资额度

    public String amountStr;

    public Double usedAmount; //已用额度

    public String usedAmountStr;

    public Date createTime;
    public String expectedAnnualizationRate;

    public String logoUrl;

    public String repaymentWay; //还款方式

    public String status; //状态

    public long statusInt;
    public String term; //期限

    public String period;  //期限类型

    public String projectWalletAddress; //钱包地址

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray only allocates an
     * array of the given size with every slot null.
     */
    public static final Creator<VLKSellingProject> CREATOR = new Creator<VLKSellingProject>() {
        public VLKSellingProject createFromParcel(Parcel in) {
            return new VLKSellingProject(in);
        }
        public VLKSellingProject[] newArray(int size) {
            return new VLKSellingProject[size];
        }
    };
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    // createTime is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.coreCompanyName);
        // amount and usedAmount are boxed Doubles that the server may leave out: writeValue keeps a
        // null as null.
        dest.writeValue(this.amount);
        dest.writeString(this.amountStr);
        dest.writeValue(this.usedAmount);
        dest.writeString(this.usedAmountStr);
        dest.writeString(this.expectedAnnualizationRate);
        dest.writeString(this.logoUrl);
        dest.writeString(this.repaymentWay);
        dest.writeString(this.status);
        dest.writeLong(this.statusInt);
        dest.writeString(this.term);
        dest.writeString(this.period);
        dest.writeString(this.projectWalletAddress);
    }

    /**
     * Reads must follow writeToParcel's order and types one for one, or every later value lands in
     * the wrong field or the read fails. createTime is left null here.
     */
    protected VLKSellingProject(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.code = in.readString();
        this.coreCompanyName = in.readString();
        // readValue returns null when null was written, so the cast keeps a missing amount as null
        // rather than zero.
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.amountStr = in.readString();
        this.usedAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.usedAmountStr = in.readString();
        this.expectedAnnualizationRate = in.readString();
        this.logoUrl = in.readString();
        this.repaymentWay = in.readString();
        this.status = in.readString();
        // statusInt is a long written with writeLong, so it must be read with readLong to stay
        // aligned.
        this.statusInt = in.readLong();
        this.term = in.readString();
        this.period = in.readString();
        this.projectWalletAddress = in.readString();
    }
}
