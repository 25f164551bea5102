package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cysavio.house.activity.LoginActivity;
import com.cysavio.house.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A finger tap: the button is pressed while it is clicked. */
    static void tap(RadioButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    @Test
    public void tabsShowTheirPagesAndMineWithoutTokenOpensLogin() {
        Api.token = "";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        RadioGroup tabs = activity.findViewById(R.id.rg_bottom_navigation);
        assertEquals(0, pager.getCurrentItem());

        int[] ids = {R.id.rb_find, R.id.rb_enterprise, R.id.rb_order};
        for (int i = 0; i < ids.length; i++) {
            tap(activity.findViewById(ids[i]));
            assertEquals(i + 1, pager.getCurrentItem());
        }

        tap(activity.findViewById(R.id.rb_mine));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
    }
}
