/*
 * Stand-in for the AMap search SDK's Inputtips (see com.amap.api.services.poisearch.PoiSearch):
 * tips are the platform Geocoder's places for the keyword, delivered on the main thread after the
 * call returns, code 1000 on success.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Inputtips {
    private static final int MAX_TIPS = 10;
    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Tip> tips = new ArrayList<>();
            int code = PoiSearch.CODE_SUCCESS;
            try {
                // The geocoder lookup runs inside the posted task, so it runs on the main thread,
                // while AMap does its lookup off that thread and only delivers the tips there.
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocationName(query.keyword, MAX_TIPS);
                for (Address address : found == null ? new ArrayList<Address>() : found) {
                    LatLonPoint point = address.hasLatitude() ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null;
                    String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
                    tips.add(new Tip(address.getFeatureName(), line, point));
                }
            } catch (IOException e) {
                code = PoiSearch.CODE_IO_ERROR;
            }
            if (listener != null) {
                listener.onGetInputtips(tips, code);
            }
        });
    }
}
