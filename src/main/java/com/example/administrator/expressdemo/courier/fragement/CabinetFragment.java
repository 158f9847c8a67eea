/*
 * Shows the cabinets as a plain ListView and drives them through QueryMapPresenter, which reports
 * back through the IQueryMapView methods below. onCreateView builds the list and asks for the
 * cabinets at once, and showData fills the rows and wires the taps. showMessage and showMessageone
 * report a bind or an unbind and then reload, so the rows show the server's state after each
 * answered action. The courier's id and username are read from SharedPreferences "cookie" at tap
 * time.
 */
package com.example.administrator.expressdemo.courier.fragement;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.administrator.expressdemo.courier.adapter.MailingPopAdapter;
import com.example.administrator.expressdemo.courier.bean.MatchCourierBean;
import com.example.administrator.expressdemo.courier.bean.QueryMapBean;
import com.example.administrator.expressdemo.courier.contract.QueryMapContract;
import com.example.administrator.expressdemo.courier.presenter.QueryMapPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 柜子分布: the cabinets listed in place of a map. Tapping a free cabinet takes it for pickup,
 * tapping the one the courier holds lets it go.
 */
public class CabinetFragment extends Fragment implements QueryMapContract.IQueryMapView {
    /**
     * Assigned in onCreateView before the presenter exists, so it is set by the time showData can
     * be called.
     */
    private ListView lv_cabinet;
    private QueryMapPresenter presenter;
    /**
     * Holds the loading dialog from showProgress until hideProgress dismisses it.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        lv_cabinet = new ListView(getContext());
        presenter = new QueryMapPresenter(getContext(), this);
        // Only the request is made here; the cabinets come back through showData.
        presenter.getQueryMap();
        return lv_cabinet;
    }

    @Override
    public Context getCurContext() {
        return getContext();
    }

    @Override
    public void showProgress() {
        dialog = DialogUIUtils.showMdLoading(getContext(), "加载中...", false, false, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss(dialog);
    }

    @Override
    public void showData(final List<QueryMapBean> queryMapBean) {
        List<String> rows = new ArrayList<>();
        for (QueryMapBean bean : queryMapBean) {
            // With address 天河区示例路1号, status 白色, 3 waiting and used "", the row is "天河区示例路1号
            // 白色\n待取件: 3". A non-empty used appends "  收件人: " and the name.
            rows.add(bean.getAddress() + "  " + bean.getStatus() + "\n待取件: " + bean.getPick_up()
                    + (bean.getUsed().equals("") ? "" : "  收件人: " + bean.getUsed()));
        }
        lv_cabinet.setAdapter(new MailingPopAdapter(getContext(), rows));
        lv_cabinet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the list given to this showData call; a reload calls showData again,
                // which sets a new adapter and listener over the new list.
                final String panelId = queryMapBean.get(position).getPanelId();
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE);
                // If nothing was saved, the defaults are CourierId 0 and an empty username.
                final int CourierId = sharedPreferences.getInt("CourierId", 0);
                final String username = sharedPreferences.getString("username", "");
                // The row counts as held only when its used name equals the saved username. Then
                // the dialog offers to cancel; otherwise it offers to take the cabinet, even one
                // another courier holds, and the server's answer decides.
                final boolean held = username.equals(queryMapBean.get(position).getUsed());
                DialogUIUtils.showMdAlert(getActivity(), "提示", held ? "是否取消收件" : "是否确定收件", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        if (held) {
                            presenter.getCancelBoundExpressBox(panelId);
                        } else {
                            presenter.getBoundExpressBox(panelId, CourierId, username);
                        }
                    }

                    @Override
                    public void onNegative() {
                    }
                }).show();
            }
        });
    }

    @Override
    public void showMessage(MatchCourierBean message) {
        // msg 1 means the bind succeeded. Either way the list is reloaded, so the row shows
        // whoever the server now records.
        Toast.makeText(getContext(), message.getMsg() == 1 ? "绑定成功" : "绑定失败", Toast.LENGTH_SHORT).show();
        presenter.getQueryMap();
    }

    @Override
    public void showMessageone(MatchCourierBean message) {
        // The same for an unbind: msg 1 is success, and the reload drops or keeps the 收件人 part of
        // the row.
        Toast.makeText(getContext(), message.getMsg() == 1 ? "取消成功" : "取消失败", Toast.LENGTH_SHORT).show();
        presenter.getQueryMap();
    }
}
