package com.example.administrator.expressdemo.courier;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void startsOnItsFormAndRefusesAnEmptyField() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((TextView) activity.findViewById(R.id.tv_curier_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_curier_finish).getVisibility());
        ((TextView) activity.findViewById(R.id.et_couser_name)).setText("zhangsan");
        activity.findViewById(R.id.bt_couser_login).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
