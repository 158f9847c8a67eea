package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.MatchCourierBean;
import com.example.administrator.expressdemo.courier.bean.QueryMapBean;

import java.util.List;

public class QueryMapContract {

        public interface IQueryMapPresenter{

            void getQueryMap();
            /**
             * Binding takes the panel, the courier id and the courier's login name, while unbinding
             * needs only the panel.
             */
            void getBoundExpressBox(String panel_id,int  courier_id,String username);
            void getCancelBoundExpressBox(String panel_id);
        }

        public interface IQueryMapView{

            Context getCurContext();

            void showProgress();//显示加载对话框

            void hideProgress();//隐藏加载框

            void showData(List<QueryMapBean> queryMapBean);//返回查询地图数据

            /**
             * Both callbacks take MatchCourierBean, so the type alone cannot tell which result is
             * which.
             */
            void showMessage(MatchCourierBean message);
            void showMessageone(MatchCourierBean message);

    }

}
