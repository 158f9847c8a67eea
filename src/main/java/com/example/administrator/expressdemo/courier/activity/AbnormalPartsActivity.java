/*
 * Shows the signed-in courier's list of abnormal parcels. It overrides the base activity's hooks
 * for the layout, view lookup, data loading and listeners. initDate reads the courier id from the
 * "cookie" preferences and hands it to the presenter. The view-contract methods show and dismiss a
 * loading dialog and fill the list with the beans they receive.
 */
package com.example.administrator.expressdemo.courier.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.adapter.AbnormalPartsAdapter;
import com.example.administrator.expressdemo.courier.bean.AbnormalPartsBean;
import com.example.administrator.expressdemo.courier.contract.AbnormalPartsContract;
import com.example.administrator.expressdemo.courier.presenter.AbnormalPartsPresenter;

import java.util.List;

public class AbnormalPartsActivity extends BaseActivity implements AbnormalPartsContract.IAbnormalPartsView {

    private TextView tv_curier_title;
    private ImageView iv_curier_finish;
    private ListView lv_couser_abnormal_parts;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curier_abnormal_parts;
    }

    @Override
    void initview() {
        tv_curier_title = (TextView) findViewById(R.id.tv_curier_title);
        iv_curier_finish = (ImageView) findViewById(R.id.iv_curier_finish);
        lv_couser_abnormal_parts = (ListView) findViewById(R.id.lv_couser_abnormal_parts);
    }

    @Override
    void initDate() {
        tv_curier_title.setText("异常件");
        // The activity is passed twice: once as the view contract and once as the Context.
        final AbnormalPartsPresenter presenter = new AbnormalPartsPresenter(this,this);
        SharedPreferences pref = getSharedPreferences("cookie",MODE_PRIVATE);
        // If no id was stored, this falls back to 0, and that value is still passed to the
        // presenter unchanged.
        int CourierId=	pref.getInt("CourierId",	0);
        presenter.getAbnormalParts(CourierId);
    }

    @Override
    void listListener() {
        // The activity itself is the click listener, so taps reach onClick, which only handles the
        // back image.
        iv_curier_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_curier_finish:
                finish();
                break;
        }
    }

    @Override
    public Context getCurContext() {
        return this;
    }

    @Override
    public void showProgress() {
        // The dialog is kept in a field so that hideProgress dismisses this same instance.
        dialog = DialogUIUtils.showMdLoading(this, "加载中...", false, false, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss(dialog);
    }

    @Override
    public void showData(List<AbnormalPartsBean> abnormalPartsBeen) {
       // Each call replaces the list's adapter with a new one built over the beans just received.
       AbnormalPartsAdapter adapter = new AbnormalPartsAdapter(AbnormalPartsActivity.this,abnormalPartsBeen);
       lv_couser_abnormal_parts.setAdapter(adapter);
    }
}
