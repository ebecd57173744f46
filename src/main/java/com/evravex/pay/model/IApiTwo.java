/*
 * Declares the server API as a Retrofit interface that App instantiates once. Each method returns
 * a cold Observable: the HTTP call runs only when it is subscribed to, as AddShop_ok and
 * F2FAuthor_ok do on the io scheduler. Gson parses each reply into the bean type named in the
 * signature. Map bodies carry whatever keys the caller puts in, so the field names are a contract
 * with the caller rather than with this interface.
 */
package com.evravex.pay.model;

import com.evravex.pay.model.bean.*;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

// Convention: every call is POST api/<method name>; scalars are query parameters, maps/beans JSON bodies; header "token".
public interface IApiTwo {
    @POST("api/getQueryMer") Observable<QueryMerchantsBean> getQueryMer();
    /**
     * Sends the GetSmsBean as JSON; LoginActivity fills in phone and msgType for the login code.
     */
    @POST("api/getSms") Observable<SMSBean> getSms(@Body GetSmsBean bean);
    /**
     * For SMS-code login, LoginActivity gathers phone and authCode into a map for its presenter.
     */
    @POST("api/CheckSms") Observable<CheckBean> CheckSms(@Body Map<String, Object> map);
    /**
     * For password login, LoginActivity's map holds phone and an MD5 hash of phone plus password,
     * never the plain password.
     */
    @POST("api/Login") Observable<LoginBean> Login(@Body Map<String, Object> map);
    @POST("api/QueryFinancialProducts") Observable<AlistoffinancialBean> QueryFinancialProducts(@Query("id") String id);
    @POST("api/QueryScanCollection") Observable<ScanCollectionBean> QueryScanCollection(@Body Map<String, Object> map);
    /**
     * All three values go in the URL query string rather than the body.
     */
    @POST("api/ForgerPwd") Observable<ForgetPasswordBean> ForgerPwd(@Query("code") String code, @Query("pwd") String pwd, @Query("phone") String phone);
    @POST("api/QueryShop") Observable<QueryShopBean> QueryShop();
    @POST("api/addEmploryees") Observable<AddEmployeesBean> addEmploryees(@Body AddEmployeesUser user);
    @POST("api/getMcc") Observable<MCCBean> getMcc();
    /**
     * A multipart request; the caller builds the file Part, including its form name and media
     * type.
     */
    @Multipart @POST("api/postDoorFirstImage") Observable<DoorFristBean> postDoorFirstImage(@Part MultipartBody.Part file);
    @POST("api/getUserMessage") Observable<GetUserMessageBean> getUserMessage();
    @POST("api/FirstSetPwd") Observable<SheZhiPwdBean> FirstSetPwd(@Body Map<String, Object> map);
    @POST("api/AggregatePay") Observable<AggregatePayBean> AggregatePay(@Body Map<String, Object> map);
    @POST("api/QueryCheckList") Observable<CheckListBean> QueryCheckList(@Query("preCode") String preCode, @Query("orderId") String orderId);
    @POST("api/UpdateShop") Observable<UpdateShopBean> UpdateShop(@Body Map<String, Object> map);
    @POST("api/getDetailShop") Observable<DetailedShopBean> getDetailShop(@Query("storeId") String storeId);
    @POST("api/deleteShop") Observable<DeleteShopBean> deleteShop(@Body Map<String, Object> map);
    @POST("api/BindHongBao") Observable<BindHongBaoBean> BindHongBao(@Body Map<String, Object> map);
    @POST("api/QueryDetails") Observable<DetailsBean> QueryDetails(@Query("orderId") String orderId);
    /**
     * Paged: pageNum and pageSize are ints, while every filter is a String query value.
     */
    @POST("api/QueryBill") Observable<QueryBillBean> QueryBill(@Query("monthStr") String monthStr, @Query("storeId") String storeId, @Query("productType") String productType, @Query("status") String status, @Query("createUser") String createUser, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    @POST("api/PaymentDetail") Observable<PaymentDetailsBean> PaymentDetail(@Query("typeCode") String typeCode, @Query("activeType") String activeType);
    @POST("api/QueryActivityType") Observable<ActivityTypeBean> QueryActivityType(@Body Map<String, Object> map);
    @POST("api/DeleteEmp") Observable<DeleteEmployeesBean> DeleteEmp(@Body Map<String, Object> map);
    @POST("api/UpdateEmpInfo") Observable<UpdateEmpInfoBean> UpdateEmpInfo(@Body Map<String, Object> map);
    @POST("api/Register1") Observable<RegisterBean> Register1(@Body Map<String, Object> map);
    @POST("api/DetailsOfTheRefund") Observable<DetailsOfTheRefundBean> DetailsOfTheRefund(@Query("orderId") String orderId);
    @POST("api/ARefund") Observable<ARefundBean> ARefund(@Body Map<String, Object> map);
    @POST("api/OutRedEnvelope") Observable<OutRedEnvelopeBean> OutRedEnvelope(@Body Map<String, Object> map);
    /**
     * Takes a boxed Long; Retrofit leaves a null query value out of the URL.
     */
    @POST("api/EnvelopeQuery") Observable<EnvelopeQuery> EnvelopeQuery(@Query("refundOrderId") Long refundOrderId);
    @POST("api/UpdatePaymentCode") Observable<UpdatePaymentCodeBean> UpdatePaymentCode(@Body Map<String, Object> map);
    @POST("api/BindPaymentCode") Observable<BindPaymentCodeBean> BindPaymentCode(@Body Map<String, Object> map);
    @POST("api/DetailsOfRedEnvelope") Observable<DetailsOfRedEnvelopeBean> DetailsOfRedEnvelope();
    @POST("api/ModifyTheData_Query") Observable<ModifyTheDataBean> ModifyTheData_Query();
    /**
     * This update reply is parsed with AdviceFeedbackBean, which carries only code and msg.
     */
    @POST("api/ModifyTheData_Update") Observable<AdviceFeedbackBean> ModifyTheData_Update(@Body Map<String, Object> map);
    /**
     * SubmitPayment and ExitLogina both reply with ExitLoginBean.
     */
    @POST("api/SubmitPayment") Observable<ExitLoginBean> SubmitPayment();
    @POST("api/SuperCode") Observable<SuperCode> SuperCode(@Query("activeType") String activeType);
    @POST("api/ExitLogina") Observable<ExitLoginBean> ExitLogina();
    @POST("api/AdviceFeedback") Observable<AdviceFeedbackBean> AdviceFeedback(@Body Map<String, Object> map);
    @POST("api/HBProportion") Observable<HongBaoProportionBean> HBProportion();
    @POST("api/SetProportion") Observable<SetProportionBean> SetProportion(@Body Map<String, Object> map);
    @POST("api/PaymentCodeInquiry") Observable<PaymentCodeInquiryBean> PaymentCodeInquiry();
    @POST("api/QueryHB") Observable<QueryHongBaoBean> QueryHB(@Query("status") String status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    @POST("api/ToReceiveRedEnvelope") Observable<ToReceiveRedEnvelopeBean> ToReceiveRedEnvelope(@Body Map<String, Object> map);
    @POST("api/RecenDeal") Observable<RecentDealBean> RecenDeal(@Query("type") String type);
    @POST("api/SumMoney") Observable<SumMoneyBean> SumMoney();
    @POST("api/QueryBann") Observable<BannerBean> QueryBann();
    @POST("api/SwitchStores") Observable<SwitchStoresBean> SwitchStores(@Body Map<String, Object> map);
    /**
     * Sends the ShopBeanUser as the JSON body; AddShop_ok is the caller.
     */
    @POST("api/addShop") Observable<AddStoreBean> addShop(@Body ShopBeanUser bean);
    @POST("api/f2FAuthor") Observable<AuthorizationBean> f2FAuthor();
}
