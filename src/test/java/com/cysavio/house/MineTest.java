/*
 * Covers the Mine page after a sign-in made with LoginTest.signIn. The page's view is found by
 * searching the fragment manager for MineFragment, and its text fields are read with
 * FindTest.text. The first test checks the profile values, the order and customer-service rows,
 * and logout, which clears the token and the stored login data and goes back to Home. The second
 * test checks that a failed profile request toasts its error, and that requests started by quick
 * tab switches show no toast once the page's view has gone.
 */
package com.cysavio.house;

import static com.cysavio.house.FindTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.fragment.MineFragment;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.LoginBean;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTest {

    @Test
    public void signedInMineShowsTheUserOpensRowsDialsAndLogsOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The method reference runs signIn once, and await then checks isFinishing on the
        // LoginActivity it returned.
        await(LoginTest.signIn(main, "13800000001", "123456")::isFinishing);
        tap(main.findViewById(R.id.rb_mine));
        ViewPager pager = main.findViewById(R.id.vp_home);
        assertEquals(4, pager.getCurrentItem());
        View page = null;
        // If several MineFragment instances are present the last one wins; if none is found, page
        // stays null and the later lookups fail.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                page = fragment.getView();
            }
        }
        View mine = page;
        // The profile arrives later, so the name is polled before the other fields are read.
        await(() -> "小王".equals(text(mine, R.id.tv_name)));
        assertEquals("13800000001", text(mine, R.id.tv_account));
        // The balance is shown with two decimals and the unit "元", and the envelope count with
        // "个".
        assertEquals("88.50元", text(mine, R.id.tv_balance_amount));
        assertEquals("3个", text(mine, R.id.tv_envelope_amount));
        assertEquals("4000000000", text(mine, R.id.tv_phone_number));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.bt_login_out).getVisibility());

        click(mine.findViewById(R.id.tv_my_order));
        // The order row opens WebViewActivity at the order-list page, and the customer-service row
        // dials the number shown in tv_phone_number.
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://service.example/house/index.html#/orderlist_url", web.getStringExtra(WebViewActivity.URL));
        click(mine.findViewById(R.id.tv_customer_service));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // Logging out also returns the pager to page 0 and checks Home, as the last assertions
        // show.
        click(mine.findViewById(R.id.bt_login_out));
        await(() -> Api.token.isEmpty());
        assertEquals("未登录", text(mine, R.id.tv_name));
        assertEquals(View.GONE, mine.findViewById(R.id.bt_login_out).getVisibility());
        assertFalse(Hawk.contains(Api.KEY_LOGIN_DATA));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rg_bottom_navigation)).getCheckedRadioButtonId());
    }

    @Test
    public void aFailedProfileRequestToastsAndOnesStillRunningEndWithTheView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(LoginTest.signIn(main, "13800000001", "123456")::isFinishing);
        reachBackend(false);
        tap(main.findViewById(R.id.rb_mine));
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));

        reachBackend(true);
        ShadowToast.reset();
        // Alternating Order and Mine twice and then leaving for Home starts profile requests that
        // may still be running when Mine's view goes away; none of them may produce a toast.
        for (int tab : new int[]{R.id.rb_order, R.id.rb_mine, R.id.rb_order, R.id.rb_mine, R.id.rb_home}) {
            tap(main.findViewById(tab));
        }
        // Polls on wall-clock time for one second so that late responses can arrive before the
        // toasts are counted.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
