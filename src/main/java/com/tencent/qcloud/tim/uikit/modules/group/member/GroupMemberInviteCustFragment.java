/*
 * Builds the screen for adding members to a group, reading the group from the "groupInfo" fragment
 * argument. On open it shows a loading dialog and posts a signed form request for all users.
 * responseCallBack parses the reply into GroupChatVo items and hands them to a new
 * GroupMemberInviteAdapter on the UI thread. Text typed in the search box is passed to the
 * adapter's filter. The right title button invites the checked users through GroupInfoProvider,
 * then posts an updateGroupInfo request and returns to the previous page.
 */
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hb.dialog.dialog.LoadingDialog;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.custom.ContentSearchLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupChatVo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.utils.OkHttpUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMemberInviteCustFragment extends BaseFragment {

    private final static String TAG = "GroupMemberInviteCustFragment";
    private View mBaseView;
    private GroupInfo mGroupInfo;
    private TitleBarLayout mTitleBar;
    /**
     * Holds the adapter's selection list itself once the right button is pressed, not a copy.
     */
    List<String> mInviteMembers = new ArrayList<>();
    RecyclerView recyclerView;
    ContentSearchLayout searchLayout;
    LoadingDialog loadingDialog;
    /**
     * The list owned by the adapter after loading; searching clears and refills it in place.
     */
    List<GroupChatVo> chatVoList;
    GroupMemberInviteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBaseView = inflater.inflate(R.layout.tim_group_member_invite_layout, container, false);
        initView();
        initListener();
        initData();
        return mBaseView;
    }

    public void initListener() {
        searchLayout.getIvSearchInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 成员列表到达前没有可过滤的
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private OkHttpUtils.ResponseCallBack responseCallBack = new OkHttpUtils.ResponseCallBack() {
        @Override
        public void onSuccess(String result) {
            // A reply whose "result" is not BaseResponse.SUCCESS closes the loading dialog and
            // toasts the server's "msg" text.
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.getInteger("result") != BaseResponse.SUCCESS) {
                onFailed();
                ToastUtil.toastLongMessage(jsonObject.getString("msg"));
                return;
            }

            JSONArray jsonArray = null;
            // "data" may arrive as a JSON array, as a string holding a JSON array, or as another
            // object converted with toJSON. All three end up as one JSONArray.
            Object chatVos = jsonObject.get("data");
            if (chatVos instanceof JSONArray) {
                jsonArray = (JSONArray) chatVos;
            } else if (chatVos instanceof String) {
                jsonArray = (JSONArray) JSON.parse((String) chatVos);
            } else {
                jsonArray = (JSONArray) JSONObject.toJSON(chatVos);
            }

            if (null == jsonArray) {
                onFailed();
                return;
            }

            // Each array element must be a JSON object; it is re-serialized and mapped onto
            // GroupChatVo.
            chatVoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject chatInfo = (JSONObject) jsonArray.get(i);
                GroupChatVo chatVo = JSONObject.parseObject(chatInfo.toJSONString(), GroupChatVo.class);
                chatVoList.add(chatVo);
            }

            // 已返回上一页时不再显示
            if (getActivity() == null) {
                return;
            }
            // setSimpleAdapter touches views, so it is posted to the UI thread instead of running
            // in this callback's thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSimpleAdapter(chatVoList);
                }
            });
        }

        // 没拿到成员列表：关掉加载框
        @Override
        public void onFailed() {
            // The dialog is only closed while still attached; once detached, getActivity is null
            // and nothing runs.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        }

        @Override
        public void onLoading(int progress) {

        }
    };

    // 更新群资料的回复不是成员列表，不交给列表的回调
    private OkHttpUtils.ResponseCallBack updateCallBack = new OkHttpUtils.ResponseCallBack() {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onLoading(int progress) {
        }
    };

    private void initView() {
        // The dialog stays up until setSimpleAdapter or responseCallBack.onFailed dismisses it.
        showLoading(getActivity(), "请稍后...");
        mTitleBar = mBaseView.findViewById(R.id.group_invite_title_bar);
        searchLayout = mBaseView.findViewById(R.id.iv_search_title_bar);
        mTitleBar.setTitle(getContext().getString(R.string.sure),
                ITitleBarLayout.POSITION.RIGHT);
        mTitleBar.setTitle(getContext().getString(R.string.add_group_member),
                ITitleBarLayout.POSITION.MIDDLE);
        // Colors the right "sure" title with an opaque ARGB value and hides the right icon, so
        // only the text acts as the button.
        mTitleBar.getRightTitle().setTextColor(0xFF0000FF);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 成员列表到达前还没有可邀请的人
                if (adapter == null) {
                    return;
                }
                // Pressing with nothing checked does nothing.
                mInviteMembers = adapter.getSelectContIds();
                if (mInviteMembers.size() <= 0) {
                    return;
                }
                // The provider is loaded with this group before inviting, so the invite targets
                // mGroupInfo.
                GroupInfoProvider groupInfoProvider = new GroupInfoProvider();
                groupInfoProvider.loadGroupInfo(mGroupInfo);
                groupInfoProvider.inviteGroupMembers(mInviteMembers, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        try {

                            HashMap<String,Object> paramMap = new HashMap<String,Object>();

                            // Identity values come from shared preferences; user_id and role_id
                            // fall back to the empty string.
                            String user_id=(String)SPUtils.getInstance(getActivity()).get("user_id","");
                            String role_id=(String)SPUtils.getInstance(getActivity()).get("role_id","");
                            String userEncrypt = (String)SPUtils.getInstance(getActivity()).getObject("userEncrypt");
                            String userPushToken= (String)SPUtils.getInstance(getActivity()).getObject("userPushToken");

                            paramMap.put("groupId",mGroupInfo.getId());
                            paramMap.put("userId", user_id);
                            paramMap.put("roleId", role_id);
                            paramMap.put("userEncrypt", userEncrypt);
                            paramMap.put("userPushToken", userPushToken);
                            // The sign is computed from the map before accessKeyId and language
                            // are added, so it covers only groupId and the four identity fields.
                            paramMap.put("sign",TUIKitUtils.getSign(paramMap));
                            paramMap.put("accessKeyId","YOUR_ACCESS_KEY_ID");
                            paramMap.put("language","简体中文");

                            OkHttpUtils okHttp=new OkHttpUtils();
                            okHttp.setResponseCallBack(updateCallBack);
                            // After a successful invite the group info update is posted with no
                            // file, and its reply goes to updateCallBack. A string result from the
                            // invite is shown as the toast; otherwise the generic success text is
                            // shown.
                            okHttp.requestFormDataWithFile(AppUtils.getServerUrl(getActivity()) + "app/userchat/updateGroupInfo.htm",paramMap,null);

                            if (data instanceof String) {
                                ToastUtil.toastLongMessage(data.toString());
                            } else {
                                ToastUtil.toastLongMessage(getContext().getString(R.string.invite_suc));
                            }
                            // Clearing here also empties the adapter's selection, since both names
                            // refer to the same list.
                            mInviteMembers.clear();
                            backward();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Failure toast appends the code and message, for example the fail text
                        // followed by "10007=msg".
                        ToastUtil.toastLongMessage(getContext().getString(R.string.invite_fail)+errCode+"="+errMsg);
                    }
                });

            }
        });

        // The fragment needs arguments carrying a serializable GroupInfo under "groupInfo".
        mGroupInfo = (GroupInfo) getArguments().getSerializable("groupInfo");
        recyclerView = mBaseView.findViewById(R.id.iv_recyclerview);
    }

    @SuppressLint("LongLogTag")
    private void initData() {
        OkHttpUtils okHttp=new OkHttpUtils();
        okHttp.setResponseCallBack(responseCallBack);

        try {

            HashMap<String,Object> paramMap = new HashMap<String,Object>();

            String user_id=(String)SPUtils.getInstance(getActivity()).get("user_id","");
            String role_id=(String)SPUtils.getInstance(getActivity()).get("role_id","");
            String userEncrypt = (String)SPUtils.getInstance(getActivity()).getObject("userEncrypt");
            String userPushToken= (String)SPUtils.getInstance(getActivity()).getObject("userPushToken");

            paramMap.put("userId", user_id);
            paramMap.put("roleId", role_id);
            paramMap.put("userEncrypt", userEncrypt);
            paramMap.put("userPushToken", userPushToken);
            // As in the update request, the sign covers only the four identity fields put before
            // it.
            paramMap.put("sign",TUIKitUtils.getSign(paramMap));
            paramMap.put("accessKeyId","YOUR_ACCESS_KEY_ID");
            paramMap.put("language","简体中文");

            okHttp.requestFormDataWithFile(AppUtils.getServerUrl(getActivity()) + "app/userchat/getAllUserList.htm",paramMap,null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void setSimpleAdapter(List<GroupChatVo> mChatVoList) {

        // Each successful load builds a new adapter, so any earlier selection is discarded with
        // the old one.
        adapter = new GroupMemberInviteAdapter(mChatVoList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        hideLoading();
    }

    public void showLoading(Context context, String msg) {
        // A new dialog is created on every call, and loadingDialog keeps only the latest.
        loadingDialog = new LoadingDialog(context);
        //点击空白区域是否可以取消弹框
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Guards against hiding before showLoading has ever run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
