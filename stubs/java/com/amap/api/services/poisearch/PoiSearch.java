/*
 * Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services), which needs its own cloud:
 * only the members the app calls. Places come from the platform Geocoder: with no keyword and no
 * type, those near the bound's centre; else each name ("a|b" types are searched one by one) inside
 * the bound. Results arrive on the main thread after the call returns, code 1000 on success.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_IO_ERROR = 1802;
    private static final double METRES_PER_DEGREE = 111000;

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<PoiItem> items = new ArrayList<>();
            int code = CODE_SUCCESS;
            try {
                for (Address address : find()) {
                    String snippet = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
                    items.add(new PoiItem(new LatLonPoint(address.getLatitude(), address.getLongitude()), address.getFeatureName(), snippet));
                }
            } catch (IOException e) {
                code = CODE_IO_ERROR;
            }
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(items), code);
            }
        });
    }

    private List<Address> find() throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.CHINA);
        LatLonPoint centre = bound.getCenter();
        if (TextUtils.isEmpty(query.keyword) && TextUtils.isEmpty(query.type)) {
            return geocoder.getFromLocation(centre.getLatitude(), centre.getLongitude(), query.pageSize);
        }
        // AMap searches a circle of range metres, but this box reaches range/111000 degrees each
        // way, so a range of 1000 gives about 0.009 degrees on both axes, and the same degrees of
        // longitude cover fewer metres away from the equator.
        double span = bound.getRange() / METRES_PER_DEGREE;
        List<Address> found = new ArrayList<>();
        String names = TextUtils.isEmpty(query.keyword) ? query.type : query.keyword;
        // Types are searched as place names, not matched against AMap's POI categories.
        for (String name : names.split("\\|")) {
            List<Address> part = geocoder.getFromLocationName(name, query.pageSize, centre.getLatitude() - span,
                    centre.getLongitude() - span, centre.getLatitude() + span, centre.getLongitude() + span);
            if (part != null) {
                found.addAll(part);
            }
        }
        return found.size() > query.pageSize ? found.subList(0, query.pageSize) : found;
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private int pageSize = 20;

        /**
         * city is ignored here, while AMap limits the search to that city.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Ignored: each search returns only the first page.
         */
        public void setPageNum(int pageNum) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
