/*
 * Checks sign-in through LoginActivity, which is reached the same way the Mine tab opens it.
 * Correct input finishes the screen, sets a 32-character Api.token and saves a LoginBean in Hawk
 * under KEY_LOGIN_DATA, and a later Application.onCreate restores the token from there. Wrong or
 * empty input keeps the screen open, shows the matching message, and leaves both the token and the
 * stored data empty.
 */
package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cysavio.house.activity.LoginActivity;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.LoginBean;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /** Opens LoginActivity the way the Mine tab does and signs in with the given input. */
    static LoginActivity signIn(MainActivity main, String mobile, String passwd) {
        // With no token, tapping Mine starts LoginActivity instead of showing a page. The started
        // intent is reused to build the screen, so any extras it carries reach the login activity.
        tap(main.findViewById(R.id.rb_mine));
        Intent intent = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(passwd);
        // The result comes back later, so callers wait on isFinishing or on a toast rather than
        // checking right away.
        click(login.findViewById(R.id.bt_login));
        return login;
    }

    @Test
    public void rightMobileAndPasswordSignInAndTheNextStartIsSignedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = signIn(main, "13800000001", "123456");
        await(login::isFinishing);
        String token = Api.token;
        assertEquals(32, token.length());
        assertEquals(token, Hawk.<LoginBean>get(Api.KEY_LOGIN_DATA).getToken());

        // Clearing the field before onCreate shows that the token comes back from Hawk storage and
        // not from the field that was still set.
        Api.token = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(token, Api.token);
    }

    @Test
    public void aWrongOrEmptyInputShowsTheServersMessageAndStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = signIn(main, "13800000001", "654321");
        await(() -> ShadowToast.showedToast("手机号或密码错误"));
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        click(login.findViewById(R.id.bt_login));
        await(() -> ShadowToast.showedToast("请输入手机号和密码"));
        assertFalse(login.isFinishing());
        assertTrue(Api.token.isEmpty());
        assertFalse(Hawk.contains(Api.KEY_LOGIN_DATA));
    }
}
