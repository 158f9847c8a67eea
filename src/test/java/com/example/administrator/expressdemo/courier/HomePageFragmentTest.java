/*
 * Exercises the home tab against the test server: today's counts, the courier picker and matching,
 * the two order lists, the code scanner with and without camera permission, and the failure toast
 * when requests fail. server.couriers and server.orders are read back to check that matching
 * changed the partner field, or left it alone.
 */
package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.AbnormalPartsActivity;
import com.example.administrator.expressdemo.courier.activity.CourierActivity;
import com.example.administrator.expressdemo.courier.activity.TakeTodayActivity;
import com.liang.scancode.CommonScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class HomePageFragmentTest extends ServerTestBase {

    @Test
    public void showsTodaysCountsAndTheOtherCouriersAndRefusesAPairedOne() {
        CourierActivity activity = login("zhangsan");
        // The counts arrive asynchronously, so each text is polled: 2 pickups today and 1 abnormal
        // parcel for zhangsan.
        waitFor(() -> text(activity, R.id.tv_courier_homepage_Order_Information).equals("2"));
        waitFor(() -> text(activity, R.id.tv_courier_homepage_Exceptions_Number).equals("1"));
        // 李四 is shown first as the selected courier; the popup then lists 3 couriers, with 王五
        // second.
        waitFor(() -> text(activity, R.id.tv_user_mailing_type).equals("李四"));
        activity.findViewById(R.id.rl_couser_home_page_spinner).performClick();
        ListView couriers = popupList();
        assertEquals(3, couriers.getCount());
        assertEquals("王五", item(couriers, 1));
        // Picking row 1 puts 王五 in the field before any match is confirmed.
        couriers.performItemClick(null, 1, 0);
        assertEquals("王五", text(activity, R.id.tv_user_mailing_type));

        activity.findViewById(R.id.bt_curier_matching).performClick();
        confirm();
        // 王五 is already paired, so the server refuses: the button keeps 确认匹配 and zhangsan's
        // partner stays null.
        waitForToast("匹配失败");
        assertEquals("确认匹配", text(activity, R.id.bt_curier_matching));
        assertNull(server.couriers.get(0).partner);
    }

    @Test
    public void matchingAndCancellingTurnTheButton() {
        CourierActivity activity = login("zhangsan");
        waitFor(() -> text(activity, R.id.tv_user_mailing_type).equals("李四"));
        Button matching = (Button) activity.findViewById(R.id.bt_curier_matching);
        matching.performClick();
        confirm();
        waitForToast("匹配成功");
        // Success turns the button to 取消匹配, and the server records partner 2 on courier 0, which
        // is lisi's CourierId as LoginActivityTest shows.
        assertEquals("取消匹配", matching.getText().toString());
        assertEquals(Integer.valueOf(2), server.couriers.get(0).partner);

        matching.performClick();
        confirm();
        waitForToast("取消匹配成功");
        assertEquals("确认匹配", matching.getText().toString());
        // Cancelling also clears the partner on the other side, checked here on courier 1.
        assertNull(server.couriers.get(1).partner);
    }

    @Test
    public void aPairedCourierSeesThePartnerAndCancellingAPairUndoneElsewhereFails() {
        CourierActivity activity = login("wangwu");
        // wangwu starts paired with 赵六, so the button already reads 取消匹配.
        waitFor(() -> text(activity, R.id.bt_curier_matching).equals("取消匹配"));
        waitFor(() -> text(activity, R.id.tv_user_mailing_type).equals("赵六"));
        // Both sides of the pair are cleared on the server without the app knowing, so its cancel
        // finds no pair and gets 取消失败.
        server.couriers.get(2).partner = null;
        server.couriers.get(3).partner = null;
        activity.findViewById(R.id.bt_curier_matching).performClick();
        confirm();
        waitForToast("取消失败");
    }

    @Test
    public void todaysPickupsAndAbnormalParcelsListWhatTheServerHolds() {
        CourierActivity activity = login("zhangsan");
        activity.findViewById(R.id.lil_curier_today).performClick();
        TakeTodayActivity today = next(activity, TakeTodayActivity.class);
        assertEquals("今日取件", text(today, R.id.tv_curier_title));
        ListView pickups = (ListView) today.findViewById(R.id.lv_couser_taket_today);
        waitFor(() -> pickups.getAdapter() != null);
        assertEquals(2, pickups.getCount());
        // Rows follow TakeTodayAdapter's format: number, two spaces, weight and kg, a newline,
        // then the mailing address.
        assertEquals("D2026120001  2kg\n" + server.orders.get(0).mailing_address, item(pickups, 0));

        activity.findViewById(R.id.lil_curier_tbnormal).performClick();
        AbnormalPartsActivity abnormal = next(activity, AbnormalPartsActivity.class);
        ListView parcels = (ListView) abnormal.findViewById(R.id.lv_couser_abnormal_parts);
        waitFor(() -> parcels.getAdapter() != null);
        assertEquals(1, parcels.getCount());
        // The abnormal list uses the same row format and here holds one parcel, D2026120002 at 3
        // kg.
        assertEquals("D2026120002  3kg\n" + server.orders.get(1).mailing_address, item(parcels, 0));
    }

    @Test
    public void withCameraAndStorageGrantedTheScannedCodeIsShown() {
        // With all three permissions granted beforehand, the camera tap starts CommonScanActivity
        // for a result without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CourierActivity activity = login("zhangsan");
        activity.findViewById(R.id.iv_curier_camera).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommonScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scanner's form is filled by hand, with child 0 taking the code and child 1
        // submitting. Its result is then handed back to the activity, which toasts the code.
        CommonScanActivity scanner = Robolectric.buildActivity(CommonScanActivity.class, scan.intent).setup().get();
        ViewGroup form = (ViewGroup) content(scanner);
        ((EditText) form.getChildAt(0)).setText("SD2026000004");
        form.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SD2026000004", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCameraTheyAreAskedForAndARefusalFails() {
        CourierActivity activity = login("zhangsan");
        activity.findViewById(R.id.iv_curier_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // CAMERA is the first permission asked for. The request is answered with three denials,
        // which gives 授权失败.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorStatusShowsAFailureForMatchingAndTodaysLists() {
        CourierActivity activity = login("zhangsan");
        waitFor(() -> text(activity, R.id.tv_user_mailing_type).equals("李四"));
        // After failRequests(), matching, today's list and the abnormal list each show 网络请求失败.
        // ShadowToast.reset() between them stops one step's toast from satisfying the next wait.
        failRequests();
        activity.findViewById(R.id.bt_curier_matching).performClick();
        confirm();
        waitForToast("网络请求失败");
        ShadowToast.reset();
        activity.findViewById(R.id.lil_curier_today).performClick();
        next(activity, TakeTodayActivity.class);
        waitForToast("网络请求失败");
        ShadowToast.reset();
        activity.findViewById(R.id.lil_curier_tbnormal).performClick();
        next(activity, AbnormalPartsActivity.class);
        waitForToast("网络请求失败");
    }
}
