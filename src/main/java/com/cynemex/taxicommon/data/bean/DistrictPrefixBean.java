/*
 * District prefix value, parcelable like CityPrefixBean: place is the only state that is written,
 * read back, returned by getContent and shown by toString.
 */
package com.cynemex.taxicommon.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行政区域前缀
 */
public class DistrictPrefixBean extends PrefixBaseDataBean implements Parcelable {

    private String place;

    public DistrictPrefixBean() {
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    @Override
    public String getContent() {
        return place;
    }

    @Override
    public String toString() {
        return "DistrictPrefixBean{place='" + place + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes just place, and the Parcel constructor reads it back, so both must change
        // together, in the same order, if fields are added.
        dest.writeString(this.place);
    }

    protected DistrictPrefixBean(Parcel in) {
        this.place = in.readString();
    }

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild an instance and
     * newArray to make typed arrays.
     */
    public static final Creator<DistrictPrefixBean> CREATOR = new Creator<DistrictPrefixBean>() {
        @Override
        public DistrictPrefixBean createFromParcel(Parcel source) {
            return new DistrictPrefixBean(source);
        }

        @Override
        public DistrictPrefixBean[] newArray(int size) {
            return new DistrictPrefixBean[size];
        }
    };
}
