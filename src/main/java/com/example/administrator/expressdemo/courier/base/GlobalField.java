/*
 * Holds one shared constant: the server's base address as a public static string.
 */
package com.example.administrator.expressdemo.courier.base;

public class GlobalField {

    //正式项目地址: 主页+匹配
   public static final String BASE_URL = "http://203.0.113.10:8081/";

}
