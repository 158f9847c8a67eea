/*
 * Shows the current courier's pickups for today. initDate reads the CourierId saved in the
 * "cookie" preferences and asks a FatchPresenter to fetch that courier's records. The
 * FatchContract.IFatchingView methods here are what the presenter can call: they show and hide a
 * loading dialog, toast messages, and put the returned list into a TakeTodayAdapter on the
 * ListView. initview must run before initDate, because initDate writes the title into
 * tv_curier_title.
 */
package com.example.administrator.expressdemo.courier.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.adapter.TakeTodayAdapter;
import com.example.administrator.expressdemo.courier.bean.FatchBaean;
import com.example.administrator.expressdemo.courier.contract.FatchContract;
import com.example.administrator.expressdemo.courier.presenter.FatchPresenter;

import java.util.List;

public class TakeTodayActivity extends BaseActivity implements FatchContract.IFatchingView{
    private TextView tv_curier_title;
    private ImageView iv_curier_finish;
    private ListView lv_couser_taket_today;
    /**
     * Holds the loading dialog from showProgress so that hideProgress dismisses that same one. A
     * second showProgress before hideProgress replaces the reference, and only the newer dialog
     * gets dismissed.
     */
    private Dialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_curier_take_today;
    }

    @Override
    void initview() {
        tv_curier_title= (TextView) findViewById(R.id.tv_curier_title);
        iv_curier_finish= (ImageView) findViewById(R.id.iv_curier_finish);
        lv_couser_taket_today= (ListView) findViewById(R.id.lv_couser_taket_today);
    }

    @Override
    void initDate() {
        tv_curier_title.setText("今日取件");
        FatchPresenter fatchPresenter = new FatchPresenter(this, this);
        // CourierId falls back to 0 when nothing was saved under that key, and that 0 is then sent
        // to the presenter unchanged.
        int CourierId = getSharedPreferences("cookie", Context.MODE_PRIVATE).getInt("CourierId",0);
        fatchPresenter.getFach(CourierId);
    }

    @Override
    void listListener() {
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
        dialog = DialogUIUtils.showMdLoading(TakeTodayActivity.this, "加载中...", false, false, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss(dialog);
    }

    @Override
    public void showInfo(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showData(List<FatchBaean> fatchBaean) {
        // A new adapter is built for each result, so each call replaces the whole list on screen
        // rather than appending to it.
        TakeTodayAdapter takeTodayAdapter = new TakeTodayAdapter(TakeTodayActivity.this,fatchBaean);
        lv_couser_taket_today.setAdapter(takeTodayAdapter);
    }
}
