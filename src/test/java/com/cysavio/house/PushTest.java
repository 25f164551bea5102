/*
 * Checks JPush registration and the notification receiver. The registration ID from JPushInterface
 * is saved in Hawk under "registerID" and is not bound to any token before sign-in. After a login
 * and another Application.onCreate, the server has it bound to the token and Api.REGISTRATION_ID
 * holds it. An opened notification starts MainActivity, and the receiver's private type field is
 * read through reflection.
 */
package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cysavio.house.broadcase.JPushBroadcast;
import com.cysavio.house.mvp.imp.ImpLoginModel;
import com.cysavio.house.net.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class PushTest extends AppTest {

    @Test
    public void registrationIsStoredAndBoundOverHttpsWhenSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        String id = JPushInterface.getRegistrationID(app);
        await(() -> id.equals(Hawk.get("registerID")));
        // Before sign-in, no registration is recorded for the current token.
        assertNull(server.registrationOf(Api.token));

        // Signs in directly through the model; blockingFirst waits for its first result.
        Api.token = new ImpLoginModel().login(null, "13800000001", "123456", "").blockingFirst().getData().getToken();
        // Running onCreate again with a token set is what binds the stored registration ID to that
        // token.
        app.onCreate();
        await(() -> id.equals(server.registrationOf(Api.token)));
        assertEquals(id, Api.REGISTRATION_ID);
    }

    @Test
    public void anOpenedNotificationOpensMainAndItsTypeIsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JPushBroadcast receiver = new JPushBroadcast();
        // type is private, so it is read through reflection after each onReceive.
        Field type = JPushBroadcast.class.getDeclaredField("type");
        type.setAccessible(true);
        // The extras here are truncated JSON: type ends up as "" and MainActivity is started
        // anyway.
        receiver.onReceive(app, opened("{\"type\":"));
        assertEquals("", type.get(receiver));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A well-formed extra sets type to the value of its "type" key.
        receiver.onReceive(app, opened("{\"type\":\"order\"}"));
        assertEquals("order", type.get(receiver));
    }

    private static Intent opened(String extras) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "新订单")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }
}
