/*
 * Binds the views of an ImageEditActivity layout to that activity's fields and routes their clicks
 * to it, in the form ButterKnife's Unbinder expects. The constructor looks up each view by id
 * under source, casts it into a target field, keeps each clickable view in a private field and
 * gives it a debouncing listener that calls target.onViewClicked with the clicked view. unbind
 * undoes this once: it clears the target fields, then removes the listeners and drops the kept
 * views.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.welverex.lrscada.R;

public class ImageEditActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private ImageEditActivity target;

    /**
     * Clickable views are kept only so unbind can remove their click listeners; each listener
     * holds target, so a listener left in place would keep the activity reachable from its view.
     */
    private View viewIvCancelBtn;
    private View viewIvSumbitBtn;
    private View viewIvEditImageView;
    private View viewIvCropBtn;
    private View viewIvEditBtn;

    public ImageEditActivity_ViewBinding(final ImageEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this description if the id is not
        // under source, so a layout without the cancel button fails at bind time instead of later
        // on a null field.
        view = Utils.findRequiredView(source, R.id.iv_cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.iv_cancel_btn, "field 'cancelBtn'", TextView.class);
        viewIvCancelBtn = view;
        // DebouncingOnClickListener ignores a rapid repeat click; all five views share the one
        // onViewClicked, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sumbit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.iv_sumbit_btn, "field 'submitBtn'", TextView.class);
        viewIvSumbitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_crop_btn, "field 'cropBtn' and method 'onViewClicked'");
        target.cropBtn = Utils.castView(view, R.id.iv_crop_btn, "field 'cropBtn'", TextView.class);
        viewIvCropBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_btn, "field 'editBtn' and method 'onViewClicked'");
        target.editBtn = Utils.castView(view, R.id.iv_edit_btn, "field 'editBtn'", TextView.class);
        viewIvEditBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_image_view, "field 'imageView' and method 'onViewClicked'");
        target.imageView = Utils.castView(view, R.id.iv_edit_image_view, "field 'imageView'", PhotoView.class);
        viewIvEditImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The layout is bound as a field only and gets no listener, so unbind has nothing to
        // detach for it.
        target.mLinerLayout = Utils.findRequiredViewAsType(source, R.id.iv_edit_layout, "field 'mLinerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ImageEditActivity target = this.target;
        // A second call fails fast here instead of reaching the views already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelBtn = null;
        target.submitBtn = null;
        target.cropBtn = null;
        target.editBtn = null;
        target.imageView = null;
        target.mLinerLayout = null;

        // Listeners are removed before the references are dropped, since after nulling there would
        // be no way to reach the views.
        viewIvCancelBtn.setOnClickListener(null);
        viewIvCancelBtn = null;
        viewIvSumbitBtn.setOnClickListener(null);
        viewIvSumbitBtn = null;
        viewIvCropBtn.setOnClickListener(null);
        viewIvCropBtn = null;
        viewIvEditBtn.setOnClickListener(null);
        viewIvEditBtn = null;
        viewIvEditImageView.setOnClickListener(null);
        viewIvEditImageView = null;
    }
}
