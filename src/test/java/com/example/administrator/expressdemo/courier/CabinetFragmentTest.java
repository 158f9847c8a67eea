/*
 * Takes one cabinet, releases it, and then tries to take one held by another courier, checking
 * both the rows and the server's holder. After each confirm, the toast and the reloaded row show
 * the outcome. The cabinet held by holder 3 stays with that courier after 绑定失败. The last tap comes
 * after failRequests(), so its answer is 网络请求失败.
 */
package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.CourierActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class CabinetFragmentTest extends ServerTestBase {

    @Test
    public void takingAFreeCabinetHoldsItCancellingFreesItAndOneHeldByAnotherIsRefused() {
        CourierActivity activity = login("zhangsan");
        activity.findViewById(R.id.rb_cabine).performClick();
        // The tab switch's fragment transaction runs on the main looper, so the looper is idled
        // before the fragment's view is looked up.
        ShadowLooper.idleMainLooper();
        ListView cabinets = (ListView) activity.getSupportFragmentManager().findFragmentByTag("1").getView();
        waitFor(() -> cabinets.getCount() == 3);
        assertEquals("天河区示例路1号  白色\n待取件: 3", item(cabinets, 0));

        cabinets.performItemClick(null, 0, 0);
        confirm();
        waitForToast("绑定成功");
        waitFor(() -> item(cabinets, 0).endsWith("收件人: zhangsan"));
        assertEquals(Integer.valueOf(1), server.cabinets.get(0).holder);

        cabinets.performItemClick(null, 0, 0);
        confirm();
        waitForToast("取消成功");
        waitFor(() -> !item(cabinets, 0).contains("收件人"));
        assertNull(server.cabinets.get(0).holder);

        assertTrue(item(cabinets, 2).endsWith("收件人: wangwu"));
        cabinets.performItemClick(null, 2, 0);
        confirm();
        waitForToast("绑定失败");
        assertEquals(Integer.valueOf(3), server.cabinets.get(2).holder);

        failRequests();
        cabinets.performItemClick(null, 0, 0);
        confirm();
        waitForToast("网络请求失败");
    }
}
