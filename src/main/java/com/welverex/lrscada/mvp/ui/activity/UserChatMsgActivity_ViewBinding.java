/*
 * Connects a UserChatMsgActivity to the views of its inflated layout and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by id in
 * the given source and casts it into the activity's fields. It also gives ten clickable views a
 * DebouncingOnClickListener that forwards every click to the activity's single
 * onViewClicked(View), which must tell the buttons apart by view id. Those click views are kept in
 * this object's own fields so unbind can detach their listeners. unbind may run at most once,
 * after the constructor, and clears both the activity's fields and those listeners.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.AudioRecorderButton;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

/**
 * 聊天管理
 *
 */
public class UserChatMsgActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private UserChatMsgActivity target;

  /**
   * Each of these holds a view that received a click listener, so unbind can remove it. Audio
   * call, video call and back are never stored on the activity, so these fields are the only
   * references to them here.
   */
  private View changeTypeBtnView;
  private View sendTextBtnView;
  private View enBtnView;
  private View zhongBtnView;
  private View yueBtnView;
  private View chatPicBtnView;
  private View chatFileBtnView;
  private View audioCallBtnView;
  private View videoCallBtnView;
  private View backBtnView;

  /**
   * Utils throws if a required id is missing from source or the view is not of the requested type,
   * and the quoted description strings only feed those error messages. An exception partway
   * through leaves the fields assigned before it set.
   */
  public UserChatMsgActivity_ViewBinding(UserChatMsgActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    target.titleBarActivity = Utils.findRequiredViewAsType(source, R.id.iv_title_bar, "field 'titleBarActivity'", CustomTitleBarActivity.class);
    target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'mAudioRecorderButton'", AudioRecorderButton.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'titleText'", TextView.class);
    View view;
    // For views that are both a field and a click target, the plain View is fetched first and then
    // cast for the field, so the same instance is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_change_input_type_btn, "field 'changeTypeBtn' and method 'onViewClicked'");
    target.changeTypeBtn = Utils.castView(view, R.id.iv_change_input_type_btn, "field 'changeTypeBtn'", ImageView.class);
    changeTypeBtnView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputTypeText = Utils.findRequiredViewAsType(source, R.id.iv_input_text, "field 'inputTypeText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send_txt_btn, "field 'sendTextBtn' and method 'onViewClicked'");
    target.sendTextBtn = Utils.castView(view, R.id.iv_send_txt_btn, "field 'sendTextBtn'", TextView.class);
    sendTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_en_btn, "field 'mEnBtn' and method 'onViewClicked'");
    target.mEnBtn = Utils.castView(view, R.id.iv_en_btn, "field 'mEnBtn'", ImageView.class);
    enBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhong_btn, "field 'mZhongBtn' and method 'onViewClicked'");
    target.mZhongBtn = Utils.castView(view, R.id.iv_zhong_btn, "field 'mZhongBtn'", ImageView.class);
    zhongBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yue_btn, "field 'mYueBtn' and method 'onViewClicked'");
    target.mYueBtn = Utils.castView(view, R.id.iv_yue_btn, "field 'mYueBtn'", ImageView.class);
    yueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_pic_btn, "field 'mChatPicBtn' and method 'onViewClicked'");
    target.mChatPicBtn = Utils.castView(view, R.id.iv_chat_pic_btn, "field 'mChatPicBtn'", ImageView.class);
    chatPicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_file_btn, "field 'mChatFileBtn' and method 'onViewClicked'");
    target.mChatFileBtn = Utils.castView(view, R.id.iv_chat_file_btn, "field 'mChatFileBtn'", ImageView.class);
    chatFileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Audio call, video call and back are click targets only. No activity field is assigned, so
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_audio_call_btn, "method 'onViewClicked'");
    audioCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_call_btn, "method 'onViewClicked'");
    videoCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field means a second call sees null and throws
    // IllegalStateException, while this call can still clear the activity's fields.
    UserChatMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so the activity must not touch them.
    target.recyclerView = null;
    target.titleBarActivity = null;
    target.mAudioRecorderButton = null;
    target.titleText = null;
    target.changeTypeBtn = null;
    target.inputTypeText = null;
    target.sendTextBtn = null;
    target.mEnBtn = null;
    target.mZhongBtn = null;
    target.mYueBtn = null;
    target.mChatPicBtn = null;
    target.mChatFileBtn = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity.
    changeTypeBtnView.setOnClickListener(null);
    changeTypeBtnView = null;
    sendTextBtnView.setOnClickListener(null);
    sendTextBtnView = null;
    enBtnView.setOnClickListener(null);
    enBtnView = null;
    zhongBtnView.setOnClickListener(null);
    zhongBtnView = null;
    yueBtnView.setOnClickListener(null);
    yueBtnView = null;
    chatPicBtnView.setOnClickListener(null);
    chatPicBtnView = null;
    chatFileBtnView.setOnClickListener(null);
    chatFileBtnView = null;
    audioCallBtnView.setOnClickListener(null);
    audioCallBtnView = null;
    videoCallBtnView.setOnClickListener(null);
    videoCallBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
