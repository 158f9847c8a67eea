package com.example.administrator.expressdemo.courier.base;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能描述: Retrofit的定义接口
 */

public interface APIService {
    //登录
    @FormUrlEncoded
    @POST("ajaxLogin")
    Call<ResponseBody> getLogin(@Field("username")String username, @Field("password")String password);

    //查询首页可以匹配的id和金额
    @GET("home/SelectNowMatch")
    Call<ResponseBody> getInquireExpress(@Query("id")int id);

    //通过用户id和金额进行匹配接单
    @GET("home/matching")
    Call<ResponseBody> getMatchCourier(@Query("id")int id,@Query("name")String name);

    //通过用户id和金额进行拒绝接单
    @GET("home/Matchcanceled")
    Call<ResponseBody> getCancelMatchCourier(@Query("name")String name);

    //得到开门箱子
    @POST("home/queryToUnlockTheDrawer")
    Call<ResponseBody> getOpenDoor(@Query("CourierId")int id);

    //得到今日揽件
    @GET("home/selectToDayPicksByCourierId")
    Call<ResponseBody> getFatch(@Query("CourierId")int id);

    //得到今日异常件
    @GET("home/selectNumberOfException")
    Call<ResponseBody> getFatchAbnormal(@Query("CourierId")int id);

    //得到上月完成单量
    @GET("home/queryThisMonthNumber")
    Call<ResponseBody> getLastMonth(@Query("CourierId")int id);

    //得到所有地图
    @GET("map/SelectAllAtlas")
    Call<ResponseBody> getQueryMap();

    //得到所有可选的快递员
    @GET("home/selectAllCourierName")
    Call<ResponseBody> getInquireCourier(@Query("Uid")int id);

    //上传意见反馈
    @POST("home/feedback")
    Call<ResponseBody> getFeedback(@Query("id")int id,@Query("opinion")String opinion,@Query("Reason")String Reason);

    //绑定快递柜
    @GET("map/BindingPanel")
    Call<ResponseBody> getBoundExpressBox(@Query("panelId")String panelId, @Query("id")int id, @Query("name")String username);


    //注销退出登录
    @GET("logout")
    Call<ResponseBody> getCanleLogin();

    //取消绑定的快递柜
    @GET("map/deselect")
    Call<ResponseBody> getCancelBoundExpressBox(@Query("panelId")String panelId);

    //生成订单打印
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("home/generateOrders")
    Call<ResponseBody> getProductionOrderNumber(@Body RequestBody content);

    //根据登录用户的id获取用户的名称
    @GET("home/selectname")
    Call<ResponseBody> getSelectName(@Query("id")int id);

    //续费金额
    @GET("home/renewal")
    Call<ResponseBody> getUpdateMoney(@Query("order_number")String order_number,@Query("money")String money,@Query("weight")String weight);

    //异常件
    @GET("home/exceptionInfo")
    Call<ResponseBody> getAbnormalParts(@Query("id")int id);

}
