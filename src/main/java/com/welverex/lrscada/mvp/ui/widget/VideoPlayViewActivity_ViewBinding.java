/*
 * Connects VideoPlayViewActivity's four injected fields to views in the given root by id. Each
 * lookup casts the found view to the field's type and fails if the view is missing. unbind clears
 * all four fields. It throws on a second call because the target reference is dropped first.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

import org.salient.artplayer.VideoView;

public class VideoPlayViewActivity_ViewBinding implements Unbinder {
  private VideoPlayViewActivity target;

  public VideoPlayViewActivity_ViewBinding(VideoPlayViewActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.iv_video_view, "field 'videoView'", VideoView.class);
    // The title bar is bound as a CustomTitleBarActivity, a view type from this package.
    target.titleBarActivity = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarActivity'", CustomTitleBarActivity.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.iv_close_btn, "field 'closeBtn'", TextView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.iv_more_btn, "field 'moreBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.titleBarActivity = null;
    target.closeBtn = null;
    target.moreBtn = null;
  }
}
