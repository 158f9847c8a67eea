/*
 * Static about-us screen. It sets a fixed title and a fixed block of company text, and it closes
 * the activity when the back image is tapped.
 */
package com.example.administrator.expressdemo.courier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.expressdemo.R;

public class AboutUsActivity extends BaseActivity {
    private ImageView iv_curier_finish;
    private TextView tv_curier_title;
    private TextView tv_courier_about_us;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courier_about_us;
    }

    @Override
    void initview() {
        tv_courier_about_us = (TextView) findViewById(R.id.tv_courier_about_us);
        tv_curier_title = (TextView) findViewById(R.id.tv_curier_title);
        iv_curier_finish = (ImageView) findViewById(R.id.iv_curier_finish);
        // listListener later sets the activity itself on this same view. Both listeners call
        // finish, so the outcome is the same whichever was set last.
        iv_curier_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    void initDate() {
        tv_curier_title.setText("关于我们");

        // Paragraph breaks come from the \n characters, and indents come from the leading spaces
        // inside the string itself.
        tv_courier_about_us.setText(" 示例科技股份有限公司是集农产品交易、快递、金融三大行业于一体的企业，目的是解决政府两大难问题：走鬼占道，食品安全。以“免费配送”农产品到家切断了走鬼的客源，解决走鬼占道的问题；农产品需有国家食品安全认证才能上示例销售，而且示例从食品源头抓起，即从生产者抓起，监督食品来源，解决食品安全问题。\n" +
                "    公司产品——“示例”APP和智能快递柜。\n" +
                "    示例业务：农产品交易、快递。\n" +
                "2015年挂牌广州股权交易中心，代码292033，简称：示例科技。\n" +
                "中国邮政快递业务首家代理公司，并可用示例软件下单。\n" +
                "招商银行已与示例签署直接投资协议。\n" +
                "企业荣誉\n首届中国（广州）智慧农业创新大赛暨“青创杯”第四届广州青年创新创业大赛涉农创业类专项赛——决赛。\n" +
                "2015年、2016年广州市科技与金融结合专项资金奖励。");
    }

    @Override
    void listListener() {
        iv_curier_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image id is handled, so any other click does nothing.
        switch (v.getId()){
            case R.id.iv_curier_finish:
                finish();
                break;
        }
    }
}
