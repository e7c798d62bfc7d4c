/*
 * Binds RemoteChatUserFragment's views for ButterKnife. The constructor finds each required view
 * in the source layout, stores twelve of them on the fragment's fields, and routes clicks from ten
 * views to the fragment's single onViewClicked(View), which receives the clicked view and so can
 * tell them apart by id. Each view given a listener is also kept in this object's own fields so
 * unbind can detach it later. unbind may run once: it nulls the fragment's fields, clears every
 * listener and drops the stored views.
 */
package com.welverex.lrscada.mvp.ui.fragment;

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

public class RemoteChatUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private RemoteChatUserFragment target;

  /**
   * This and the nine fields below each keep a view that has a click listener, and they must stay
   * set until unbind, which calls setOnClickListener on each without a null check.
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

  private View backView;

  public RemoteChatUserFragment_ViewBinding(final RemoteChatUserFragment target, View source) {
    this.target = target;

    // Reused as a scratch slot for every view that gets a click listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    target.titleBarActivity = Utils.findRequiredViewAsType(source, R.id.iv_title_bar, "field 'titleBarActivity'", CustomTitleBarActivity.class);
    target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'mAudioRecorderButton'", AudioRecorderButton.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'titleText'", TextView.class);
    // Found first and cast separately because the same view both fills a fragment field and
    // receives a listener.
    view = Utils.findRequiredView(source, R.id.iv_change_input_type_btn, "field 'changeTypeBtn' and method 'onViewClicked'");
    target.changeTypeBtn = Utils.castView(view, R.id.iv_change_input_type_btn, "field 'changeTypeBtn'", ImageView.class);
    changeTypeBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks on any debounced view until the main
    // thread runs its posted re-enable, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the view that was clicked, so the fragment
        // decides the action.
        target.onViewClicked(v);
      }
    });
    // No listener is attached here, so no view is kept for unbind.
    target.inputTypeText = Utils.findRequiredViewAsType(source, R.id.iv_input_text, "field 'inputTypeText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send_txt_btn, "field 'sendTextBtn' and method 'onViewClicked'");
    target.sendTextBtn = Utils.castView(view, R.id.iv_send_txt_btn, "field 'sendTextBtn'", TextView.class);
    sendTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_en_btn, "field 'mEnBtn' and method 'onViewClicked'");
    target.mEnBtn = Utils.castView(view, R.id.iv_en_btn, "field 'mEnBtn'", ImageView.class);
    enBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhong_btn, "field 'mZhongBtn' and method 'onViewClicked'");
    target.mZhongBtn = Utils.castView(view, R.id.iv_zhong_btn, "field 'mZhongBtn'", ImageView.class);
    zhongBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yue_btn, "field 'mYueBtn' and method 'onViewClicked'");
    target.mYueBtn = Utils.castView(view, R.id.iv_yue_btn, "field 'mYueBtn'", ImageView.class);
    yueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_pic_btn, "field 'mChatPicBtn' and method 'onViewClicked'");
    target.mChatPicBtn = Utils.castView(view, R.id.iv_chat_pic_btn, "field 'mChatPicBtn'", ImageView.class);
    chatPicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_file_btn, "field 'mChatFileBtn' and method 'onViewClicked'");
    target.mChatFileBtn = Utils.castView(view, R.id.iv_chat_file_btn, "field 'mChatFileBtn'", ImageView.class);
    chatFileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click is bound for this id, with no fragment field, so the view is held solely by
    // audioCallBtnView.
    view = Utils.findRequiredView(source, R.id.iv_audio_call_btn, "method 'onViewClicked'");
    audioCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the audio call button: listener only, view kept in videoCallBtnView.
    view = Utils.findRequiredView(source, R.id.iv_video_call_btn, "method 'onViewClicked'");
    videoCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view also has no fragment field; clicks still go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteChatUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes any later unbind fail at the check above.
    this.target = null;

    // Clearing these lets the fragment drop its view references once unbound.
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

    // Removing each listener breaks the link from the view to the fragment held by the anonymous
    // listener before the stored view is dropped.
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
    backView.setOnClickListener(null);
    backView = null;
  }
}
