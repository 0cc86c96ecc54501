/*
 * Wraps a list of DistrictPrefixBean items as a RequestBean payload and implements Parcelable so
 * the list can cross Android component boundaries.
 */
package com.cynemex.taxicommon.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**
 * 行政区域前缀实体类
 */
public class DistrictPrefixHttpBean extends RequestBean implements Parcelable {

    public DistrictPrefixHttpBean() {
    }

    public DistrictPrefixHttpBean(List<DistrictPrefixBean> data) {
        this.data = data;
    }

    private List<DistrictPrefixBean> data;

    public List<DistrictPrefixBean> getData() {
        return data;
    }

    public void setData(List<DistrictPrefixBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DistrictPrefixHttpBean{" +
                "data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the data list is written; a null list is written as a -1 count, which
        // createTypedArrayList reads back as null.
        dest.writeTypedList(this.data);
    }

    /**
     * Reads the parcel in the same order writeToParcel wrote it, rebuilding each element through
     * DistrictPrefixBean.CREATOR; changing one side without the other breaks the read.
     */
    protected DistrictPrefixHttpBean(Parcel in) {
        this.data = in.createTypedArrayList(DistrictPrefixBean.CREATOR);
    }

    /**
     * Used by Parcel readers to rebuild single instances and typed arrays of this class.
     */
    public static final Creator<DistrictPrefixHttpBean> CREATOR = new Creator<DistrictPrefixHttpBean>() {
        @Override
        public DistrictPrefixHttpBean createFromParcel(Parcel source) {
            return new DistrictPrefixHttpBean(source);
        }

        @Override
        public DistrictPrefixHttpBean[] newArray(int size) {
            return new DistrictPrefixHttpBean[size];
        }
    };
}
