/*
 * Generic callback passing typed data on success or an error message string on failure.
 */
package com.example.administrator.expressdemo.courier.base;

/**
 * 功能描述: 逻辑层与数据层回调接口
 */

public interface OnHttpCallBack<T> {

    void onSuccessful(T data);

    void onFaild(String err);

}
