/*
 * Checks the shell activity reached after login: switching tabs by tag, the two-press exit, the
 * permission request and printer picker, and that tabs still open after the activity is recreated.
 */
package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.Activity_DeviceList;
import com.example.administrator.expressdemo.courier.activity.CourierActivity;
import com.example.administrator.expressdemo.courier.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class CourierActivityTest extends ServerTestBase {

    @Test
    public void theTabsSwitchAndBackTwiceWithinTwoSecondsLeaves() {
        CourierActivity activity = login("zhangsan");
        FragmentManager fragments = activity.getSupportFragmentManager();
        activity.findViewById(R.id.rb_cabine).performClick();
        // Fragment transactions run on the main looper, so it is idled before checking which tag
        // is visible.
        ShadowLooper.idleMainLooper();
        // Tags "0", "1" and "2" go with the first, the cabinet and the my tab. The tab left behind
        // is hidden, not removed.
        assertTrue(fragments.findFragmentByTag("1").isVisible());
        assertTrue(fragments.findFragmentByTag("0").isHidden());
        activity.findViewById(R.id.rb_my).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragments.findFragmentByTag("2").isVisible());
        assertTrue(fragments.findFragmentByTag("1").isHidden());

        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Moving the clock 2.1 s past the first press makes the next press count as a first press
        // again, so it does not finish. Only the press right after that one finishes.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensThePrinterListOnceLocationIsGrantedAndAChosenPrinterIsOpened() {
        CourierActivity activity = login("zhangsan");
        // After login, a permission request and the device list started for a result both use
        // request code 100.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is answered with the same code 100. choosePrinter then leaves the list
        // finished with RESULT_OK, the result Activity_DeviceList gives when PortOpen returns 0.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity_DeviceList list = choosePrinter(activity);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void aRecreatedShellStillOpensTheTabsThatWereNeverShown() {
        LoginActivity login = submitLogin("zhangsan", "123456");
        waitFor(login::isFinishing);
        // The shell is built from the Intent the login started, then recreated before any tab but
        // the first was shown. This proves that tabs created after recreation still attach under
        // their tags.
        ActivityController<CourierActivity> controller = Robolectric.buildActivity(CourierActivity.class, started(login, CourierActivity.class)).setup();
        controller.recreate();
        CourierActivity activity = controller.get();
        activity.findViewById(R.id.rb_cabine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("0").isHidden());
    }
}
