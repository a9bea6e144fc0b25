// Stand-in for the city picker library's CityBean (not on Maven Central): a Parcelable with no other member.
package com.lljjcoder.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityBean implements Parcelable {

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        public CityBean createFromParcel(Parcel in) {
            return new CityBean();
        }

        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
