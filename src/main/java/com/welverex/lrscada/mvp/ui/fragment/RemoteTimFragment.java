/*
 * Hosts two child fragments in one container, a conversation list and the contact list, and
 * switches between them with two tab buttons; a third button opens the user and group creation
 * screen. initData creates both children into static fields, then adds and shows only the
 * conversation list. switchFragment hides the visible child, adds the other one on first use and
 * shows it. currentTab drives the tab highlight, which onStart re-applies, and currentIndex
 * remembers which child is visible. A "refresh_tab1" event is forwarded to the contact list as
 * "refresh_chat_user_list".
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.activity.CreateUserGroupActivity;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.ztimkit.conversation.ConversationFragment;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

public class RemoteTimFragment extends BaseFragment<RemoteAssistManagerPresenter> implements ChatContract.View2{
    @BindView(R.id.iv_tab_1)
    TextView tab1;

    @BindView(R.id.iv_tab_2)
    TextView tab2;

    @BindView(R.id.iv_add_more)
    ImageView mAddMore;

    // All of the Fragments
    private static Fragment[] fragments;
    /**
     * These are static, so all instances share them, and each run of initData replaces them.
     */
    private static ConversationFragment conversationFragment;
    private static RemoteTimChatViewFragment chatViewFragment;
    /**
     * Index into fragments of the child now shown; switchFragment needs it to know which child to
     * hide.
     */
    private int currentIndex = 0;
    /**
     * Either "tab_1" or "tab_2". onStart highlights tab 1 only for "tab_1" and tab 2 for any other
     * value.
     */
    private String currentTab = "tab_1";
    private static final String TAG = RemoteTimFragment.class.getSimpleName();


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Overridden directly, so this method inflates and binds the layout itself and registers with
     * EventBus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//注册到事件主线
        View view =inflater.inflate(R.layout.fragment_tab_tim_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (currentTab.equals("tab_1")){
            tab1.setBackgroundResource(R.drawable.shape_btn_push_on);
            tab2.setBackgroundResource(R.drawable.shape_btn_push_off);
        }else{
            tab1.setBackgroundResource(R.drawable.shape_btn_push_off);
            tab2.setBackgroundResource(R.drawable.shape_btn_push_on);
        }
    }

    @OnClick({R.id.iv_tab_1, R.id.iv_tab_2, R.id.iv_add_more})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_tab_1:
                currentTab = "tab_1";
                tab1.setBackgroundResource(R.drawable.shape_btn_push_on);
                tab2.setBackgroundResource(R.drawable.shape_btn_push_off);
                // switchFragment runs before currentIndex changes because it needs the old index
                // to hide the visible child. Tapping the active tab, for example
                // switchFragment(0,0), hides and shows the same child.
                switchFragment(currentIndex,0);
                currentIndex = 0;
                break;
            case R.id.iv_tab_2:
                // Posted before the switch, so the contact list also reloads when tab 2 is tapped
                // while it is already showing.
                EventBus.getDefault().post(new BaseEventVo(),"refresh_chat_user_list");
                currentTab = "tab_2";
                tab1.setBackgroundResource(R.drawable.shape_btn_push_off);
                tab2.setBackgroundResource(R.drawable.shape_btn_push_on);
                switchFragment(currentIndex,1);
                currentIndex = 1;
                break;
            case R.id.iv_add_more:
                intent = new Intent(getContext(), CreateUserGroupActivity.class);
                intent.putExtra("type","to_add_user");
                AppManager.getAppManager().startActivity(intent);
                break;
        }
    }

    /**
     * Works on the activity's fragment manager, the same one initData added the conversation list
     * to. commitAllowingStateLoss lets the switch go through even after the activity has saved its
     * state.
     */
    private void switchFragment(int lastIndex,int index){
        FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[lastIndex]);
        if (!fragments[index].isAdded()){
            transaction.add(R.id.iv_frag_layout,fragments[index]);
        }
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    @Subscriber(tag = "refresh_tab1") //订阅事件
    public void refreshData(BaseEventVo eventVo){
        Timber.tag(TAG).d("=======refresh_tab1=====");
        // Passes the event on under the tag that RemoteTimChatViewFragment subscribes to.
        EventBus.getDefault().post(new BaseEventVo(),"refresh_chat_user_list");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            conversationFragment = new ConversationFragment();
            chatViewFragment = new RemoteTimChatViewFragment();
            // The order must match the tab indices: 0 for tab 1 and 1 for tab 2.
            fragments = new Fragment[] { conversationFragment, chatViewFragment };
            // Default is conversationFragment
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.iv_frag_layout, conversationFragment)
                    .show(conversationFragment)
                    .commit();
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Presenter results are not shown here; this callback does nothing.
     */
    @Override
    public void showData(Map<String, Object> map) {

    }

    @Override
    public void showMessage(String message) {
        ToastUtil2.showToast(mContext, message);
    }
}
