package com.cysavio.house;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cysavio.house.common.ProgressDialogUtil;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.JHRetrofitFactory;

import backend.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: the stand-in backend runs, the app's static state starts signed out in
 * the default city, and the platform Geocoder answers from {@link #PLACES}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.PlacesGeocoder.class)
public abstract class AppTest {
    protected static StandInServer server;

    /** Places the Geocoder knows: feature name, premises kind, locality, postal code, lat, lng. */
    static final List<Address> PLACES = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        server = StandInServer.start();
        reachBackend(true);
        // ButterKnife re-enables clicks a frame after one; a test may end before that frame.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The progress dialog outlives a test's activity, which Robolectric never destroys.
        for (String name : new String[]{"dialog", "owner"}) {
            Field field = ProgressDialogUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Api.token = "";
        Api.CITY_ID = "0551";
        Api.lat = "";
        Api.lng = "";
        PLACES.clear();
        place("长江大厦", "楼宇", "合肥市", "230000", 31.8210, 117.2270);
        place("翡翠花园", "住宅区", "合肥市", "230000", 31.8230, 117.2250);
        place("科技大学", "学校", "合肥市", "230000", 31.8190, 117.2300);
        place("西湖小区", "住宅区", "杭州市", "310000", 30.2500, 120.1500);
    }

    /** Cuts the app's API client off the stand-in (its requests then fail to connect), or brings it back. */
    static void reachBackend(boolean reachable) {
        System.setProperty("http.proxyPort", reachable ? System.getProperty("https.proxyPort") : "1");
        ((OkHttpClient) JHRetrofitFactory.getInstance().callFactory()).connectionPool().evictAll();
    }

    static Address place(String name, String kind, String city, String postal, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setPremises(kind);
        address.setLocality(city);
        address.setPostalCode(postal);
        address.setAddressLine(0, city + name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        PLACES.add(address);
        return address;
    }

    /** Grants the location permissions and gives the phone a fix at the given place. */
    static void fixAt(Address place) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(place.getLatitude());
        fix.setLongitude(place.getLongitude());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A finger tap on a tab: the button is pressed while it is clicked. */
    static void tap(RadioButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    /** A tap: the click, then the frame after it (ButterKnife ignores a second click in one frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The end of a pull-down on a refresh layout: its refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The next activity the app started, past the system's permission requests. */
    static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row at the position, scrolled into view. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Scrolls the list row by row to the first row holding the text. */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The platform Geocoder, answering from PLACES: nearest first, or by name or kind. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> found = new ArrayList<>(PLACES);
            found.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng)));
            return found.subList(0, Math.min(max, found.size()));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return getFromLocationName(name, max, -90, -180, 90, 180);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double lowLat, double lowLng, double highLat, double highLng) {
            List<Address> found = new ArrayList<>();
            for (Address a : PLACES) {
                boolean named = a.getFeatureName().contains(name) || name.contains(a.getPremises());
                boolean inside = a.getLatitude() >= lowLat && a.getLatitude() <= highLat && a.getLongitude() >= lowLng && a.getLongitude() <= highLng;
                if (named && inside && found.size() < max) {
                    found.add(a);
                }
            }
            return found;
        }
    }
}
