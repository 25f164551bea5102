/*
 * Drives MainActivity's home screen under Robolectric and checks what it shows as each load
 * finishes. Each test builds the activity with setup(), then uses the AppTest helpers (await,
 * pull, fixAt, click, tap) together with main-looper idling to reach an expected row count, toast
 * or location text. Several tests read or write Api's static CITY_ID, lat and lng fields, so those
 * values carry city and location state between the activity and the assertions.
 */
package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysavio.house.activity.SelectAddressActivity;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HomeTest extends AppTest {

    /**
     * Counts every adapter row, not only data rows: with no data loaded the error test expects 1,
     * and the paging test expects 11, 21, 26 and then 27 once the end row is added.
     */
    private static int rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_home_list);
        return list.getAdapter().getItemCount();
    }

    /**
     * Goes back to the top, lets the main looper run so that scroll settles, and then scrolls far
     * past any content height so the last row comes into view and the next page can be requested.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        // Without this idle the jump to position 0 could still be pending when scrollBy runs.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
    }

    @Test
    public void homeFillsEverySectionPagesToTheEndRefreshesAndOpensLinks() throws Exception {
        // setup() creates, starts and resumes the activity, so the first home load begins here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_home_list);
        await(() -> rows(activity) == 11);
        ViewPager banner = activity.findViewById(R.id.vp_banner);
        // A count of Integer.MAX_VALUE lets the banner keep paging forward without reaching an
        // end.
        assertEquals(Integer.MAX_VALUE, banner.getAdapter().getCount());
        int first = banner.getCurrentItem();
        // Three seconds of looper time is expected to advance the banner by exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(first + 1, banner.getCurrentItem());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_cate)).getAdapter().getCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_ad)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());

        // Each scroll to the end loads one more page: 11 to 21 adds ten rows, 21 to 26 adds a
        // short page of five, and 26 to 27 adds only the end row with "没有更多了".
        scrollToEnd(list);
        await(() -> rows(activity) == 21);
        scrollToEnd(list);
        await(() -> rows(activity) == 26);
        scrollToEnd(list);
        await(() -> rows(activity) == 27);
        assertNotNull(rowWithText(list, "没有更多了"));
        // After the end row appears, another scroll must not request anything, so the count stays
        // at 27 once the looper is idle.
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(27, rows(activity));

        // A pull-to-refresh returns the list to its first page of 11 rows, and the next scroll
        // loads page two (21 rows) again, so refreshing must also reset the page position and the
        // no-more state.
        pull(activity.findViewById(R.id.srl_refresh));
        await(() -> rows(activity) == 11);
        scrollToEnd(list);
        await(() -> rows(activity) == 21);

        click(rowWithText(list, "服务项目1"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web URL is built from the clicked row's id, which is 1 for the row labelled "服务项目1".
        assertEquals("http://service.example/house/index.html#/service?id=1", web.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void aServerErrorShowsItsMessage() {
        // Setting CITY_ID before setup makes the first load ask for that city; the server's error
        // text is expected as a toast, and the list keeps only its single non-data row.
        Api.CITY_ID = "0571";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.showedToast("该城市暂未开通"));
        assertEquals(1, rows(activity));
    }

    @Test
    public void aFixShowsItsAddressAndAnOpenCitySetsTheCityAndReloads() {
        // With a fix at the first place and a blank CITY_ID, the fix is expected to set the
        // location text and Api.lat and Api.lng, resolve the city to "0551", and only then load
        // the list.
        fixAt(PLACES.get(0));
        Api.CITY_ID = "";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView location = activity.findViewById(R.id.tv_location);
        await(() -> "合肥市长江大厦".equals(location.getText().toString()));
        assertEquals("31.821", Api.lat);
        assertEquals("117.227", Api.lng);
        await(() -> rows(activity) == 11);
        assertEquals("0551", Api.CITY_ID);
    }

    @Test
    public void aCityNotOpenToastsTheServersMessage() {
        // For a city that is not open, the toast carries the server's message followed by the city
        // name, CITY_ID is left at "0551", and the location text still shows the fixed address.
        fixAt(PLACES.get(3));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.showedToast("该城市暂未开通：杭州市"));
        assertEquals("0551", Api.CITY_ID);
        assertEquals("杭州市西湖小区", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void withoutPermissionItAsksAndLocatesOnceGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView location = activity.findViewById(R.id.tv_location);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(Looper.getMainLooper()).idle();
        // Until permission is granted, the location text stays on its placeholder "定位中…".
        assertEquals("定位中…", location.getText().toString());

        fixAt(PLACES.get(1));
        // A new int[] is filled with zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this
        // reports every requested permission as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        await(() -> "合肥市翡翠花园".equals(location.getText().toString()));
    }

    @Test
    public void leavingHomeBeforeTheFixStopsLocating() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        fixAt(PLACES.get(1));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // The tab switch happens right after the grant and before the looper runs, so the fix is
        // never applied and Api.lat stays empty.
        tap(activity.findViewById(R.id.rb_enterprise));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Api.lat);
    }
}
