/*
 * City prefix value that can cross component boundaries as a Parcelable; getContent exposes the
 * city as the prefix's generic text, and the city string is all that is parcelled.
 */
package com.cynemex.taxicommon.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市前缀
 */
public class CityPrefixBean extends PrefixBaseDataBean implements Parcelable {

    private String city;

    public CityPrefixBean() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getContent() {
        return city;
    }

    @Override
    public String toString() {
        return "CityPrefixBean{city='" + city + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read in the Parcel constructor; adding a field means
        // writing and reading it in the same position in both places.
        dest.writeString(this.city);
    }

    protected CityPrefixBean(Parcel in) {
        this.city = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays from a Parcel, so it must stay
     * public static.
     */
    public static final Creator<CityPrefixBean> CREATOR = new Creator<CityPrefixBean>() {
        @Override
        public CityPrefixBean createFromParcel(Parcel source) {
            return new CityPrefixBean(source);
        }

        @Override
        public CityPrefixBean[] newArray(int size) {
            return new CityPrefixBean[size];
        }
    };
}
