/*
 * Checks the bottom tabs and the jump intents delivered to a running MainActivity. Home, Find,
 * Enterprise and Order select pager pages 0 to 3 in that order. Mine with no token starts
 * LoginActivity and moves the selection back to Home. Intents with the jump action and a known
 * value either select Home or open the address picker, and anything else leaves the screen
 * unchanged.
 */
package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cysavio.house.activity.LoginActivity;
import com.cysavio.house.activity.SelectAddressActivity;
import com.cysavio.house.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsShowTheirPagesAndMineWithoutTokenOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        RadioGroup tabs = activity.findViewById(R.id.rg_bottom_navigation);
        assertEquals(0, pager.getCurrentItem());

        // The loop index plus one is the expected page, so rb_find is page 1, rb_enterprise page 2
        // and rb_order page 3.
        int[] ids = {R.id.rb_find, R.id.rb_enterprise, R.id.rb_order};
        for (int i = 0; i < ids.length; i++) {
            tap(activity.findViewById(ids[i]));
            assertEquals(i + 1, pager.getCurrentItem());
        }

        // Without a token the pager stays on page 0 and Home is checked again; MineTest expects
        // page 4 once the user is signed in.
        tap(activity.findViewById(R.id.rb_mine));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void jumpIntentsCheckHomeOrOpenTheAddressPicker() {
        fixAt(PLACES.get(0));
        // The controller is kept so that newIntent can deliver intents to the activity that is
        // already running.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RadioGroup tabs = activity.findViewById(R.id.rg_bottom_navigation);
        ViewPager pager = activity.findViewById(R.id.vp_home);
        tap(activity.findViewById(R.id.rb_enterprise));

        // JUMP_UI_HOME moves the selection from Enterprise back to Home and page 0.
        controller.newIntent(jump(MainActivity.JUMP_UI_HOME));
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        assertEquals(0, pager.getCurrentItem());

        controller.newIntent(jump(MainActivity.JUMP_UI_SELECT_ADDRESS));
        assertEquals(SelectAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // From Find, an unknown jump value (7) and the right extra sent under ACTION_VIEW are both
        // ignored: nothing is started and Find stays checked.
        tap(activity.findViewById(R.id.rb_find));
        controller.newIntent(jump(7));
        controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra(MainActivity.INTENT_PARAM_JUMP_UI, MainActivity.JUMP_UI_HOME));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(R.id.rb_find, tabs.getCheckedRadioButtonId());
    }

    /**
     * Builds an intent with the jump action and the given value as its jump extra.
     */
    private static Intent jump(int value) {
        return new Intent(MainActivity.INTENT_ACTION_JUMP_UI).putExtra(MainActivity.INTENT_PARAM_JUMP_UI, value);
    }
}
