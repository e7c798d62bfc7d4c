/*
 * Binds ImageRollViewPageActivity's pager, count label and more button to its fields and sends
 * clicks on the more and back buttons to onViewClicked, as a ButterKnife Unbinder. unbind clears
 * those fields once and removes both click listeners, whose closures hold target.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.PhotoViewPage;

public class ImageRollViewPageActivity_ViewBinding implements Unbinder {
    private ImageRollViewPageActivity target;

    private View viewIvMoreBtn;
    private View viewIvBackBtn;

    public ImageRollViewPageActivity_ViewBinding(final ImageRollViewPageActivity target, View source) {
        this.target = target;

        View view;
        // The pager and count label are bound as fields only, with no listener; a missing id or
        // wrong view type throws IllegalStateException at bind time.
        target.photoViewPage = Utils.findRequiredViewAsType(source, R.id.iv_view_page, "field 'photoViewPage'", PhotoViewPage.class);
        target.imageCount = Utils.findRequiredViewAsType(source, R.id.iv_image_count, "field 'imageCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_more_btn, "field 'moreBtn' and method 'onViewClicked'");
        target.moreBtn = Utils.castView(view, R.id.iv_more_btn, "field 'moreBtn'", TextView.class);
        viewIvMoreBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back button has a click method but no field, so it is kept only in viewIvBackBtn for
        // unbind to detach.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
        viewIvBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ImageRollViewPageActivity target = this.target;
        // Calling unbind twice throws here before touching the views already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoViewPage = null;
        target.imageCount = null;
        target.moreBtn = null;

        viewIvMoreBtn.setOnClickListener(null);
        viewIvMoreBtn = null;
        viewIvBackBtn.setOnClickListener(null);
        viewIvBackBtn = null;
    }
}
