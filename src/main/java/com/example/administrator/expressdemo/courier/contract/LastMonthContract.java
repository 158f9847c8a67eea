/*
 * Defines a presenter that sends two separate requests for one courier id, one for month data and
 * one for the courier's name. Each answer reaches the view through its own callback.
 */
package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.LastMonthBean;
import com.example.administrator.expressdemo.courier.bean.SelectNameBean;

public class LastMonthContract {
    /**
     * These nested names match those in FatchContract, but they are distinct types, so refer to
     * them through LastMonthContract.
     */
    public interface IFatchingPresenter{

        void getLastMonth(int courier_id);
        void getSelectName(int courier_id);

    }

    public interface IFatchingView{

        Context getCurContext();

        void showProgress();//显示加载对话框

        void hideProgress();//隐藏加载框

        void showData(LastMonthBean lastMonthBeanList);//返回月数据

        void showNameData(SelectNameBean selectNameBeanList);//返回快递员名字

    }


}
