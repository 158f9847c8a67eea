/*
 * Drives the courier's "my" tab and the screens it opens against the test back end of
 * ServerTestBase: this month's count and the name, the feedback form, logging out, a lapsed
 * session and error statuses. Each test logs in from LoginActivity, clicks views as a user would
 * and waits on text or toasts, because the answers come on other threads.
 */
package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.AboutUsActivity;
import com.example.administrator.expressdemo.courier.activity.CourierActivity;
import com.example.administrator.expressdemo.courier.activity.InstructionsActivity;
import com.example.administrator.expressdemo.courier.activity.LoginActivity;
import com.example.administrator.expressdemo.courier.activity.ProposalActivity;
import com.example.administrator.expressdemo.courier.activity.SerUpActivity;
import com.example.administrator.expressdemo.courier.activity.TakeTodayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentTest extends ServerTestBase {

    /**
     * Logs in and switches to the "my" tab. Idling the main looper lets the work that the tab
     * change posted run before the caller reads its views.
     */
    private CourierActivity myPage(String name) {
        CourierActivity activity = login(name);
        activity.findViewById(R.id.rb_my).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsThisMonthsCountAndTheNameAndOpensItsScreens() {
        CourierActivity activity = myPage("zhangsan");
        // The count and the name arrive from the back end, so they are polled; "2" and "张三" are
        // what the test back end gives for zhangsan.
        waitFor(() -> text(activity, R.id.tv_couser_my_last_month).equals("2"));
        waitFor(() -> text(activity, R.id.tv_name).equals("张三"));
        activity.findViewById(R.id.rl_curier_my_proposal).performClick();
        // started drains the intents the activity has started. Each check therefore sees only what
        // the click just before it started.
        assertNotNull(started(activity, ProposalActivity.class));
        activity.findViewById(R.id.rl_curier_my_setup).performClick();
        assertNotNull(started(activity, SerUpActivity.class));
        activity.findViewById(R.id.rl_user_my_instructions).performClick();
        assertNotNull(started(activity, InstructionsActivity.class));
    }

    @Test
    public void feedbackSendsTheReasonAndTheTextInTheirOwnFields() {
        CourierActivity activity = myPage("zhangsan");
        activity.findViewById(R.id.rl_curier_my_proposal).performClick();
        ProposalActivity proposal = next(activity, ProposalActivity.class);
        TextView opinion = (TextView) proposal.findViewById(R.id.et_couser_proposal);
        opinion.setText("三号柜门卡住了");
        proposal.findViewById(R.id.bt_couser_proposal).performClick();
        // Text alone is refused: no reason is checked yet, so the prompt shows and nothing is
        // sent.
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());

        RadioButton reason = (RadioButton) proposal.findViewById(R.id.rb_couser_proposal_one);
        reason.setChecked(true);
        proposal.findViewById(R.id.bt_couser_proposal).performClick();
        waitForToast("提交成功");
        // A sent form clears its text. The back end then holds exactly one entry, with courier id
        // 1 for zhangsan, the checked button's label as the reason, and the text as the opinion.
        assertEquals("", opinion.getText().toString());
        assertEquals(1, server.feedback.size());
        assertEquals(1, server.feedback.get(0).courierId);
        assertEquals(reason.getText().toString(), server.feedback.get(0).reason);
        assertEquals("三号柜门卡住了", server.feedback.get(0).opinion);

        proposal.findViewById(R.id.bt_couser_proposal).performClick();
        // Sending again after the text was cleared gives the prompt again, even though the reason
        // stays checked.
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOutOnceConfirmedEmptiesTheSessionAndTheLoginStaysOnItsForm() {
        CourierActivity activity = myPage("zhangsan");
        activity.findViewById(R.id.rl_curier_my_setup).performClick();
        SerUpActivity setup = next(activity, SerUpActivity.class);
        assertEquals("设置", text(setup, R.id.tv_curier_title));
        setup.findViewById(R.id.rel_curier_setup_about).performClick();
        assertNotNull(started(setup, AboutUsActivity.class));

        setup.findViewById(R.id.button_couser_tuicu).performClick();
        // confirm() presses the alert's positive button.
        confirm();
        // The default of null would show if the key were removed, so "" proves the cookie is
        // stored empty.
        assertEquals("", cookie().getString("cookie", null));
        LoginActivity login = next(setup, LoginActivity.class);
        // The login that the logout opens doesn't finish itself, so it stays on its form.
        assertFalse(login.isFinishing());
        assertEquals("登录", text(login, R.id.tv_curier_title));
    }

    @Test
    public void aLapsedSessionEmptiesTheCookieAndOpensTheLogin() {
        CourierActivity activity = login("zhangsan");
        // Clearing the back end's sessions makes the stored cookie stale. The next request, made
        // when today's list opens, finds no session.
        server.sessions.clear();
        activity.findViewById(R.id.lil_curier_today).performClick();
        TakeTodayActivity today = next(activity, TakeTodayActivity.class);
        waitFor(() -> cookie().getString("cookie", null).equals(""));
        Intent intent = started(today, LoginActivity.class);
        // The whole flag set is compared, so an extra or a missing flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertFalse(login.isFinishing());
        // A login built with no intent also shows its button, so its form is up.
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.bt_couser_login).isShown());
    }

    @Test
    public void anErrorStatusShowsAFailureForTheCountAndTheFeedback() {
        CourierActivity activity = login("zhangsan");
        // Works only on Retrofit instances built after this line, because newInstence reads
        // server.url on each call.
        failRequests();
        activity.findViewById(R.id.rb_my).performClick();
        waitForToast("网络请求失败");
        // Reset so that the next waitForToast can't pass on the toast already shown.
        ShadowToast.reset();
        activity.findViewById(R.id.rl_curier_my_proposal).performClick();
        ProposalActivity proposal = next(activity, ProposalActivity.class);
        ((TextView) proposal.findViewById(R.id.et_couser_proposal)).setText("三号柜门卡住了");
        ((RadioButton) proposal.findViewById(R.id.rb_couser_proposal_one)).setChecked(true);
        proposal.findViewById(R.id.bt_couser_proposal).performClick();
        waitForToast("网络请求失败");
    }
}
