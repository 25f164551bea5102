/*
 * Stand-in for AMap's RegeocodeAddress (see com.amap.api.services.poisearch.PoiSearch); the app
 * only carries it in AddressMode.
 */
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike AMap's class, this one exposes none of its fields, and formatAddress gets a value only
 * when read back from a parcel.
 */
public class RegeocodeAddress implements Parcelable {
    private String formatAddress;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formatAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegeocodeAddress> CREATOR = new Creator<RegeocodeAddress>() {
        @Override
        public RegeocodeAddress createFromParcel(Parcel in) {
            RegeocodeAddress address = new RegeocodeAddress();
            address.formatAddress = in.readString();
            return address;
        }

        @Override
        public RegeocodeAddress[] newArray(int size) {
            return new RegeocodeAddress[size];
        }
    };
}
