/*
 * Defines a presenter with two requests: one generates an order number from two integer ids, and
 * one updates an order's money and weight, all passed as strings. The view shows and hides
 * progress and has a separate callback for each request's result.
 */
package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.MsgBean;
import com.example.administrator.expressdemo.courier.bean.ProductionOrderNumberBean;

public class UpdateMoneyContract {

    public interface IUpdateMoneyPresenter {

      void getProductionOrderNumber(int order_id,int orders_from);
       /**
        * money is passed as a String, not a number.
        */
       void getUpdateMoney(String order_number,String money,String weight);
    }

    public interface IUpdateMoneyView {

        Context getCurContext();

        void showProgress();//显示加载对话框

        void hideProgress();//隐藏加载框

        void showData(MsgBean message);
        /**
         * Takes the same ProductionOrderNumberBean type that ProductionOrderNumberContract's view
         * receives for a request with the same signature.
         */
        void showSData(ProductionOrderNumberBean productionOrderNumberBean);
    }

}
