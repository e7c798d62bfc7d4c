// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK does not load here: a
// group creation asks the IM server (the IM part of the stub server, at the app's server address)
// for a new group with its name and members and answers its id on the main thread; the groups made
// on this device are kept in memory (the IM conversation list).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.util.AppUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GroupChatManagerKit {
    private static final List<GroupInfo> GROUPS = new ArrayList<>();

    public static void createGroupChat(GroupInfo groupInfo, IUIKitCallBack callBack) {
        List<String> accounts = new ArrayList<>();
        for (GroupMemberInfo member : groupInfo.getMemberDetails()) {
            accounts.add(member.getAccount());
        }
        FormBody form = new FormBody.Builder().add("name", groupInfo.getGroupName()).add("type", groupInfo.getGroupType())
                .add("members", String.join(",", accounts)).build();
        imServer("group/create", form, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object id) {
                groupInfo.setId((String) id);
                synchronized (GROUPS) {
                    GROUPS.add(groupInfo);
                }
                callBack.onSuccess(id);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.onError(module, errCode, errMsg);
            }
        });
    }

    /** The groups made so far (the IM conversation list). */
    public static List<GroupInfo> getGroups() {
        synchronized (GROUPS) {
            return new ArrayList<>(GROUPS);
        }
    }

    /** Posts to the IM server; its data (or its refusal) reaches the callback on the main thread. */
    public static void imServer(String path, FormBody form, IUIKitCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        String url = AppUtils.getServerUrl(TUIKit.getAppContext()) + "im/" + path;
        new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError("im", -1, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    if (reply.getInt("result") == BaseResponse.SUCCESS) {
                        main.post(() -> callBack.onSuccess(reply.optString("data")));
                    } else {
                        main.post(() -> callBack.onError("im", reply.optInt("result"), reply.optString("msg")));
                    }
                } catch (Exception e) {
                    main.post(() -> callBack.onError("im", -1, e.toString()));
                }
            }
        });
    }
}
