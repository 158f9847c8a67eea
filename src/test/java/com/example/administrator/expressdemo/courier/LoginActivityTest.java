/*
 * Covers the login screen: an empty field, a good login, a wrong password, a failing server and a
 * refused push alias. A good login must store the session cookie and CourierId in
 * SharedPreferences "cookie" and set the push alias to the courier id. It must also make later
 * LoginActivity starts jump straight to CourierActivity.
 */
package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.CourierActivity;
import com.example.administrator.expressdemo.courier.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

public class LoginActivityTest extends ServerTestBase {

    @Test
    public void startsOnItsFormAndRefusesAnEmptyField() {
        LoginActivity activity = submitLogin("zhangsan", "");
        assertEquals("登录", text(activity, R.id.tv_curier_title));
        // On this screen the shared title bar reads 登录 and its back arrow is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_curier_finish).getVisibility());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsInKeepsTheSessionAndSkipsTheFormWhileItLives() {
        LoginActivity login = submitLogin("lisi", "123456");
        waitForToast("登录成功");
        waitFor(() -> "2".equals(JPushInterface.alias));
        assertEquals(2, cookie().getInt("CourierId", 0));
        // The stored cookie is JSESSIONID=<id>; stripping the prefix gives the key under which the
        // server keeps courier id 2.
        assertEquals(2, (int) server.sessions.get(cookie().getString("cookie", "").replace("JSESSIONID=", "")));
        next(login, CourierActivity.class);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(CourierActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheForm() {
        LoginActivity login = submitLogin("lisi", "654321");
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no cookie, so the empty default comes back.
        assertEquals("", cookie().getString("cookie", ""));
    }

    @Test
    public void anErrorStatusShowsAFailureAndKeepsTheForm() {
        failRequests();
        LoginActivity login = submitLogin("lisi", "123456");
        waitForToast("网络请求失败");
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRefusedPushAliasIsAskedForAtMostTwiceMore() throws InterruptedException {
        // Result 6002 makes the alias call refuse; the finally block restores 0 so later tests are
        // not affected.
        JPushInterface.result = 6002;
        try {
            LoginActivity login = submitLogin("lisi", "123456");
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // The main looper is stepped by hand, up to 500 tasks 10 ms apart (about 5 s), until
            // the login has finished and nothing is queued. An alias retried without end would
            // never let the looper go idle.
            for (int i = 0; i < 500 && !(login.isFinishing() && main.isIdle()); i++) {
                main.runOneTask();
                Thread.sleep(10);
            }
            assertTrue(login.isFinishing() && main.isIdle());
        } finally {
            JPushInterface.result = 0;
        }
    }
}
