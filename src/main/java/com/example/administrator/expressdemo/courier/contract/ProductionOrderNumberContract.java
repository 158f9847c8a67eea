/*
 * Pairs a presenter that takes an order_id and an orders_from value with a view that returns the
 * generated ProductionOrderNumberBean. Unlike the other contracts here, the view has no progress
 * callbacks.
 */
package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.ProductionOrderNumberBean;

public class ProductionOrderNumberContract {

    public interface IProductionOrderNumberPresenter{

        void getProductionOrderNumber(int order_id,int orders_from);

    }


    public interface IProductionOrderNumberView{

        Context getCurContext();

        void showData(ProductionOrderNumberBean productionOrderNumberBean);//返回生成的订单号

    }


}
