/*
 * Defines the pair for sending feedback, where the presenter takes a courier id plus reason and
 * opinion strings. The view shows progress and receives the result as a MatchCourierBean, or text
 * through showInfo.
 */
package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.MatchCourierBean;

public class ProposalContract {

    public interface IProposalPresenter{

        void getFeedback(int courier_id, String reason,String opinion);

    }


    public interface IProposalView{

        Context getCurContext();

        void showProgress();//显示加载对话框

        void hideProgress();//隐藏加载框

        void showInfo(String str);//返回错误信息
        void showData(MatchCourierBean message);

    }

}
