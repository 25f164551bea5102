/*
 * Stand-in for AMap's AMapLocation (see AMapLocationClient): a platform fix with its address.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode;
    private String address = "";
    private String city = "";
    private String cityCode = "";

    public AMapLocation(Location fix) {
        super(fix);
    }

    static AMapLocation failure(int errorCode) {
        AMapLocation location = new AMapLocation(new Location("lbs"));
        location.errorCode = errorCode;
        return location;
    }

    void setAddress(Address place) {
        address = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : place.getFeatureName();
        city = place.getLocality();
        cityCode = place.getPostalCode() == null ? "" : place.getPostalCode();
    }

    /**
     * AMap's AMapLocation also reports getErrorInfo, a message for the failure, which this stub
     * lacks; here only the code tells what went wrong.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    /**
     * The platform geocoder has no city code; its postal code stands in.
     */
    public String getCityCode() {
        return cityCode;
    }
}
