package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.Activity_DeviceList;
import com.example.administrator.expressdemo.courier.activity.CourierActivity;
import com.example.administrator.expressdemo.courier.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.CourierServer;

/**
 * Runs each test against a fresh stand-in back end on a free port of this machine, named to the
 * app through server.url, and drives the app as a user would from LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected CourierServer server;

    @Before
    public void startServer() {
        server = new CourierServer();
        System.setProperty("server.url", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at paths the back end doesn't serve, so that each request gets an error status. */
    protected static void failRequests() {
        System.setProperty("server.url", System.getProperty("server.url") + "missing/");
    }

    /** Runs the main looper until the condition holds: the answers come on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent of the last activity of that type that the given one started, or null. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Starts the activity of that type that the given one started, as the host does. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list of the popup window shown last. */
    protected static ListView popupList() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_couser_view_pop);
    }

    protected static String item(ListView list, int position) {
        return list.getAdapter().getItem(position).toString();
    }

    /** Answers the latest alert with its positive button. */
    protected static void confirm() {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static SharedPreferences cookie() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cookie", Context.MODE_PRIVATE);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static LoginActivity submitLogin(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_couser_name)).setText(name);
        ((TextView) login.findViewById(R.id.et_couser_password)).setText(password);
        login.findViewById(R.id.bt_couser_login).performClick();
        return login;
    }

    /** The content view of an activity whose views are built in code. */
    protected static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Lists the paired printer in the device list that the given activity opened, and chooses it. */
    protected static Activity_DeviceList choosePrinter(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(Activity_DeviceList.class.getName(), intent.getComponent().getClassName());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        Activity_DeviceList list = Robolectric.buildActivity(Activity_DeviceList.class, intent).setup().get();
        ListView devices = (ListView) content(list);
        assertEquals(1, devices.getCount());
        devices.performItemClick(null, 0, 0);
        return list;
    }

    /** Logs in from the app's start and opens the courier's shell that the login starts. */
    protected static CourierActivity login(String name) {
        LoginActivity login = submitLogin(name, "123456");
        waitFor(login::isFinishing);
        return next(login, CourierActivity.class);
    }
}
