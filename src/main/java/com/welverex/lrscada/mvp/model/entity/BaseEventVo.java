/*
 * A mutable carrier for chat and file-transfer details. It is filled through setters and read back
 * through getters, with no constructor logic, no validation and no link between fields. Every
 * setter stores its argument as given, and every getter returns the stored reference. So objects
 * such as the ChatVo, the user list, the Uri and param are shared with whoever set them. Object
 * fields that were never set read as null, and newMsgCount reads as 0.
 */
package com.welverex.lrscada.mvp.model.entity;

import android.net.Uri;

import java.util.List;

public class BaseEventVo {
    //用户ID
    private String userId;
    //群聊id
    private String userChatGroupId;
    //用户登录名
    private String userLoginName;
    //接收人登录名
    private String receiveUsersLoginName;
    //消息id
    private String msgId;
    //消息类型
    private String msgType;
    //消息录制时间
    private String recordTime;
    //图片,文件路径
    private String picUrl;
    //视屏封面路径
    private String videoImg;
    //消息内容
    private String addChatContent;
    //消息新消息数量
    private int newMsgCount;
    //选中的用户名
    private String selectUserName;
    //消息详情
    private ChatVo chatVo;
    //群聊名称
    private String groupName;
    //群user数据
    private List<ChatUserVo> chatUserVoList;
    //是否是群聊
    private String VAType;
    //聊天类型
    private String addChatType;
    //文件类型
    private String fileUploadType;
    //文件路径
    private String fileUploadPath;
    //消息类型
    private String messageType;
    //群聊ID
    private String groupId;
    //语音存储的录音路径
    private String filePath;
    //回调的页面的eventBus
    private String callBackEventBusStr;
    //参数
    private Object param;
    //要发送文件的UrI
    private Uri fileUri;
    //文件地址
    private String fileUrl;

    /**
     * userChatGroupId and groupId are two separate fields, and setting one leaves the other
     * unchanged, so a reader must use the same one the writer filled.
     */
    public void setUserChatGroupId(String userChatGroupId) {
        this.userChatGroupId = userChatGroupId;
    }

    public String getUserChatGroupId() {
        return userChatGroupId;
    }

    /**
     * param is typed as Object, so a reader has to cast it to whatever type the sender stored, and
     * a wrong cast fails with ClassCastException at the reader.
     */
    public void setParam(Object param) {
        this.param = param;
    }

    public Object getParam() {
        return param;
    }

    /**
     * The string is only stored here; nothing in this class looks it up or posts to it.
     */
    public void setCallBackEventBusStr(String callBackEventBusStr) {
        this.callBackEventBusStr = callBackEventBusStr;
    }

    public String getCallBackEventBusStr() {
        return callBackEventBusStr;
    }

    /**
     * Holds the Uri reference itself, not a copy. It sits alongside filePath, fileUrl,
     * fileUploadPath and picUrl, which are all independent, and none is derived from another.
     */
    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setChatVo(ChatVo chatVo) {
        this.chatVo = chatVo;
    }

    public ChatVo getChatVo() {
        return chatVo;
    }

    /**
     * The list is stored by reference, so later additions or removals by the caller also show up
     * through getChatUserVoList.
     */
    public void setChatUserVoList(List<ChatUserVo> chatUserVoList) {
        this.chatUserVoList = chatUserVoList;
    }

    public List<ChatUserVo> getChatUserVoList() {
        return chatUserVoList;
    }

    public String getReceiveUsersLoginName() {
        return receiveUsersLoginName;
    }

    public void setReceiveUsersLoginName(String receiveUsersLoginName) {
        this.receiveUsersLoginName = receiveUsersLoginName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFileUploadType() {
        return fileUploadType;
    }

    public void setFileUploadType(String fileUploadType) {
        this.fileUploadType = fileUploadType;
    }

    public String getFileUploadPath() {
        return fileUploadPath;
    }

    public void setFileUploadPath(String fileUploadPath) {
        this.fileUploadPath = fileUploadPath;
    }

    /**
     * msgType and messageType are distinct fields with no syncing between them, so a value set
     * through one setter is not visible through the other getter.
     */
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Stored as a String rather than a boolean, so the caller decides what text marks a group
     * chat.
     */
    public void setVAType(String VAType) {
        this.VAType = VAType;
    }

    public String getVAType() {
        return VAType;
    }

    public void setAddChatType(String addChatType) {
        this.addChatType = addChatType;
    }

    public String getAddChatType() {
        return addChatType;
    }

    public void setAddChatContent(String addChatContent) {
        this.addChatContent = addChatContent;
    }

    public String getAddChatContent() {
        return addChatContent;
    }

    /**
     * A primitive int, so an object that never had this set reports 0 new messages rather than
     * null.
     */
    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setSelectUserName(String selectUserName) {
        this.selectUserName = selectUserName;
    }

    public String getSelectUserName() {
        return selectUserName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
