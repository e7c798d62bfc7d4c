/*
 * Declares the app's backend HTTP calls as a Retrofit interface, so each method becomes one
 * request and each call site gets an RxJava Observable of the decoded reply. Most methods are
 * form-encoded POSTs whose fields come from a caller-built Map, so the key names the server
 * expects are set by the caller and not checked here. Upload methods are multipart and take a
 * PartMap of text parts plus one file part. Replies are wrapped in BaseResponse, except the chat
 * file upload, which uses ChatMsgResponse. A few methods send a Domain-Name header with value
 * LR_URL instead of the form content-type header.
 */
package com.welverex.lrscada.mvp.model.api.service;

import com.welverex.lrscada.mvp.model.api.service.custom.ChatMsgResponse;
import com.welverex.lrscada.mvp.model.entity.AppConfigVo;
import com.welverex.lrscada.mvp.model.entity.ChatGroupInfoVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.CostReportDataVo;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorListVo;
import com.welverex.lrscada.mvp.model.entity.DevicePositionVo;
import com.welverex.lrscada.mvp.model.entity.DeviceStatusDetailVo;
import com.welverex.lrscada.mvp.model.entity.DevicesErrorVo;
import com.welverex.lrscada.mvp.model.entity.KeyValueVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceDetailVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeListVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.model.entity.NoticeSettingVo;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.entity.VideoListItemVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface CommonService {
    String HEADERS = "Content-Type: application/x-www-form-urlencoded";

    /**
     * 翻译接口
     *
     * @param params
     * @return
     */
    @Headers("Domain-Name:LR_URL")
    @FormUrlEncoded
    @POST("/app/userchat/fanyiNew.htm")
    Observable<BaseResponse<String>> userChatFanyiNew(@FieldMap Map<String, Object> params);

    /**
     * 获取成本申报信息
     *
     * @param params
     * @return
     */
    @Headers({HEADERS})
    @FormUrlEncoded
    @POST("app/cost/get_cost_report_data.htm")
    Observable<BaseResponse<CostReportDataVo>> getReportData(@FieldMap Map<String, Object> params);

    /**
     * 成本申报，保存原料接口
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/cost/save_material.htm")
    Observable<BaseResponse<String>> saveMaterial(@FieldMap Map<String, Object> params);

    /**
     * 获取成本申报数据
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/reportform/get_cost_report.htm")
    Observable<BaseResponse<List<CostReportsVo>>> getCostReport(@FieldMap Map<String, Object> params);

    /**
     * 工作报表--生产线日常维护记录报表
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/reportform/get_maintenance_record.htm")
    Observable<BaseResponse<List<MaintenanceRecordReportVo>>> getMaintenanceRecord(@FieldMap Map<String, Object> params);

    /**
     * 工作报表--生产报表
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/reportform/get_production_report.htm")
    Observable<BaseResponse<List<ProductionReportVo>>> getProductionReport(@FieldMap Map<String, Object> params);

    /**
     * 根据id获取设备，配线间，产品线信息
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/deviceInfo/production_line_list.htm")
    Observable<BaseResponse<DeviceMonitorListVo>> productionLineList(@FieldMap Map<String, Object> params);

    /**
     * wap 视频列表
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/deviceInfo/wap_vide_list.htm")
    Observable<BaseResponse<List<VideoListItemVo>>> getWapVideoList(
            @FieldMap Map<String, Object> params);

    /**
     * 获取设备诊断错误数据
     *
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/deviceInfo/get_devices_error.htm")
    Observable<BaseResponse<DevicesErrorVo>> getDevicesError(@FieldMap Map<String, Object> params);

    /**
     * 获取设备数据
     *
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/deviceInfo/get_devices_detail.htm")
    Observable<BaseResponse<DeviceStatusDetailVo>> getDevicesDetail(@FieldMap Map<String, Object> params);

    /**
     * 获取设备寿命详情
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/deviceInfo/maintenance_details.htm")
    Observable<BaseResponse<MaintenanceDetailVo>> getMaintenanceDetails(
            @FieldMap Map<String, Object> params);

    /**
     * 头像上传
     *
     * @param param
     * @param fileParams
     * @return
     */
    @Multipart
    @POST("/app/userchat/update_head_pic.htm")
    Observable<BaseResponse<String>> uploadHeadPicFile(@PartMap Map<String, RequestBody> param,
                                                       @Part MultipartBody.Part fileParams);

    /**
     * 查询设备常修保养相关内容
     *
     * @param params
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/deviceInfo/get_maintenance_life.htm")
    Observable<BaseResponse<MaintenanceLifeListVo>> getMaintenanceLife(@FieldMap Map<String, Object> params);

    /**
     * 查询所有公司列表
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/common/get_all_company.htm")
    Observable<BaseResponse<List<SelectCondtionVo>>> getAllCompany(@FieldMap Map<String, Object> params);

    /**
     * 查询某一公司下工厂列表
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/common/get_all_factory.htm")
    Observable<BaseResponse<List<SelectCondtionVo>>> getAllFactory(@FieldMap Map<String, Object> params);

    /**
     * 查询某一工厂下车间列表
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/common/get_production_line_by_factory_id.htm")
    Observable<BaseResponse<List<SelectCondtionVo>>> getProductionLineList(@FieldMap Map<String, Object> params);

    /**
     * 查询某一产品线下设备列表
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/common/get_device_position.htm")
    Observable<BaseResponse<List<DevicePositionVo>>> getDevicePositionList(@FieldMap Map<String, Object> params);

    /**
     * 获取设备运行日期
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/common/get_device_run_date.htm")
    Observable<BaseResponse<List<KeyValueVo>>> getDeviceRunDateList(@FieldMap Map<String, Object> params);

    /**
     * 登录
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("app/user/login.htm")
    Observable<BaseResponse<UserVo>> login(@FieldMap Map<String, Object> params);

    /**
     * 获取信息通知开关信息
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/user/get_notice_setting_info.htm")
    Observable<BaseResponse<NoticeSettingVo>> getNoticeSettingInfo(@FieldMap Map<String, Object> params);

    /**
     * 设置信息通知开关信息
     *
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/user/notice_msg_setting.htm")
    Observable<BaseResponse<String>> noticeMsgSetting(@FieldMap Map<String, Object> params);

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/update_password.htm")
    Observable<BaseResponse<String>> updatePassword(@FieldMap Map<String, Object> params);

    /**
     *
     *退出登陆
     * @param params
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/user/logout.htm")
    Observable<BaseResponse<String>> userLogout(@FieldMap Map<String, Object> params);

    /**
     * 上班指定车间
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/user/update_worktype.htm")
    Observable<BaseResponse<String>> userWorkType(@FieldMap Map<String, Object> params);


    /**
     * 消息撤回
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/app/userchat/recall_msg.htm ")
    Observable<BaseResponse<String>> msgReturn(@FieldMap Map<String, Object> params);


    /**
     * 修改群信息
     *
     * @return
     */

    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/userchat/updateGroupInfo.htm ")
    Observable<BaseResponse<String>> updateGroupInfo(@FieldMap Map<String, Object> params);


    /*
     * 添加/删除 群成员
     * */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/userchat/add_or_delete_groupmembers.htm")
    Observable<BaseResponse<String>> addOrDeleteChatGroupMember(
            @FieldMap Map<String, Object> params);

    /**
     * 聊天文件上传
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("/app/userchat/uploadFile.htm")
    Observable<ChatMsgResponse<String>> uploadRadioFile(@PartMap Map<String, RequestBody> params,
                                                        @Part MultipartBody.Part imgUrl);

    /**
     * 发送聊天消息
     *
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/userchat/addNewUserChat.htm")
    Observable<BaseResponse<ChatVo>> addUserChat(@FieldMap Map<String, Object> params);

    /**
     * 获取所有群聊和单对单聊天记录
     *
     * @return
     */
    @Headers(HEADERS)
    @FormUrlEncoded
    @POST("/app/userchat/getAllContent.htm")
    Observable<BaseResponse<List<ChatVo>>> getAllContent(@FieldMap Map<String, Object> params);


    /**
     * 发送视频消息
     *
     * @return
     */

    @FormUrlEncoded
    @POST("/app/userchat/sendVideoMsg.htm")
    Observable<BaseResponse<String>> sendVideoMsg(@FieldMap Map<String, Object> params);


    /**
     * 用户获取用户列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(HEADERS)
    @POST("/app/userchat/getAllUserList.htm")
    Observable<BaseResponse<List<ChatUserVo>>> getAllUserList(@FieldMap Map<String, Object> params);


    /**
     * 用户获取用户列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(HEADERS)
    @POST("/app/userchat/getImUserList.htm")
    Observable<BaseResponse<List<ChatUserVo>>> getImUserList(@FieldMap Map<String, Object> params);


    /**
     * 获取群组信息
     *
     * @return
     */

    @FormUrlEncoded
    @Headers(HEADERS)
    @POST("/app/userchat/get_base_user_chat_group.htm")
    Observable<BaseResponse<ChatGroupInfoVo>> getChatGroupInfo(@FieldMap Map<String, Object> params);

    /**
     * 保存新群信息
     *
     * @return
     */

    @FormUrlEncoded
    @Headers(HEADERS)
    @POST("/app/userchat/saveUserChatGroup.htm")
    Observable<BaseResponse<String>> saveUserChatGroup(@FieldMap Map<String, Object> params);

    /**
     * 获取应用配置
     *
     * @return
     */

    @FormUrlEncoded
    @POST("/app/common/get_app_config.htm ")
    Observable<BaseResponse<AppConfigVo>> getAppConfi(@FieldMap Map<String, Object> params);


    /**
     * 统计未读聊天消息
     *
     * @return
     */

    @FormUrlEncoded
    @Headers(HEADERS)
    @POST("/app/userchat/count_user_chat_unread.htm")
    Observable<BaseResponse<String>> countUserChatUnread(@FieldMap Map<String, Object> params);


    /**
     * 删除群组
     */
    @FormUrlEncoded
    @Headers(HEADERS)
    @POST("/app/userchat/delete_user_chat_group_by_name.htm")
    Observable<BaseResponse<String>> deleteChatGroup(@FieldMap Map<String, Object> params);


    /**
     * 获取在线用户
     *
     * @return
     */

    @FormUrlEncoded
    @Headers(HEADERS)
    @POST("/app/userchat/getOnlineUserChatNew.htm")
    Observable<BaseResponse<List<ChatUserVo>>> getOnlineUserChatNew(@FieldMap Map<String, Object> params);


    /**
     * 通过登录名获取呼叫用户名称
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("Domain-Name:LR_URL")
    @POST("/app/userchat/getUserByLoginName.htm")
    Observable<BaseResponse<String>> getUserByLoginName(@FieldMap Map<String, Object> params);

    /**
     * 通过 TRTCId 获取呼叫用户名称
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("Domain-Name:LR_URL")
    @POST("/app/userchat/getUserByTrctName.htm")
    Observable<BaseResponse<String>> getCallNameByTRTCId(@FieldMap Map<String, Object> params);

    /**
     * 语音上传
     *
     * @return
     */
    @Headers("Domain-Name:LR_URL")
    @Multipart
    @POST("/app/userchat/audioUpload.htm")
    Observable<BaseResponse<String>> userChatAudioUpload(@PartMap Map<String, RequestBody> params,
                                                         @Part MultipartBody.Part imgUrl);

}
