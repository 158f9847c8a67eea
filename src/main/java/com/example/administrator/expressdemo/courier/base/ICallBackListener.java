/*
 * Generic callback taking a typed result on success or an error string on failure.
 */
package com.example.administrator.expressdemo.courier.base;

public interface ICallBackListener<T> {
    void onSuccessful(T msgBean);
    void onFaild(String err);
}
