/*
 * Drives the address picker reached from the main screen's location label, against the shadow
 * Geocoder's PLACES and the test backend. Each test sets a last known location, opens the picker
 * through openPicker and selects a pager page through page. Conditions are polled with await
 * because geocoding and requests answer off the main thread. The tests cover choosing a nearby
 * place after a keyword search, the error view and its retry when no location is known, and the
 * empty view when a page finds nothing.
 */
package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.cysavio.house.activity.SelectAddressActivity;
import com.cysavio.house.common.AMapErrorCode;
import com.cysavio.house.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AddressPickerTest extends AppTest {

    /** The address list of the picker's page. */
    private static RecyclerView page(SelectAddressActivity picker, int index) {
        ViewPager pager = picker.findViewById(R.id.vp_address);
        // The switch is made without animation so the page becomes current at once. The await
        // below then waits until the fragment manager holds at least index + 1 fragments.
        pager.setCurrentItem(index, false);
        await(() -> picker.getSupportFragmentManager().getFragments().size() > index);
        for (android.support.v4.app.Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            // The current page is taken to be the first fragment that has a view and is
            // menu-visible. If no fragment qualifies, the helper fails rather than return a list
            // from another page.
            if (fragment.getView() != null && fragment.isMenuVisible()) {
                return fragment.getView().findViewById(R.id.content_view);
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static SelectAddressActivity openPicker(MainActivity main) {
        click(main.findViewById(R.id.tv_location));
        // The location label's click must start the picker, and its intent is then replayed into a
        // fully set-up picker activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
    }

    @Test
    public void pickingAPlaceSetsHomesLocation() {
        fixAt(PLACES.get(0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelectAddressActivity picker = openPicker(main);
        TextView city = picker.findViewById(R.id.tv_city);
        await(() -> "合肥市".equals(city.getText().toString()));

        RecyclerView nearby = page(picker, 0);
        // Four rows, matching the four PLACES entries, which the shadow Geocoder returns nearest
        // first up to the requested maximum.
        await(() -> nearby.getAdapter().getItemCount() == 4);
        RecyclerView buildings = page(picker, 1);
        // Only one PLACES entry, 长江大厦, is of kind 楼宇, which matches the single row expected on the
        // second page.
        await(() -> buildings.getAdapter().getItemCount() == 1);
        assertNotNull(rowWithText(buildings, "长江大厦"));

        page(picker, 0);
        ((EditText) picker.findViewById(R.id.et_search)).setText("无此地");
        // A keyword that matches no feature name or kind leaves no results, and the list itself is
        // hidden.
        await(() -> nearby.getVisibility() == View.GONE);
        ((EditText) picker.findViewById(R.id.et_search)).setText("花园");
        await(() -> nearby.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, nearby.getVisibility());
        click(rowWithText(nearby, "翡翠花园"));

        assertEquals("翡翠花园", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        // The place's 31.8230 and 117.2250 are expected back as "31.823" and "117.225", without
        // trailing zeros.
        assertEquals("31.823", Api.lat);
        assertEquals("117.225", Api.lng);
        assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAFixTheErrorViewAdvisesAndRetryLocatesAgain() {
        fixAt(PLACES.get(0));
        shadowOf((android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation("gps", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelectAddressActivity picker = openPicker(main);
        RecyclerView nearby = page(picker, 0);
        MultipleStatusView status = (MultipleStatusView) nearby.getParent();
        // With the last known location cleared, the picker is expected to toast the message
        // AMapErrorCode gives for code 13 and to hide the list.
        await(() -> ShadowToast.showedToast(AMapErrorCode.getResult(13)));
        assertEquals(View.GONE, nearby.getVisibility());

        fixAt(PLACES.get(0));
        View error = status.getChildAt(status.getChildCount() - 1);
        assertEquals("加载失败，点击重试", ((TextView) error).getText().toString());
        // Advancing the looper clock by a second runs any main-thread work posted for that span
        // before the retry tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(error);
        await(() -> nearby.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, nearby.getVisibility());
    }

    @Test
    public void aPageWithNothingNearbyShowsTheEmptyView() {
        fixAt(PLACES.get(3));
        SelectAddressActivity picker = openPicker(Robolectric.buildActivity(MainActivity.class).setup().get());
        MultipleStatusView status = (MultipleStatusView) page(picker, 1).getParent();
        TextView state = (TextView) status.getChildAt(status.getChildCount() - 1);
        // PLACES has no entry of the building kind in Hangzhou, so with the Hangzhou location the
        // second page ends on the empty view's retry text, not the error text.
        await(() -> "暂无数据，点击重试".equals(state.getText().toString()));
    }
}
