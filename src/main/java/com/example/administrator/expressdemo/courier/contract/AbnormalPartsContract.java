/*
 * Defines the presenter and view pair for abnormal parts. The presenter is asked by courier id,
 * and the view supplies a context, shows and hides progress, and receives a list of
 * AbnormalPartsBean.
 */
package com.example.administrator.expressdemo.courier.contract;

import android.content.Context;

import com.example.administrator.expressdemo.courier.bean.AbnormalPartsBean;

import java.util.List;

public class AbnormalPartsContract {
    public interface IAbnormalPartsPresenter {
        void getAbnormalParts(int courier_id);
    }

    public interface IAbnormalPartsView {
        Context getCurContext();

        void showProgress();

        void hideProgress();
        void showData(List<AbnormalPartsBean> abnormalPartsBeen);
    }

}
