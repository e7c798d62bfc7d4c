/*
 * Binds MaintenanceDetailActivity's picture, icon canvas, zoom widget and layout to its fields and
 * sends back-button clicks to onViewClicked, as a ButterKnife Unbinder whose unbind reverses all
 * of it once.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.GestureZoomWidget;
import com.welverex.lrscada.mvp.ui.widget.IconCoorCanvas;

public class MaintenanceDetailActivity_ViewBinding implements Unbinder {
    private MaintenanceDetailActivity target;

    private View viewIvBack;

    public MaintenanceDetailActivity_ViewBinding(final MaintenanceDetailActivity target, View source) {
        this.target = target;

        View view;
        // These four views get fields but no listeners; a missing id or wrong view type throws
        // IllegalStateException at bind time.
        target.detailImg = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'detailImg'", ImageView.class);
        target.iconCoorCanvas = Utils.findRequiredViewAsType(source, R.id.icon_coor_canvas_layout, "field 'iconCoorCanvas'", IconCoorCanvas.class);
        target.imageIconWidget = Utils.findRequiredViewAsType(source, R.id.g_z_w_layout, "field 'imageIconWidget'", GestureZoomWidget.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cons_layout, "field 'constraintLayout'", ConstraintLayout.class);
        // The back button has no field, only a click method, so it is held in viewIvBack just for
        // unbind to remove its listener, which captures target.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MaintenanceDetailActivity target = this.target;
        // A second unbind throws here rather than calling setOnClickListener on the already null
        // viewIvBack.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailImg = null;
        target.iconCoorCanvas = null;
        target.imageIconWidget = null;
        target.constraintLayout = null;

        // Removing the listener drops the back button's reference to the activity before the view
        // itself is released.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
