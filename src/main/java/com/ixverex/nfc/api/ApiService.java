/*
 * Declares the server endpoints as a Retrofit interface whose proxy is built by Api.getDefault.
 * Every method is a form-encoded POST to a path under /backend/api/, and the leading slash makes
 * Retrofit resolve it from the root of the host given by ApiConstants.getHost. Each takes a
 * Cache-Control value, normally Api.getCacheControl(), plus a map of form fields. Each returns an
 * RxJava Observable that makes the request on subscription and emits the Gson-parsed body. OkHttp
 * caches only GET responses, so an offline call forced to the cache finds nothing stored and gets
 * OkHttp's 504 reply.
 */
package com.ixverex.nfc.api;

import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 网络请求接口统一管理类
 */
public interface ApiService {
    /**
     * Each map entry becomes one form field through its toString. Retrofit rejects a null key or
     * value with IllegalArgumentException, and a null cacheControl just omits the header.
     */
    @FormUrlEncoded
    @POST("/backend/api/loginByPhoneNumber.json")
    Observable<BaseDataListBean> getLoginData(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    /**
     * This is the first of 8 calls returning BaseDataArrayBean; 20 return BaseDataListBean and 2
     * return BaseDataStringBean. The endpoint sets the response wrapper, not the method's prefix.
     */
    @FormUrlEncoded
    @POST("/backend/api/getVisitorList.json")
    Observable<BaseDataArrayBean> getUserListInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/updateVisitorRemark.json")
    Observable<BaseDataListBean> getUpdateVisitorRemark(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getUserInfo.json")
    Observable<BaseDataListBean> getUserInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    /**
     * The server sees only the path, so this method posts to getSupplierByUserId, and
     * getByIdCompany below posts to getCompanyByUserId.
     */
    @FormUrlEncoded
    @POST("/backend/api/getSupplierByUserId.json")
    Observable<BaseDataArrayBean> getByIdBoss(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getCompanyByUserId.json")
    Observable<BaseDataArrayBean> getByIdCompany(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/saveVisitor.json")
    Observable<BaseDataListBean> addVisitorListInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    /**
     * Supplier and company records each have an insert path and a separate update path, paired in
     * the four methods starting here.
     */
    @FormUrlEncoded
    @POST("/backend/api/insertSupplier.json")
    Observable<BaseDataListBean> addBossInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/updateSupplier.json")
    Observable<BaseDataListBean> editBossInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/insertCompany.json")
    Observable<BaseDataListBean> addCompanyInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/updateCompany.json")
    Observable<BaseDataListBean> editCompanyInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getExportPassword.json")
    Observable<BaseDataListBean> getExportPasswordInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    /**
     * Posts to exportDeletePassword.json. With getExportPasswordInfo above and
     * updateExportPasswordInfo below, it forms the export-password group, and all three return
     * BaseDataListBean.
     */
    @FormUrlEncoded
    @POST("/backend/api/exportDeletePassword.json")
    Observable<BaseDataListBean> getCheckExportPasswordInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/updateExportPassword.json")
    Observable<BaseDataListBean> updateExportPasswordInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/deleteVisitor.json")
    Observable<BaseDataListBean> getDeleteVisitorData(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    /**
     * Despite the get prefix, this posts to wxPayCallBack.json, and its result arrives as
     * BaseDataListBean.
     */
    @FormUrlEncoded
    @POST("/backend/api/wxPayCallBack.json")
    Observable<BaseDataListBean> getWxPayInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    /**
     * One of only two calls returning BaseDataStringBean; the other is getShareInviteUrlList.
     */
    @FormUrlEncoded
    @POST("/backend/api/getTbUrl.json")
    Observable<BaseDataStringBean> getTbUrlData(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/regist.json")
    Observable<BaseDataListBean> getRegisterData(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/logOut.json")
    Observable<BaseDataListBean> getOutLoginData(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getAllCombo.json")
    Observable<BaseDataArrayBean> getAllRechargeComboInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/record.json")
    Observable<BaseDataListBean> getRechargeInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getQuestionAnswer.json")
    Observable<BaseDataArrayBean> getQuestionAnswer(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getInviteUrl.json")
    Observable<BaseDataStringBean> getShareInviteUrlList(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    /**
     * The invitee list and the invitee recharge log both return BaseDataArrayBean, while the
     * per-user invitee info below returns BaseDataListBean.
     */
    @FormUrlEncoded
    @POST("/backend/api/getInvitee.json")
    Observable<BaseDataArrayBean> getShareInviteeList(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getInviteeRechargeLog.json")
    Observable<BaseDataArrayBean> getShareRechargeList(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getUserAccountInfo.json")
    Observable<BaseDataListBean> getUserAccountInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getInviteeInfoByUser.json")
    Observable<BaseDataListBean> getUserPayInformationInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/applyWithdrawal.json")
    Observable<BaseDataListBean> getApplyWithdrawal(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    /**
     * A withdrawal is applied for through a single-record call above and listed here as an array.
     */
    @FormUrlEncoded
    @POST("/backend/api/getWithdrawalByUserId.json")
    Observable<BaseDataArrayBean> getWithdrawalByUserId(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("/backend/api/getCode.json")
    Observable<BaseDataListBean> getVerifyCode(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, Object> fieldMap);

}
