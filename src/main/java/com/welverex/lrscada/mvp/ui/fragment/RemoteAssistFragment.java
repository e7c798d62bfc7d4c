/*
 * Hosts the remote-assist tab: it inflates its layout, binds the title bar through ButterKnife,
 * and in initData creates a chat-user-list fragment and a top fragment and shows each in its own
 * container. It registers with EventBus each time its view is built. It relays the "refresh_tab1"
 * event as a "refresh_chat_user_list" post, so refresh requests reach listeners of that tag. The
 * title bar's right icon opens CreateUserGroupActivity with type "to_add_user". initData uses
 * titleBarActivity, which only ButterKnife.bind in initView fills, so initView has to run first.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.integration.AppManager;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.activity.CreateUserGroupActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.util.ToastUtil2;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

public class RemoteAssistFragment extends BaseFragment<RemoteAssistManagerPresenter> implements ChatContract.View2 {

    /**
     * Filled from R.id.title_bar by the generated binding when initView calls ButterKnife.bind,
     * and cleared again when that binding is unbound.
     */
    @BindView(R.id.title_bar)
    CustomTitleBarActivity titleBarActivity;
    private static final String TAG = RemoteAssistFragment.class.getSimpleName();

    /**
     * These are static, so every instance shares them. Each run of initData replaces them, and
     * getChatUserListFragment returns null until initData first runs.
     */
    private static RemoteChatUserListFragment remoteChatUserListFragment;
    private static RemoteTopFragment remoteTopFragment;
    private static Fragment[] sFragments;

    /**
     * Empty, so no component is built for this fragment here.
     */
    @Override
    public final void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public final View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this registration refreshData would never receive the "refresh_tab1" event.
        EventBus.getDefault().register(this);
        View v = inflater.inflate(R.layout.fragment_tab2_new_layout, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Gives callers outside this class the list fragment created by the most recent initData.
     */
    public static RemoteChatUserListFragment getChatUserListFragment() {
        return remoteChatUserListFragment;
    }

    @Subscriber(tag = "refresh_tab1")
    public void refreshData(BaseEventVo baseEventVo) {
        Timber.tag(TAG).d("=======refresh_tab1=====");
        // A new empty BaseEventVo is posted, so nothing carried by the incoming event reaches the
        // list's listeners.
        EventBus.getDefault().post(new BaseEventVo(), "refresh_chat_user_list");
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Any exception here is printed and dropped, so a failure part-way leaves in place
        // whatever steps already ran.
        try {
            titleBarActivity.setRightIconOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent intent = new Intent(getContext(), CreateUserGroupActivity.class);
                    intent.putExtra("type", "to_add_user");
                    AppManager.getAppManager().startActivity(intent);
                }
            });

            // Fresh instances on every call, replacing the static ones that other instances and
            // getChatUserListFragment see.
            remoteChatUserListFragment = new RemoteChatUserListFragment();
            remoteTopFragment = new RemoteTopFragment();
            sFragments = new Fragment[]{
                    remoteChatUserListFragment,
                    remoteTopFragment
            };
            // Uses the host activity's fragment manager, not the child manager, so both fragments
            // belong to the activity rather than to this fragment.
            FragmentTransaction ft =  getActivity().getSupportFragmentManager().beginTransaction();
            if (!remoteChatUserListFragment.isAdded()) {
                ft.add(R.id.iv_frag_layout, remoteChatUserListFragment);
            }
            // commit() throws if the activity's state is already saved, and the catch would
            // swallow that; the top fragment's transaction below uses commitAllowingStateLoss
            // instead.
            ft.show(remoteChatUserListFragment).commit();

            ft =  getActivity().getSupportFragmentManager().beginTransaction();
            // Added in its own transaction with no isAdded check.
            ft.add(R.id.iv_frag_layout_top, remoteTopFragment).show(remoteTopFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showData(Map<String, Object> data) {
    }

    @Override
    public final void showMessage(String message) {
        // Presenter messages appear as a toast built on mContext.
        ToastUtil2.showToast(mContext, message);
    }
}
