/*
 * Parcelable holder of a province, a city and a district name. Lombok's @Data supplies the getters
 * and setters that CitySelectActivity uses.
 */
package com.zenletia.v_wallet.activity.product.address;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * A picked place: province, city and district.
 */
@Data
public class City implements Parcelable {
    private String province;
    private String city;
    private String district;

    public static final Creator<City> CREATOR = new Creator<City>() {
        // Reads the fields in the same order writeToParcel writes them. Changing one side without
        // the other would mix up the three names. Being nested in City, the creator can set the
        // private fields directly.
        public City createFromParcel(Parcel in) {
            City city = new City();
            city.province = in.readString();
            city.city = in.readString();
            city.district = in.readString();
            return city;
        }

        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public City() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
    }
}
