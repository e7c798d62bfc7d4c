/*
 * Measures a grid RecyclerView from its items' sizes rather than from the space available. On each
 * pass it measures the view for adapter position 0 and stores that view's size plus margins in
 * childSize. It adds one stored item size per row when vertical, or per column when horizontal,
 * and takes the cross size from the first pass. The result replaces any dimension whose spec is
 * not EXACTLY.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按子项尺寸测量整体宽高的 GridLayoutManager
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * childSize[0] is  child view width
     * childSize[1] is  child view height
     */
    private int[] childSize = new int[2];

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }



    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Example: vertical orientation, 5 items, span 3. The indices i = 0 and i = 3 start rows,
        // so height is two item heights and width is one item width.
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

            // When no view is measured (index past the state's count, or an exception), childSize
            // keeps its earlier values, including those from a previous onMeasure call.
            if (i < state.getItemCount()) {
                try {
                    View child = recycler.getViewForPosition(0);
                    if (child != null) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                        child.measure(ViewGroup.getChildMeasureSpec(childWidthSpec,
                                getPaddingLeft() + getPaddingRight(),
                                lp.width), ViewGroup.getChildMeasureSpec(childHeightSpec, getPaddingTop()
                                + getPaddingBottom(), lp.height));
                        childSize[0] = child.getMeasuredWidth() + lp.leftMargin
                                + lp.rightMargin;
                        childSize[1] = child.getMeasuredHeight() + lp.bottomMargin
                                + lp.topMargin;
                        // The measured view goes back to the recycler so that layout can reuse it.
                        recycler.recycleView(child);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        //设置宽高
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);

    }
}
