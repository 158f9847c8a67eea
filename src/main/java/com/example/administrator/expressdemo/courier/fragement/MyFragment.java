/*
 * Shows the courier's personal page with this month's count and the courier's name, plus links to
 * the feedback, settings and instructions screens. On creation it binds the views and attaches the
 * links. It then reads the stored courier id and starts two presenter loads, whose results arrive
 * through showData and showNameData.
 */
package com.example.administrator.expressdemo.courier.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.example.administrator.expressdemo.R;
import com.example.administrator.expressdemo.courier.activity.InstructionsActivity;
import com.example.administrator.expressdemo.courier.activity.ProposalActivity;
import com.example.administrator.expressdemo.courier.activity.SerUpActivity;
import com.example.administrator.expressdemo.courier.bean.LastMonthBean;
import com.example.administrator.expressdemo.courier.bean.SelectNameBean;
import com.example.administrator.expressdemo.courier.contract.LastMonthContract;
import com.example.administrator.expressdemo.courier.presenter.LastMonthPresenter;

public class MyFragment extends Fragment implements LastMonthContract.IFatchingView {
    private View rl_curier_my_proposal;
    private View rl_curier_my_setup;
    private  View rl_user_my_instructions;
    private TextView tv_couser_my_last_month;
    private TextView tv_name;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the fragment container
        // when it is attached.
        View v= inflater.inflate(R.layout.fragment_curier_personal ,null);
        initveiw(v);
        // Runs after initveiw, because each listener is attached to a view that initveiw looks up.
        listlienter();
        LastMonthPresenter lastMonthPresenter=new LastMonthPresenter(getContext(),this);
        // A missing stored id defaults to 0, and that 0 is sent to both loads.
        int CourierId = getContext().getSharedPreferences("cookie",Context.MODE_PRIVATE).getInt("CourierId",0);
        // Both loads use the same presenter and report back through this fragment's callbacks, one
        // for the count and one for the name.
        lastMonthPresenter.getLastMonth(CourierId);
        lastMonthPresenter.getSelectName(CourierId);
        return v;
    }

    public  void  initveiw(View view){
        rl_curier_my_proposal = view.findViewById(R.id.rl_curier_my_proposal);
        rl_curier_my_setup = view.findViewById(R.id.rl_curier_my_setup);
        tv_couser_my_last_month =(TextView) view.findViewById(R.id.tv_couser_my_last_month);
        rl_user_my_instructions=view.findViewById(R.id.rl_user_my_instructions);
        tv_name=(TextView)view.findViewById(R.id.tv_name);

    }
    public void listlienter(){

        //工单反馈监听
        rl_curier_my_proposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent();
                i.setClass( getContext(),ProposalActivity.class );
                startActivity(i);
            }
        });

        //设置监听
        rl_curier_my_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent();
                i.setClass( getContext(),SerUpActivity.class);
                startActivity(i);
            }
        });

        //使用说明
        rl_user_my_instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent();
                i.setClass(getContext(),InstructionsActivity.class );
                startActivity(i);

            }
        });

    }

    @Override
    public Context getCurContext() {
        return this.getContext();
    }

    @Override
    public void showData(LastMonthBean lastMonthBean) {
        tv_couser_my_last_month.setText(String.valueOf(lastMonthBean.getThisMonthNumber()));
    }

    @Override
    public void showNameData(SelectNameBean selectNameBean) {
        tv_name.setText(selectNameBean.getName());
    }

    @Override
    public void showProgress() {
        // Unlike the home page, the loading dialog here is not kept in a field; hideProgress calls
        // the no-argument dismiss instead.
        DialogUIUtils.showMdLoading(getContext(), "加载中...", false, false, false, true).show();
    }

    @Override
    public void hideProgress() {
        DialogUIUtils.dismiss();
    }
}
