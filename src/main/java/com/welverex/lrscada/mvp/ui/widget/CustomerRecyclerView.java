/*
 * Wraps a vertical RecyclerView in a SmartRefreshLayout that has a classic header and footer, next
 * to a CustomerNoDataLayout placeholder, all inflated from one layout and bound with ButterKnife.
 * The host sets an adapter and registers one BooleanCallback for both pull-to-refresh and
 * load-more. Once its data arrives, it calls stopRefreshing and uses setContentVisible to switch
 * between the list and the placeholder.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welverex.lrscada.R;
import com.welverex.lrscada.util.BooleanCallback;
import com.welverex.lrscada.util.ValueUtils;

public class CustomerRecyclerView extends ConstraintLayout {


    /**
     * Kept from the constructor for the divider decoration that setAdapter creates.
     */
    Context context;
    RecyclerView.Adapter adapter;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_info_list_view_layout)
    public RecyclerView recyclerView;

    @BindView(R.id.header_txt)
    ClassicsHeader headerTxt;

    @BindView(R.id.footer_txt)
    ClassicsFooter footerTxt;

    @BindView(R.id.iv_no_data_layout)
    CustomerNoDataLayout customerNoDataLayout;

    public CustomerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.custom_recycler_view_layout, this);
        ButterKnife.bind(this);
        this.context = context;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, so it can
        // skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerRecyclerView);
        String contentTxt = typedArray.getString(R.styleable.CustomerRecyclerView_listNoDataText);

        // The list's own listNoDataText overrides the placeholder's text, with the same default
        // when it is empty.
        if (ValueUtils.isEmpty(contentTxt)) {
            contentTxt = "暂无数据";
        }
        customerNoDataLayout.setContentTxt(contentTxt);

    }

    //设置适配器
    public final void setAdapter(RecyclerView.Adapter adapter,boolean isAdd) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Decorations accumulate: each call with isAdd true adds one more divider decoration to
        // the RecyclerView.
        if (isAdd) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
    }


    /**
     * The callback receives true for a pull-to-refresh and false for a load-more. When a direction
     * is enabled, its spinner keeps running until stopRefreshing is called. When it is disabled,
     * the header or footer is hidden and the gesture is finished at once.
     */
    public final void setRefreshListener(BooleanCallback callback,boolean isPullRefresh,boolean isPushLoadMore) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                if (isPullRefresh) {
                    headerTxt.setVisibility(View.VISIBLE);
                    callback.onResult(true);
                } else {
                    headerTxt.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout refreshLayout) {
                if (isPushLoadMore) {
                    footerTxt.setVisibility(View.VISIBLE);
                    callback.onResult(false);
                } else {
                    footerTxt.setVisibility(View.GONE);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Finishes both directions, so the host need not track which gesture triggered the callback.
     */
    public final void stopRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * True shows the list and hides the placeholder; false does the reverse, hiding the refresh
     * layout together with its header and footer.
     */
    public final void setContentVisible(boolean visible) {
        if (visible) {
            customerNoDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            customerNoDataLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public final void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
