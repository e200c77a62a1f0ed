/*
 * Carries an area and a list of sku id and count pairs, and can be packed into an Android Parcel
 * and rebuilt from one through CREATOR.
 */
package com.obvorio.model.requestParam;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JDStorageRequest implements Parcelable {
    public   String area;
    public List<SkuNumsBean> skuNums;
    public static class SkuNumsBean implements java.io.Serializable{
        public int skuId;
        /**
         * Each entry counts one unit unless the caller sets another number.
         */
        public int num=1;
    }

    public JDStorageRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        // SkuNumsBean is Serializable, so writeList can write each entry; the constructor below
        // must read the fields in this same order.
        dest.writeList(this.skuNums);
    }

    protected JDStorageRequest(Parcel in) {
        this.area = in.readString();
        this.skuNums = new ArrayList<SkuNumsBean>();
        // The nested class's loader lets the entries be resolved when read back.
        in.readList(this.skuNums, SkuNumsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<JDStorageRequest> CREATOR = new Parcelable.Creator<JDStorageRequest>() {
        @Override
        public JDStorageRequest createFromParcel(Parcel source) {
            return new JDStorageRequest(source);
        }

        @Override
        public JDStorageRequest[] newArray(int size) {
            return new JDStorageRequest[size];
        }
    };
}
