/*
 * Drives the unlock flow against the test back end. The courier's shell opens the drawers of the
 * cabinet the courier holds, one by one. UnlockActivity prints the parcel's label to the stub
 * printer, and UpdateMoneyActivity changes the weight, charges the fee difference and reprints.
 * openDrawer and renew hold the shared steps. Tests read the toasts, the back end's fields on
 * CourierServer and the lines in HPRTPrinterHelper.log.
 */
package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.CourierActivity;
import com.example.administrator.expressdemo.courier.activity.UnlockActivity;
import com.example.administrator.expressdemo.courier.activity.UpdateMoneyActivity;
import com.pl.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import HPRTAndroidSDKA300.HPRTPrinterHelper;
import server.CourierServer;

public class UnlockActivityTest extends ServerTestBase {

    /** Chooses the printer at start, holds cabinet C001 and opens its first drawer. */
    private UnlockActivity openDrawer() {
        // Granted up front so the app's permission check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CourierActivity activity = login("zhangsan");
        // Answers the device list that the shell opened for a result, choosing the one paired
        // printer.
        choosePrinter(activity);
        // Courier 1, who is zhangsan as the feedback test shows, now holds the first cabinet.
        server.cabinets.get(0).holder = 1;
        activity.findViewById(R.id.bt_curier_unlock).performClick();
        confirm();
        waitForToast("第1号柜门已打开");
        // Cleared so that log.get(0) in each test is the first line of the label that test prints.
        HPRTPrinterHelper.log.clear();
        return next(activity, UnlockActivity.class);
    }

    /** Picks a weight from the list on the renewal screen of the order on the wheel, sends it and waits for the toast. */
    private void renew(UnlockActivity unlock, int weight, String toast) {
        unlock.findViewById(R.id.bt_couser_update_money).performClick();
        UpdateMoneyActivity update = next(unlock, UpdateMoneyActivity.class);
        update.findViewById(R.id.rl_update_money_weight).performClick();
        // The list starts at 1 kg, so the position is weight - 1; for example, 3 kg is position 2.
        popupList().performItemClick(null, weight - 1, 0);
        assertEquals(String.valueOf(weight), text(update, R.id.tv_update_money_weight));
        update.findViewById(R.id.bt_couser_upeate_tijiao).performClick();
        waitForToast(toast);
    }

    @Test
    public void unlockOpensTheHeldCabinetsDrawersOneByOne() {
        CourierActivity activity = login("zhangsan");
        activity.findViewById(R.id.bt_curier_unlock).performClick();
        confirm();
        // With no cabinet held, the unlock gives a toast and starts no screen.
        waitForToast("您还没有绑定柜子");
        assertNull(started(activity, UnlockActivity.class));

        server.cabinets.get(0).holder = 1;
        activity.findViewById(R.id.bt_curier_unlock).performClick();
        confirm();
        waitForToast("第1号柜门已打开");
        UnlockActivity unlock = next(activity, UnlockActivity.class);
        // The first drawer's screen opens on the wheel's first entry, "101", with weight "1".
        assertEquals("101", ((WheelView) unlock.findViewById(R.id.wheel_view)).getSelectedText());
        assertEquals("1", text(unlock, R.id.tv_weight));
        unlock.findViewById(R.id.bt_curier_unlock_next).performClick();
        // Each press of next opens the following drawer, here number 2.
        waitForToast("第2号柜门已打开");
    }

    @Test
    public void printingFillsTheLabelAndDrawsTheCodeAndIcons() {
        UnlockActivity unlock = openDrawer();
        unlock.findViewById(R.id.bt_curier_unlock_dayin).performClick();
        confirm();
        waitForToast("打印成功");
        CourierServer.Order order = server.orders.get(3);
        String label = HPRTPrinterHelper.log.get(0);
        // The first log line is the whole label text. The sender's address wraps after ten
        // characters, and its rest goes on a new line indented by five spaces.
        assertTrue(label.startsWith("TEXT:收件人 " + order.recipient_name + " " + order.recipient_phone + "\n地址 湖南\n"));
        assertTrue(label.contains("寄件人 " + order.sender_name + " " + order.sender_phone + "\n地址 广东省广州市天河区示\n     例路1号示例小区\n"));
        assertTrue(label.contains("单号 SD2026000004\n"));
        assertTrue(label.contains("重量 1kg"));
        // No "[" may remain anywhere in the printed text.
        assertFalse(label.contains("["));
        // After the text come the 250x250 code at 350,1030, then two 40x40 icons at the top
        // corners, then PRINT, in that order.
        assertEquals(Arrays.asList("IMAGE 350,1030 250x250", "IMAGE 0,0 40x40", "IMAGE 460,0 40x40", "PRINT"),
                HPRTPrinterHelper.log.subList(1, 5));
        // Printing marks the order as picked by courier 1.
        assertEquals(Integer.valueOf(1), order.picked_by);
    }

    @Test
    public void renewalChargesTheSenderTheFeeDifferenceAndReprintsTheLabel() {
        renew(openDrawer(), 3, "打印成功");
        assertTrue(ShadowToast.showedToast("修正金额成功"));
        // The back end's balance under 101 and the order's weight both change, and the reprint
        // shows the new weight.
        assertEquals(Integer.valueOf(46), server.balances.get(101));
        assertEquals(3, server.orders.get(3).weight);
        String label = HPRTPrinterHelper.log.get(0);
        assertTrue(label.startsWith("TEXT:收件人 " + server.orders.get(3).recipient_name));
        assertTrue(label.contains("重量 3kg"));
    }

    @Test
    public void aShortBalanceKeepsTheParcelApartAmongTheAbnormalOnes() {
        // A balance of 2 is too little for the fee difference of a 3 kg weight.
        server.balances.put(101, 2);
        renew(openDrawer(), 3, "打印成功");
        // The balance stays at 2, yet the label still prints.
        assertEquals(Integer.valueOf(2), server.balances.get(101));
        CourierActivity home = Robolectric.buildActivity(CourierActivity.class).setup().get();
        // A fresh shell, built with no intent, counts the parcel among the exceptions, which makes
        // two.
        waitFor(() -> text(home, R.id.tv_courier_homepage_Exceptions_Number).equals("2"));
    }

    @Test
    public void aLabelThatCannotBeFilledOrAnErrorStatusShowsAFailure() {
        UnlockActivity unlock = openDrawer();
        // With no description, the label can't be filled, so the print fails.
        server.orders.get(3).description = null;
        unlock.findViewById(R.id.bt_curier_unlock_dayin).performClick();
        confirm();
        waitForToast("打印失败");
        ShadowToast.reset();
        renew(unlock, 3, "打印失败");
        // The fee change still goes through; only the reprint after it fails.
        assertTrue(ShadowToast.showedToast("修正金额成功"));

        // From here on, every request gets an error status: next, print and renewal each show the
        // network failure.
        failRequests();
        unlock.findViewById(R.id.bt_curier_unlock_next).performClick();
        waitForToast("网络请求失败");
        ShadowToast.reset();
        unlock.findViewById(R.id.bt_curier_unlock_dayin).performClick();
        confirm();
        waitForToast("网络请求失败");
        ShadowToast.reset();
        renew(unlock, 2, "网络请求失败");
    }
}
