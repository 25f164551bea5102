/*
 * Holds a map location: a coordinate, the reverse-geocoded address from the AMap search SDK, and
 * an optional line of detail text. It implements Parcelable so it can be passed between Android
 * components. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.cysavio.house.net.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

public class AddressMode implements Parcelable {
    private LatLonPoint latLonPoint;
    private RegeocodeAddress regeocodeAddress;
    private String detailAddress;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    public void setRegeocodeAddress(RegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * detailAddress starts as null and is set later through setDetailAddress. Parcel writes and
     * reads it as a string that may be null.
     */
    public AddressMode(@NonNull LatLonPoint latLonPoint, @NonNull RegeocodeAddress regeocodeAddress) {
        this.latLonPoint = latLonPoint;
        this.regeocodeAddress = regeocodeAddress;
    }

    /**
     * Reads point, geocoded address, then detail text, the same order as writeToParcel. If either
     * side changes its order, the fields are restored wrongly.
     */
    protected AddressMode(Parcel in) {
        latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        regeocodeAddress = in.readParcelable(RegeocodeAddress.class.getClassLoader());
        detailAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLonPoint, flags);
        dest.writeParcelable(regeocodeAddress, flags);
        dest.writeString(detailAddress);
    }

    @Override
    public int describeContents() {
        // Reports no special contents, such as file descriptors.
        return 0;
    }

    public static final Creator<AddressMode> CREATOR = new Creator<AddressMode>() {
        @Override
        public AddressMode createFromParcel(Parcel in) {
            return new AddressMode(in);
        }

        @Override
        public AddressMode[] newArray(int size) {
            return new AddressMode[size];
        }
    };
}
