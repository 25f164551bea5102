/*
 * Hosts the app's five bottom-navigation pages. A ViewPager backed by HomeFragmentAdapter holds
 * the fragments in the same order as the RadioGroup's buttons, so a button's child index is also
 * its page index. A user tap on the group moves the pager. The last page requires a non-empty
 * Api.token; without one, LoginActivity opens and the activity falls back to page 0. An intent
 * with action INTENT_ACTION_JUMP_UI, delivered through onNewIntent, can either return to home or
 * open SelectAddressActivity for a result.
 */
package com.cysavio.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavio.house.activity.LoginActivity;
import com.cysavio.house.activity.SelectAddressActivity;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.adapter.HomeFragmentAdapter;
import com.cysavio.house.common.StatusBarUtils;
import com.cysavio.house.fragment.EnterpriseFragment;
import com.cysavio.house.fragment.FindFragment;
import com.cysavio.house.fragment.HomeFragment;
import com.cysavio.house.fragment.MineFragment;
import com.cysavio.house.fragment.PackageCardFragment;
import com.cysavio.house.net.Api;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public static final String INTENT_ACTION_JUMP_UI = "com.action.jumpui";
    public static final String INTENT_PARAM_JUMP_UI = "jumpUI";
    /**
     * Values read from the INTENT_PARAM_JUMP_UI extra in handleJumpUi. Any other value does
     * nothing.
     */
    public static final int JUMP_UI_HOME = 18;
    public static final int JUMP_UI_SELECT_ADDRESS = 19;

    public static final String INTENT_PARAM_LOGIN_OUT = "loginOut";

    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_find)
    RadioButton rbFind;
    @BindView(R.id.rb_enterprise)
    RadioButton rbEnterprise;
    @BindView(R.id.rb_order)
    RadioButton rbOrder;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rg_bottom_navigation)
    RadioGroup rgBottomNavigation;
    @BindView(R.id.vp_home)
    ViewPager vpHome;

    private HomeFragmentAdapter homeFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the content, or the
        // framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        StatusBarUtils.setStatusBarColor(this, R.color.color_CCCCCC);
        // Binding has to come before initView, which uses rgBottomNavigation and vpHome and would
        // hit null fields otherwise.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (INTENT_ACTION_JUMP_UI.equals(intent.getAction())) {
            handleJumpUi(intent);
        }
    }

    private void handleJumpUi(@NonNull Intent intent) {
        // When the extra is absent, the default -1 matches no case, so the intent is ignored.
        int jumpUI = intent.getIntExtra(INTENT_PARAM_JUMP_UI, -1);
        switch (jumpUI) {
            case JUMP_UI_HOME:
                switchToHome();
                break;
            case JUMP_UI_SELECT_ADDRESS:
                startActivityForResult(new Intent(MainActivity.this, SelectAddressActivity.class), HomeFragment.REQUEST_CODE_SELECT_ADDRESS);
                break;
        }
    }

    public void switchToHome() {
        // check() also fires onRadioButtonChecked, but that listener returns early because the
        // button is not pressed, so the page has to be set here as well.
        rgBottomNavigation.check(R.id.rb_home);
        vpHome.setCurrentItem(0, false);
    }

    private void initView() {
        rgBottomNavigation.setOnCheckedChangeListener(this::onRadioButtonChecked);
        // The order here must match the order of the radio buttons, because onRadioButtonChecked
        // turns a button's index into a page index.
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment homeFragment = new HomeFragment();
        Fragment findFragment = new FindFragment();
        Fragment enterpriseFragment = new EnterpriseFragment();
        Fragment packageCardFragment = new PackageCardFragment();
        Fragment mineFragment = new MineFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(findFragment);
        fragmentList.add(enterpriseFragment);
        fragmentList.add(packageCardFragment);
        fragmentList.add(mineFragment);
        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpHome.setAdapter(homeFragmentAdapter);
        // Keeps one page on each side of the current one attached. Pages further away may have
        // their views torn down.
        vpHome.setOffscreenPageLimit(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onRadioButtonChecked(RadioGroup radioGroup, int checkedId) {

        // Programmatic check() calls from switchToHome and checkLogin also reach this listener.
        // Only a button the user is pressing gets through.
        if (!radioGroup.findViewById(checkedId).isPressed()) {
            return;
        }
        // For example, tapping rb_mine, the fifth child, gives 4 and selects MineFragment.
        int curPosition = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));

        // Index 4 is the last page, the only one gated on login.
        if (curPosition == 4 && !checkLogin()) {
            return;
        }

        vpHome.setCurrentItem(curPosition, false);

    }

    private boolean checkLogin() {

        if (TextUtils.isEmpty(Api.token)) {

            startActivity(new Intent(this, LoginActivity.class));
            // Resets the bar and the pager so the gated tab does not stay selected behind the
            // login screen. This check() is ignored by the listener because rb_home is not
            // pressed.
            rgBottomNavigation.check(R.id.rb_home);
            vpHome.setCurrentItem(0, false);
            return false;
        }
        return true;
    }


    private void goWebView(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);

        intent.putExtra(WebViewActivity.URL, url);
        startActivity(intent);
    }

}
