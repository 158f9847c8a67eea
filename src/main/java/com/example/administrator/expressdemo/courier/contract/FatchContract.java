/*
 * Defines the presenter and view pair for fetching by courier id. The view supplies a context and
 * shows and hides progress, then receives either a text message through showInfo or a list of
 * FatchBaean through showData.
 */
package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.FatchBaean;

import java.util.List;

public class FatchContract {
      public interface IFatchingPresenter{
        void getFach(int courier_id);
    }

    public interface IFatchingView{

         Context getCurContext();

         void showProgress();//显示加载对话框

         void hideProgress();//隐藏加载框

         void showInfo(String  message);//返回错误信息
         void showData(List<FatchBaean> list);

    }


}
