/*
 * Connects MyIndexFragment to its layout. It finds the version text view and the six menu rows by
 * id, and gives each row a DebouncingOnClickListener that forwards to onViewClicked. Each row is
 * kept in its own field so that unbind can remove its listener later. unbind nulls the stored
 * target first, so a second call throws IllegalStateException; it then clears the text view and
 * removes all six listeners.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class MyIndexFragment_ViewBinding implements Unbinder {
  private MyIndexFragment target;

  /**
   * Row references are kept only so unbind can detach their listeners.
   */
  private View viewSelected1;

  private View viewSelected2;

  private View viewSelected3;

  private View viewSelected4;

  private View viewSelected5;

  private View viewSelected6;

  public MyIndexFragment_ViewBinding(final MyIndexFragment target, View source) {
    this.target = target;

    View view;
    target.versionNoTxt = Utils.findRequiredViewAsType(source, R.id.txt_version_no, "field 'versionNoTxt'", TextView.class);
    // Each required lookup throws if the id is missing from the layout. The debouncing listener
    // ignores further clicks until it re-enables on the next main-thread post, so a quick double
    // tap runs the handler once.
    view = Utils.findRequiredView(source, R.id.selected_1, "method 'onViewClicked'");
    viewSelected1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_2, "method 'onViewClicked'");
    viewSelected2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_3, "method 'onViewClicked'");
    viewSelected3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_4, "method 'onViewClicked'");
    viewSelected4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_5, "method 'onViewClicked'");
    viewSelected5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_6, "method 'onViewClicked'");
    viewSelected6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionNoTxt = null;

    // Listeners are removed so the rows no longer call into the unbound fragment.
    viewSelected1.setOnClickListener(null);
    viewSelected1 = null;
    viewSelected2.setOnClickListener(null);
    viewSelected2 = null;
    viewSelected3.setOnClickListener(null);
    viewSelected3 = null;
    viewSelected4.setOnClickListener(null);
    viewSelected4 = null;
    viewSelected5.setOnClickListener(null);
    viewSelected5 = null;
    viewSelected6.setOnClickListener(null);
    viewSelected6 = null;
  }
}
