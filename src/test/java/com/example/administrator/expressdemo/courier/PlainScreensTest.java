/*
 * Checks the screens that only show content: each shows its title in tv_curier_title and finishes
 * when its back icon is clicked. ForgetActivity is reached through the login's link. The
 * instructions body must also carry three coloured spans.
 */
package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.AboutUsActivity;
import com.example.administrator.expressdemo.courier.activity.ForgetActivity;
import com.example.administrator.expressdemo.courier.activity.InstructionsActivity;
import com.example.administrator.expressdemo.courier.activity.LoginActivity;
import com.example.administrator.expressdemo.courier.activity.MeassageActivity;
import com.example.administrator.expressdemo.courier.activity.QueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlainScreensTest extends ServerTestBase {

    /**
     * isFinishing turns true as soon as finish() is called, so no looper idling is needed after
     * the click.
     */
    private static void showsTitleAndClosesOnBack(Activity screen, String title) {
        assertEquals(title, text(screen, R.id.tv_curier_title));
        screen.findViewById(R.id.iv_curier_finish).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theyShowTheirTitlesAndCloseOnTheBackIcon() {
        showsTitleAndClosesOnBack(Robolectric.buildActivity(AboutUsActivity.class).setup().get(), "关于我们");
        showsTitleAndClosesOnBack(Robolectric.buildActivity(MeassageActivity.class).setup().get(), "消息中心");
        showsTitleAndClosesOnBack(Robolectric.buildActivity(QueryActivity.class).setup().get(), "查询");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opening the screen through the link checks the login's click handler as well as the
        // screen.
        login.findViewById(R.id.tv_couser_forget).performClick();
        showsTitleAndClosesOnBack(next(login, ForgetActivity.class), "忘记密码");

        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        Spanned body = (Spanned) ((TextView) instructions.findViewById(R.id.tv_user_instructions)).getText();
        // Exactly three ForegroundColorSpan over the whole text; any more or fewer fails.
        assertEquals(3, body.getSpans(0, body.length(), ForegroundColorSpan.class).length);
        showsTitleAndClosesOnBack(instructions, "使用说明");
    }
}
