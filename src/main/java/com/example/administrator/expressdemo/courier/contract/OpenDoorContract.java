/*
 * Defines the presenter and view pair for opening a door by courier id. The view shows and hides
 * progress and receives either an OpenDoorBean through showData or text through showInfo.
 */
package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.OpenDoorBean;

public class OpenDoorContract {

    public interface IOpenDoorPresenter{

        void getOpenDoor(int courier_id);

    }

    public interface IOpenDoorView{

        Context getCurContext();

        void showProgress();//显示加载对话框

        void hideProgress();//隐藏加载框

        void showData(OpenDoorBean openDoorBean);//返回开门结果
        void showInfo(String str);


    }
}
