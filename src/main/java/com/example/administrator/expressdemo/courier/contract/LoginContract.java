/*
 * Pairs a presenter that takes a username and password with a view. The view supplies a context,
 * shows and hides progress, and receives the LoginBean result.
 */
package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.LoginBean;

public class LoginContract {

    public interface ILoginPresenter{

        void getLogin(String username,String password);

    }


    public interface ILoginView{

        Context getCurContext();

        void showProgress();//显示加载对话框

        void hideProgress();//隐藏加载框

        void showData(LoginBean loginBean);//返回登录信息

    }


}
