/*
 * Connects SelectLanguageActivity's fields and click handler to the views of its inflated layout,
 * and later disconnects them. The constructor looks up the four option views by id, casts them to
 * TextView and stores them in the activity's fields. It attaches a debouncing click listener to
 * each of them and to the back icon, and every listener forwards to onViewClicked. The binding
 * keeps its own reference to each clicked view, so unbind can detach the listeners after clearing
 * the activity's fields.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private SelectLanguageActivity target;
    private View chinaZhView;
    private View chinaHkView;
    private View englishView;
    private View frenchView;
    private View backView;

    public SelectLanguageActivity_ViewBinding(final SelectLanguageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description text if the id is absent, and castView fails
        // if the view is not a TextView. A layout mismatch therefore shows up at bind time rather
        // than as a null field later.
        view = Utils.findRequiredView(source, R.id.selected_1, "field 'chinaZh' and method 'onViewClicked'");
        target.chinaZh = Utils.castView(view, R.id.selected_1, "field 'chinaZh'", TextView.class);
        chinaZhView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap saves the language and navigates only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.selected_2, "field 'chinaHk' and method 'onViewClicked'");
        target.chinaHk = Utils.castView(view, R.id.selected_2, "field 'chinaHk'", TextView.class);
        chinaHkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.selected_3, "field 'english' and method 'onViewClicked'");
        target.english = Utils.castView(view, R.id.selected_3, "field 'english'", TextView.class);
        englishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.selected_4, "field 'french' and method 'onViewClicked'");
        target.french = Utils.castView(view, R.id.selected_4, "field 'french'", TextView.class);
        frenchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon is only a click target, so no activity field is assigned for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectLanguageActivity target = this.target;
        // A second call to unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chinaZh = null;
        target.chinaHk = null;
        target.english = null;
        target.french = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        chinaZhView.setOnClickListener(null);
        chinaZhView = null;
        chinaHkView.setOnClickListener(null);
        chinaHkView = null;
        englishView.setOnClickListener(null);
        englishView = null;
        frenchView.setOnClickListener(null);
        frenchView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
