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
     * One presenter sends several requests, keyed by the courier id or by a courier's name.
     */
    public interface IFatchingAbnormalPresenter {

        void getFachAnormal(int courier_id);
        void getOpenDoor(int courier_id);
        /**
         * Matching needs the courier id and the chosen name, while cancelling takes the name alone.
         */
        void getMatchCourier(int courier_id,String name);
        void getCancelMatchCourier(String name);
        void getInquireCourier(int courier_id);
        void getInquireExpress(int courier_id);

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
