/*
 * Mutable message record that moves between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair. The parcel holds twenty strings with no names or count, so
 * reading back depends entirely on matching the writer's order. Android rebuilds instances through
 * CREATOR. Every field is a plain string, including times, flags and the group id, and no method
 * parses or validates them.
 */
package com.welverex.lrscada.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat message. Every field is a String and may be null. Passed between screens as a
 * Parcelable; every field is written and read back in the same order.
 */
public class ChatVo implements Parcelable {
    private String id;
    private String addTime;//yyyy-MM-dd HH:mm:ss
    private String content;
    private String fileUrl;
    private String headerPicUrl;
    private String imgUrl;
    private String localFileUrl;//下载后的本地文件路径
    private String messageType;//TEXT / IMG / VIDEO / VOICE / FILE
    private String realName;
    private String recallFlag;//0 未撤回 / 1 已撤回
    private String recordTime;//语音时长（秒）
    private String sendUsersLoginName;
    private String receiveUsersLoginName;
    private String showTrans;//0 / 1 已翻译
    private String videoChatType;//0 视频通话 / 1 音频通话
    private String videoImg;
    private String videoUrl;
    private String wavUrl;
    private String userChatGroupId;
    private String downLoadStatus;//DOWNLOAD / SUCCESS

    /**
     * Kept alongside the Parcel constructor for callers that build a message through setters.
     * Every field starts null.
     */
    public ChatVo() {
    }

    /**
     * Protected, so subclasses can reuse it. Adding a field means adding a readString here and a
     * writeString in writeToParcel at the same position. Example: if a value were written after id
     * but not read here, addTime would receive that value and each later field would take its
     * neighbour's.
     */
    protected ChatVo(Parcel in) {
        id = in.readString();
        addTime = in.readString();
        content = in.readString();
        fileUrl = in.readString();
        headerPicUrl = in.readString();
        imgUrl = in.readString();
        localFileUrl = in.readString();
        messageType = in.readString();
        realName = in.readString();
        recallFlag = in.readString();
        recordTime = in.readString();
        sendUsersLoginName = in.readString();
        receiveUsersLoginName = in.readString();
        showTrans = in.readString();
        videoChatType = in.readString();
        videoImg = in.readString();
        videoUrl = in.readString();
        wavUrl = in.readString();
        userChatGroupId = in.readString();
        downLoadStatus = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling. Renaming it or
     * narrowing its visibility breaks reading a ChatVo from a Bundle or Intent.
     */
    public static final Creator<ChatVo> CREATOR = new Creator<ChatVo>() {
        @Override
        public ChatVo createFromParcel(Parcel in) {
            return new ChatVo(in);
        }

        @Override
        public ChatVo[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new ChatVo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so null fields survive
        // the round trip.
        dest.writeString(id);
        dest.writeString(addTime);
        dest.writeString(content);
        dest.writeString(fileUrl);
        dest.writeString(headerPicUrl);
        dest.writeString(imgUrl);
        dest.writeString(localFileUrl);
        dest.writeString(messageType);
        dest.writeString(realName);
        dest.writeString(recallFlag);
        dest.writeString(recordTime);
        dest.writeString(sendUsersLoginName);
        dest.writeString(receiveUsersLoginName);
        dest.writeString(showTrans);
        dest.writeString(videoChatType);
        dest.writeString(videoImg);
        dest.writeString(videoUrl);
        dest.writeString(wavUrl);
        // This is a String here, while ChatUserVo holds userChatGroupId as an Integer, so moving
        // the value between the two needs an explicit conversion.
        dest.writeString(userChatGroupId);
        // Last on both sides. A field appended after it must also be read last in the Parcel
        // constructor.
        dest.writeString(downLoadStatus);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public void setHeaderPicUrl(String headerPicUrl) {
        this.headerPicUrl = headerPicUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalFileUrl() {
        return localFileUrl;
    }

    public void setLocalFileUrl(String localFileUrl) {
        this.localFileUrl = localFileUrl;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRecallFlag() {
        return recallFlag;
    }

    public void setRecallFlag(String recallFlag) {
        this.recallFlag = recallFlag;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getSendUsersLoginName() {
        return sendUsersLoginName;
    }

    public void setSendUsersLoginName(String sendUsersLoginName) {
        this.sendUsersLoginName = sendUsersLoginName;
    }

    public String getReceiveUsersLoginName() {
        return receiveUsersLoginName;
    }

    public void setReceiveUsersLoginName(String receiveUsersLoginName) {
        this.receiveUsersLoginName = receiveUsersLoginName;
    }

    public String getShowTrans() {
        return showTrans;
    }

    public void setShowTrans(String showTrans) {
        this.showTrans = showTrans;
    }

    public String getVideoChatType() {
        return videoChatType;
    }

    public void setVideoChatType(String videoChatType) {
        this.videoChatType = videoChatType;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWavUrl() {
        return wavUrl;
    }

    public void setWavUrl(String wavUrl) {
        this.wavUrl = wavUrl;
    }

    public String getUserChatGroupId() {
        return userChatGroupId;
    }

    public void setUserChatGroupId(String userChatGroupId) {
        this.userChatGroupId = userChatGroupId;
    }

    public String getDownLoadStatus() {
        return downLoadStatus;
    }

    /**
     * Setters store the value as given, and nothing checks it against the values listed in the
     * field comments.
     */
    public void setDownLoadStatus(String downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }
}
