package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.CouierNameBean;
import com.example.administrator.expressdemo.courier.bean.FatchingAbnormalBean;
import com.example.administrator.expressdemo.courier.bean.InquireCourierBean;
import com.example.administrator.expressdemo.courier.bean.MatchCourierBean;
import com.example.administrator.expressdemo.courier.bean.OpenDoorBean;

import java.util.List;

public class FatchingAbnormalContract {
    /**
     * One presenter sends several requests, keyed by courier id, order id, express id or
     * task_number.
     */
    public interface IFatchingAbnormalPresenter {

        void getFachAnormal(int courier_id);
        void getOpenDoor(int order_id);
        /**
         * Matching needs the order id and task_number, while cancelling takes task_number alone.
         */
        void getMatchCourier(int order_id,String task_number);
        void getCancelMatchCourier(String task_number);
        void getInquireCourier(int courier_id);
        void getInquireExpress(int express_id);

    }

    public interface IFatchingAbnormalView {

        Context getCurContext();

        void showProgress();//显示加载对话框

        void hideProgress();//隐藏加载框

        void showInfo(String e);//返回错误信息

        void showName(CouierNameBean couierNameBeen);

        void showData(FatchingAbnormalBean fatchingAbnormalBeanList);//返回订单情况数据

        void showOpenDoor(OpenDoorBean openDoorBeanList);//开门

        void showSring(MatchCourierBean matchCourierBeanList);//匹配

        /**
         * This is the only callback here that receives a list; the others pass single beans.
         */
        void  showInquireData(List<InquireCourierBean> inquireCourierBeanList);//查询

    }
}
