/*
 * Inflates a layout with one auto-splitting text view, registers with EventBus and puts a fixed
 * string into that view. Its presenter callbacks and its showMessage do nothing.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.widget.TextViewAutoSplitWidget;

import java.util.Map;

import org.simple.eventbus.EventBus;

public class RemoteTopFragment extends BaseFragment<RemoteAssistManagerPresenter> implements ChatContract.View2{

    @BindView(R.id.iv_chat_msg_content)
    TextViewAutoSplitWidget mSplitTextView;

    /**
     * No component is built here, so nothing is injected into this fragment.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//注册到事件主线
        View view =inflater.inflate(R.layout.activity_remote_top_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The text is set on each initData call, and nothing else in this class changes it.
        mSplitTextView.setText("sffdg");
    }

    @Override
    public void showData(Map<String, Object> map) {

    }

    @Override
    public void showMessage(String message) {

    }

}
