/*
 * Stand-in for AMap's InputtipsQuery (see Inputtips); the platform Geocoder takes no city or type.
 */
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    public void setType(String type) {
    }
}
