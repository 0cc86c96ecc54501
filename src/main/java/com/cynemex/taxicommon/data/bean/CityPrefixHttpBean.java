/*
 * Wraps a list of CityPrefixBean items as a RequestBean payload and makes it Parcelable so the
 * list can be passed between Android components.
 */
package com.cynemex.taxicommon.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**
 * 城市前缀实体类
 */
public class CityPrefixHttpBean extends RequestBean implements Parcelable {

    private List<CityPrefixBean> data;

    public CityPrefixHttpBean() {
    }

    public CityPrefixHttpBean(List<CityPrefixBean> data) {
        this.data = data;
    }

    public List<CityPrefixBean> getData() {
        return data;
    }

    public void setData(List<CityPrefixBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CityPrefixHttpBean{" +
                "data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the data list goes into the parcel; writeTypedList writes a -1 count for a null
        // list, which the reading constructor turns back into null.
        dest.writeTypedList(this.data);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order, using CityPrefixBean.CREATOR
     * to rebuild each element.
     */
    protected CityPrefixHttpBean(Parcel in) {
        this.data = in.createTypedArrayList(CityPrefixBean.CREATOR);
    }

    public static final Creator<CityPrefixHttpBean> CREATOR = new Creator<CityPrefixHttpBean>() {
        @Override
        public CityPrefixHttpBean createFromParcel(Parcel source) {
            return new CityPrefixHttpBean(source);
        }

        @Override
        public CityPrefixHttpBean[] newArray(int size) {
            return new CityPrefixHttpBean[size];
        }
    };
}
