/*
 * Holds the process-wide login state for calls and builds the current user's own call profile.
 * setUserId and login record the id, and they drop a cached selfModel that belongs to a different
 * id. getSelfModel derives the identity from the stored UserVo. It then returns the cached
 * selfModel when its userId matches, otherwise the profile saved under per_profile_manager when
 * that matches, and otherwise the freshly built model. getAvatar maps any id to one of the
 * numbered default avatar names.
 */
package com.welverex.lrscada.mvp.ui.widget.trtccalling.model;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.model.entity.UserModel;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ValueUtils;

/**
 * 音视频通话的登录状态与本人信息
 */
public class CallingManager {
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each build an
     * instance.
     */
    private static CallingManager instance;
    private String userId = "";
    public boolean loggedIn;
    public boolean loginPending;
    /**
     * 登录 IM 后的本人资料（含签名 userSig）
     */
    public UserModel selfModel;

    public interface ActionCallback {
        void onSuccess();
    }

    public interface InviteCallback {
        void onInvite(UserModel model);
    }

    public interface OnLoginReadyCallback {
        void onLoginReady();
    }

    public static synchronized CallingManager getInstance() {
        if (instance == null) {
            instance = new CallingManager();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // 换了用户（或退出）时本人资料作废
        if (selfModel != null && !userId.equals(selfModel.userId)) {
            selfModel = null;
        }
    }

    public void login(String userId) {
        setUserId(userId);
        // Only the local flags change here; no network call is made, and loginPending is left
        // untouched.
        loggedIn = true;
    }

    /**
     * 本人：通话标识 trtcName，名称取真实姓名（没有时取登录名）；登录 IM 后的资料及保存过的资料（CallService 写入）
     * 属于当前用户时用它们
     */
    public UserModel getSelfModel() {
        UserModel model = new UserModel();
        model.userId = userId;
        // Reading the stored UserVo can throw while deserializing. In that case the model keeps
        // the plain userId, with no name or avatar.
        try {
            PreferenceHelper.getInstance(MyApplication.getAppContext());
            UserVo user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            if (user != null) {
                // trtcName takes priority over the passed id. For example, a stored trtcName "t1"
                // with userId "u1" gives a model id of "t1".
                model.userId = ValueUtils.isNotEmpty(user.getTrtcName()) ? user.getTrtcName() : userId;
                model.userName = ValueUtils.isNotEmpty(user.getRealName()) ? user.getRealName() : user.getLoginName();
                model.userAvatar = user.getHeaderPicUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The match uses the derived id (trtcName when present), not the raw userId field.
        if (selfModel != null && model.userId.equals(selfModel.userId)) {
            return selfModel;
        }
        UserModel saved = GsonUtils.fromJson(SPUtils.getInstance("per_profile_manager").getString("per_user_model"), UserModel.class);
        // A saved profile is adopted, and cached in selfModel, only when its userId matches the
        // derived id.
        if (saved != null && model.userId.equals(saved.userId)) {
            selfModel = saved;
            return saved;
        }
        return model;
    }

    /**
     * 默认头像编号对应的图片名
     */
    public String getDefaultAvatar(String index) {
        return "avatar" + index;
    }

    /**
     * 没有头像时按通话标识取默认头像
     */
    public static String getAvatar(String id) {
        // For example, a hash of -123 gives abs 123, and 123 % 10 = 3, plus 1 = 4, so the result
        // is "avatar4". The +1 shifts the remainder range 0–9 to 1–10.
        return getInstance().getDefaultAvatar(String.valueOf(Math.abs(id.hashCode()) % 10 + 1));
    }
}
