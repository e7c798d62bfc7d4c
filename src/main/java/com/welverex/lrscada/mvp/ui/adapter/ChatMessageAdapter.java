/*
 * Binds chat message records to list rows that share one item layout, showing either a recall
 * notice or a message bubble whose contents depend on the message type. convert reads the
 * logged-in user from preferences to decide whether a message is one's own or received. It
 * re-anchors the avatar, name, bubble and duration views to the right or left edge with a
 * ConstraintSet, then shows the views for VOICE, TEXT, IMG, VIDEO or FILE and sizes the bubble.
 * Voice bubble widths use screen-width bounds computed once in the constructor. For text,
 * layoutText inserts line breaks by measuring characters with the view's Paint and returns the
 * height the bubble uses.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.ui.widget.TextViewAutoSplitWidget;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ValueUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over a List<ChatVo> with a single row layout. The id_recorder_length view acts as the
 * bubble for every message type, not only voice: it gets the side-specific bubble background and
 * the size set in each type branch.
 */
public final class ChatMessageAdapter extends BaseQuickAdapter<ChatVo, BaseViewHolder> {
    /**
     * 气泡最大宽度
     */
    private int maxBubbleWidth;
    /**
     * 气泡最小宽度
     */
    private int minBubbleWidth;

    public ChatMessageAdapter(List<ChatVo> data) {
        super(R.layout.activity_chat_view_listview_item_new, data);
        // Long presses on the bubble view reach the adapter's child long-click listener; no other
        // child view ids are registered in this constructor.
        addChildLongClickViewIds(R.id.id_recorder_length);
        //获取屏幕参数数据
        WindowManager wm = (WindowManager) MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // Metrics are read once from the application context's default display, so the two bounds
        // keep the screen width at construction time.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //设置气泡的最大和最小宽度
        maxBubbleWidth = (int) (outMetrics.widthPixels * 0.7f);
        // Example: on a 1080-pixel-wide screen the bounds are 756 and 162 pixels; the int casts
        // truncate toward zero.
        minBubbleWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, ChatVo chatVo) {
        // Any exception during binding is caught and printed, and the row keeps whatever views
        // were already set. One example is the exception Float.valueOf throws on a null or
        // non-numeric record time.
        try {
            // Rows whose message has no type return here before any view is touched.
            if (ValueUtils.isEmpty(chatVo.getMessageType())) {
                return;
            }

            //显示条目里面的所有控件
            baseViewHolder.setVisible(R.id.chat_msg_item_rv, true);
            // getInstance is called before the static preference reads below; its return value is
            // not kept.
            PreferenceHelper.getInstance(MyApplication.getAppContext());
            // The stored user's login name is compared with the sender's login name using exact,
            // case-sensitive equals to choose between the own and received layouts.
            UserVo userVo = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);

            // The time text is set for every typed message, recalled or not.
            baseViewHolder.setText(R.id.iv_time_text, chatVo.getAddTime());


            // Only the exact string "1" marks a recall. Null, empty or any other value falls
            // through to normal bubble rendering.
            if (ValueUtils.isNotEmpty(chatVo.getRecallFlag()) && chatVo.getRecallFlag().equals("1")) {//撤回消息
                if (userVo.getLoginName().equals(chatVo.getSendUsersLoginName())) {//自己人发的消息
                    baseViewHolder.setText(R.id.iv_return_msg_txt, "我 撤回了一条消息");
                } else {//接收到的消息
                    // The sender's login name is wrapped in single quotes. For example, sender
                    // ops01 gives 'ops01' followed by the recall text.
                    baseViewHolder.setText(R.id.iv_return_msg_txt, "'" + chatVo.getSendUsersLoginName() + "' 撤回了一条消息");
                }
                //需要显示的控件
                baseViewHolder.setVisible(R.id.iv_return_msg_txt, true);
                //需要隐藏的控件
                baseViewHolder.getView(R.id.id_my_head_pic).setVisibility(View.GONE);
                // Hiding the bubble view removes the bubble background from a recall row.
                baseViewHolder.getView(R.id.id_recorder_length).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_chat_file_download_state).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_user_name).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.id_recorder_time).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_save_path_txt).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_chat_file_download_state).setVisibility(View.GONE);
                // The voice animation and translate mark sit outside the bubble, so a recycled row
                // hides them too.
                baseViewHolder.getView(R.id.id_recorder_anim).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_trans_icon).setVisibility(View.GONE);
            } else {
                // The recall notice is hidden first, so a row last used for a recalled message
                // does not keep it.
                baseViewHolder.getView(R.id.iv_return_msg_txt).setVisibility(View.GONE);

                //修改对话框主背景样式  通过约束布局代码实现
                ConstraintLayout chatConstraintLayout = baseViewHolder.getView(R.id.chat_msg_item_rv);
                //使用代码编辑约束布局，实例化ConstraintSet类
                ConstraintSet set = new ConstraintSet();
                //克隆当前的布局
                set.clone(chatConstraintLayout);

                //隐藏掉不用的控件
                if (chatVo.getMessageType().equals("TEXT") && "0".equals(chatVo.getShowTrans())) {
                    // The translate mark shows only for TEXT messages whose showTrans is exactly
                    // "0". The value "1" is handled later by making the bubble taller instead.
                    baseViewHolder.setVisible(R.id.iv_trans_icon, true);
                } else {
                    baseViewHolder.getView(R.id.iv_trans_icon).setVisibility(View.GONE);
                }
                // Both call icons start hidden for every type; only the TEXT branch shows one
                // again, and only when a video chat type is set.
                baseViewHolder.getView(R.id.iv_video_call_icon).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_audio_call_icon).setVisibility(View.GONE);

                // Declared final so the Glide callback below can read this view's tag after the
                // load completes.
                final ImageView headPic = baseViewHolder.getView(R.id.id_my_head_pic);
                // This check reads the view's unkeyed tag, while the URL is stored below under the
                // imageloader_uri key; these are two separate tag slots on the view.
                if (ValueUtils.isEmpty(headPic.getTag())) {
                    // DONUT is API level 4, so this condition holds on every current Android
                    // release.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
                        // A missing URL is stored as the literal "empty", so the keyed tag always
                        // holds a String for the cast in the callback.
                        headPic.setTag(R.id.imageloader_uri, ValueUtils.isEmpty(chatVo.getHeaderPicUrl()) ? "empty" : chatVo.getHeaderPicUrl());
                    }
                    if (ValueUtils.isNotEmpty(chatVo.getHeaderPicUrl())) {
                        // The circle-cropped image goes to a SimpleTarget instead of straight into
                        // the view. This lets the callback check that the row still belongs to the
                        // same URL. Because the request uses the application context, Glide ties
                        // it to the application lifecycle rather than to an activity.
                        Glide.with(MyApplication.getAppContext()).load(chatVo.getHeaderPicUrl()).placeholder(R.drawable.owen_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(new SimpleTarget<Drawable>() {
                            @Override
                            public final void onResourceReady(Drawable drawable, Transition transition) {
                                //头像地址与控件标记一致时才显示，避免复用错位
                                String tag = (String) headPic.getTag(R.id.imageloader_uri);
                                // If the row was rebound meanwhile and its keyed tag now holds a
                                // different URL or "empty", the finished drawable is dropped.
                                if (chatVo.getHeaderPicUrl().equals(tag)) {
                                    headPic.setImageDrawable(drawable);
                                }
                            }
                        });
                    } else {
                        // With no URL, the default avatar is set directly and no Glide request is
                        // made.
                        headPic.setImageResource(R.drawable.owen_icon);
                    }
                }

                if (userVo.getLoginName().equals(chatVo.getSendUsersLoginName())) {//自己人发的消息
                    baseViewHolder.setText(R.id.iv_user_name, chatVo.getSendUsersLoginName());
                    // The bubble background is chosen by side here, before any type branch runs,
                    // so every message type gets it.
                    baseViewHolder.setBackgroundResource(R.id.id_recorder_length, R.drawable.icon_bubble_right);//设置气泡背景图片
                    // The animation view's background also depends on side; the received branch
                    // uses the _left resource.
                    baseViewHolder.setBackgroundResource(R.id.id_recorder_anim, R.drawable.adj);//设置关联图片，播放语音需要使用的左右两种状态动画
                    // The received branch mirrors this one with the same margins and sizes, using
                    // START in place of END and swapping the RIGHT/LEFT side pairs. Change both
                    // branches together.
                    set.connect(R.id.id_recorder_anim, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    //my_head_pic
                    set.clear(R.id.id_my_head_pic);
                    // The clear call just above drops every constraint the cloned set held for the
                    // avatar, including constraints a previous binding of the opposite side
                    // applied. Each cleared view is therefore re-anchored from scratch.
                    set.connect(R.id.id_my_head_pic, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 10);
                    // ConstraintSet margins are in pixels, so the 30 and 10 here are raw pixels,
                    // while the 45dp avatar size is converted by dp2px.
                    set.connect(R.id.id_my_head_pic, ConstraintSet.TOP, R.id.iv_time_text, ConstraintSet.BOTTOM, 30);
                    set.constrainWidth(R.id.id_my_head_pic, AppUtils.dp2px(MyApplication.getAppContext(), 45.0F));
                    set.constrainHeight(R.id.id_my_head_pic, AppUtils.dp2px(MyApplication.getAppContext(), 45.0F));
                    //user_name
                    set.clear(R.id.iv_user_name);
                    // LEFT and RIGHT are absolute sides, so these anchors stay the same in
                    // right-to-left locales, unlike the START/END anchors on the avatar.
                    set.connect(R.id.iv_user_name, ConstraintSet.RIGHT, R.id.id_my_head_pic, ConstraintSet.LEFT, 40);
                    set.connect(R.id.iv_user_name, ConstraintSet.TOP, R.id.iv_time_text, ConstraintSet.BOTTOM, 20);
                    set.constrainWidth(R.id.iv_user_name, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    set.constrainHeight(R.id.iv_user_name, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    //recorder_length
                    set.clear(R.id.id_recorder_length);
                    // After the clear above, the bubble is anchored only by position; its width
                    // and height come from the layout params that the type branches set after
                    // applyTo.
                    set.connect(R.id.id_recorder_length, ConstraintSet.RIGHT, R.id.id_my_head_pic, ConstraintSet.LEFT, 10);
                    set.connect(R.id.id_recorder_length, ConstraintSet.TOP, R.id.iv_user_name, ConstraintSet.BOTTOM, 12);
                    //recorder_time
                    set.clear(R.id.id_recorder_time);
                    // The duration label sits 3 px outside the bubble's left edge. It is tied both
                    // to 65 px below the time text and to the parent bottom, so the default 0.5
                    // bias centres it between the two.
                    set.connect(R.id.id_recorder_time, ConstraintSet.RIGHT, R.id.id_recorder_length, ConstraintSet.LEFT, 3);
                    set.connect(R.id.id_recorder_time, ConstraintSet.TOP, R.id.iv_time_text, ConstraintSet.BOTTOM, 65);
                    set.connect(R.id.id_recorder_time, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    set.constrainWidth(R.id.id_recorder_time, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    set.constrainHeight(R.id.id_recorder_time, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                } else {//接收到的消息
                    baseViewHolder.setText(R.id.iv_user_name, chatVo.getSendUsersLoginName());
                    baseViewHolder.setBackgroundResource(R.id.id_recorder_length, R.drawable.icon_bubble_left);
                    baseViewHolder.setBackgroundResource(R.id.id_recorder_anim, R.drawable.adj_left);
                    // The received layout uses START for the animation view where the own layout
                    // uses END.
                    set.connect(R.id.id_recorder_anim, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    //my_head_pic
                    set.clear(R.id.id_my_head_pic);
                    set.connect(R.id.id_my_head_pic, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 10);
                    set.connect(R.id.id_my_head_pic, ConstraintSet.TOP, R.id.iv_time_text, ConstraintSet.BOTTOM, 30);
                    set.constrainWidth(R.id.id_my_head_pic, AppUtils.dp2px(MyApplication.getAppContext(), 45.0F));
                    set.constrainHeight(R.id.id_my_head_pic, AppUtils.dp2px(MyApplication.getAppContext(), 45.0F));
                    //user_name
                    set.clear(R.id.iv_user_name);
                    set.connect(R.id.iv_user_name, ConstraintSet.LEFT, R.id.id_my_head_pic, ConstraintSet.RIGHT, 40);
                    set.connect(R.id.iv_user_name, ConstraintSet.TOP, R.id.iv_time_text, ConstraintSet.BOTTOM, 20);
                    set.constrainWidth(R.id.iv_user_name, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    set.constrainHeight(R.id.iv_user_name, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    //recorder_length
                    set.clear(R.id.id_recorder_length);
                    // These are the same two bubble anchors as in the own layout, connected in the
                    // opposite order; the order of connect calls does not change the result.
                    set.connect(R.id.id_recorder_length, ConstraintSet.TOP, R.id.iv_user_name, ConstraintSet.BOTTOM, 12);
                    set.connect(R.id.id_recorder_length, ConstraintSet.LEFT, R.id.id_my_head_pic, ConstraintSet.RIGHT, 10);
                    //recorder_time
                    set.clear(R.id.id_recorder_time);
                    set.connect(R.id.id_recorder_time, ConstraintSet.LEFT, R.id.id_recorder_length, ConstraintSet.RIGHT, 3);
                    set.connect(R.id.id_recorder_time, ConstraintSet.TOP, R.id.iv_time_text, ConstraintSet.BOTTOM, 65);
                    set.connect(R.id.id_recorder_time, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    set.constrainWidth(R.id.id_recorder_time, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    set.constrainHeight(R.id.id_recorder_time, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                }
                //应用约束到布局
                set.applyTo(chatConstraintLayout);
                //显示录音控件
                if (chatVo.getMessageType().equals("VOICE")) {
                    // Each type branch sets visibility for the content views, because a recycled
                    // row may last have shown a different type.
                    baseViewHolder.getView(R.id.iv_save_path_txt).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_trans_icon).setVisibility(View.GONE);
                    baseViewHolder.setVisible(R.id.id_recorder_time, true);
                    baseViewHolder.setVisible(R.id.id_recorder_anim, true);
                    baseViewHolder.getView(R.id.iv_chat_msg_content).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_file_temp_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_temp_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_play_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_file_download_state).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_call_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_audio_call_icon).setVisibility(View.GONE);

                    //计算长度
                    baseViewHolder.setText(R.id.id_recorder_time, Math.round(Float.valueOf(chatVo.getRecordTime())) + "\"");
                    //动态的设置每个语言条目的长度
                    ViewGroup.LayoutParams lp = baseViewHolder.getView(R.id.id_recorder_length).getLayoutParams();
                    // The width is the minimum plus maxBubbleWidth/60 per second, with no upper
                    // clamp. On a 1080 px screen a 10-second record gives 162 + 12.6*10 = 288 px,
                    // and 60 seconds gives 918 px. The label above rounds the time, so 9.6 is
                    // shown as 10".
                    lp.width = (int) (minBubbleWidth + maxBubbleWidth / 60f * Float.valueOf(chatVo.getRecordTime()));
                    // The layout params are changed in place after applyTo, without calling
                    // setLayoutParams.
                    lp.height = AppUtils.dp2px(getContext(), 50.0F);
                } else if (chatVo.getMessageType().equals("TEXT")) {
                    baseViewHolder.getView(R.id.iv_save_path_txt).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.id_recorder_time).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.id_recorder_anim).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_pic).setVisibility(View.GONE);
                    baseViewHolder.setVisible(R.id.iv_chat_msg_content, true);
                    baseViewHolder.getView(R.id.iv_file_temp_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_temp_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_play_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_file_download_state).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_call_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_audio_call_icon).setVisibility(View.GONE);
                    // A non-empty videoChatType turns the text row into a call notice and hides
                    // the translate mark; "0" shows the video icon and any other value the audio
                    // icon.
                    if (ValueUtils.isNotEmpty(chatVo.getVideoChatType())) {//视频或语音通知
                        baseViewHolder.getView(R.id.iv_trans_icon).setVisibility(View.GONE);
                        //0  视频   其他  语音
                        if (chatVo.getVideoChatType().equals("0")) {//视频
                            baseViewHolder.setVisible(R.id.iv_video_call_icon, true);
                        } else {//语音
                            baseViewHolder.setVisible(R.id.iv_audio_call_icon, true);
                        }
                    }
                    TextViewAutoSplitWidget chatTextTV = baseViewHolder.getView(R.id.iv_chat_msg_content);
                    // This text is replaced inside layoutText by a copy with line breaks inserted.
                    chatTextTV.setText(chatVo.getContent());
                    // layoutText also resets the text view's own layout params. Only the "height"
                    // entry of the returned map is read here; "width" is ignored.
                    Map<String, Float> dataMap = layoutText(chatTextTV, chatVo.getContent());

                    //动态的设置每个语言条目的长度
                    ViewGroup.LayoutParams lp = baseViewHolder.getView(R.id.id_recorder_length).getLayoutParams();
                    // The bubble width wraps the text view. Its height is 50dp plus 20dp for each
                    // break layoutText inserted inside an over-long line.
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.height = dataMap.get("height").intValue();
                    if ("1".equals(chatVo.getShowTrans())) {
                        // When showTrans is "1", the bubble gets another 50dp of height.
                        lp.height = lp.height + AppUtils.dp2px(getContext(), 50.0F);
                    }
                } else if (chatVo.getMessageType().equals("IMG")) {
                    baseViewHolder.getView(R.id.iv_save_path_txt).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_trans_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.id_recorder_time).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.id_recorder_anim).setVisibility(View.GONE);
                    baseViewHolder.setVisible(R.id.iv_chat_pic, true);
                    baseViewHolder.getView(R.id.iv_chat_msg_content).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_file_temp_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_temp_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_play_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_file_download_state).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_call_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_audio_call_icon).setVisibility(View.GONE);

                    //Glide加载图片
                    ImageView chatPicImg = baseViewHolder.getView(R.id.iv_chat_pic);
                    // The picture is fixed at 100 by 200 dp. The bubble is then 50 px wider and 30
                    // px shorter, mixing converted sizes with raw pixel offsets. If dp2px returns
                    // 300 and 600, the bubble is 350 by 570.
                    ViewGroup.LayoutParams lp1 = chatPicImg.getLayoutParams();
                    lp1.width = AppUtils.dp2px(getContext(), 100.0F);
                    lp1.height = AppUtils.dp2px(getContext(), 200.0F);
                    // The same drawable serves as placeholder and error image. Loading straight
                    // into the ImageView lets Glide cancel an earlier request on this recycled
                    // view.
                    Glide.with(getContext()).load(chatVo.getImgUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bottom_my).error(R.drawable.icon_bottom_my)).into(chatPicImg);

                    ViewGroup.LayoutParams lp2 = baseViewHolder.getView(R.id.id_recorder_length).getLayoutParams();
                    lp2.width = lp1.width + 50;
                    lp2.height = lp1.height - 30;
                } else if (chatVo.getMessageType().equals("VIDEO")) {
                    baseViewHolder.getView(R.id.iv_save_path_txt).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_trans_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.id_recorder_time).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.id_recorder_anim).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_msg_content).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_file_temp_pic).setVisibility(View.GONE);
                    baseViewHolder.setVisible(R.id.iv_video_temp_pic, true);
                    baseViewHolder.setVisible(R.id.iv_video_play_icon, true);
                    baseViewHolder.getView(R.id.iv_chat_file_download_state).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_call_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_audio_call_icon).setVisibility(View.GONE);
                    //Glide加载图片
                    ImageView chatPicImg = baseViewHolder.getView(R.id.iv_video_temp_pic);
                    // The cover comes from getVideoImg. The sizes below are set after the load
                    // call starts and match the IMG branch.
                    Glide.with(getContext()).load(chatVo.getVideoImg()).apply(new RequestOptions().placeholder(R.drawable.icon_bottom_my).error(R.drawable.icon_bottom_my)).into(chatPicImg);

                    ViewGroup.LayoutParams lp1 = chatPicImg.getLayoutParams();
                    lp1.width = AppUtils.dp2px(getContext(), 100.0F);
                    lp1.height = AppUtils.dp2px(getContext(), 200.0F);

                    ViewGroup.LayoutParams lp2 = baseViewHolder.getView(R.id.id_recorder_length).getLayoutParams();
                    lp2.width = lp1.width + 50;
                    lp2.height = lp1.height - 30;
                } else if (chatVo.getMessageType().equals("FILE")) {
                    baseViewHolder.getView(R.id.iv_trans_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.id_recorder_time).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.id_recorder_anim).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_chat_msg_content).setVisibility(View.GONE);
                    baseViewHolder.setVisible(R.id.iv_file_temp_pic, true);
                    baseViewHolder.getView(R.id.iv_video_temp_pic).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_play_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_video_call_icon).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.iv_audio_call_icon).setVisibility(View.GONE);

                    // The download-state badge is shown only on received files; for own files it
                    // stays hidden.
                    if (userVo.getLoginName().equals(chatVo.getSendUsersLoginName())) {//自己人发的消息
                        baseViewHolder.getView(R.id.iv_chat_file_download_state).setVisibility(View.GONE);
                    } else {//接收到的消息
                        baseViewHolder.setVisible(R.id.iv_chat_file_download_state, true);
                    }

                    //是否需要显示已下载或未下载状态
                    if (ValueUtils.isNotEmpty(chatVo.getLocalFileUrl())) {
                        // Path and status texts are shown only when a local file URL exists.
                        PreferenceHelper.getInstance(MyApplication.getAppContext());
                        // Only the tags "cn", "hk" and "en" produce labels. Any other value,
                        // including the default "", leaves all three labels empty, so the path
                        // line shows only the URL and the badge has no text.
                        String language_tag = (String) PreferenceHelper.get("language_tag", "");
                        String fileUrlStr = "";
                        String fileDownloadStr = "";
                        String fileDownloadCompleteStr = "";
                        if (language_tag.equals("cn") || language_tag.equals("hk")) {
                            fileUrlStr = "文件路径: ";
                            fileDownloadStr = "已下载";
                            fileDownloadCompleteStr = "未下载";
                        } else if (language_tag.equals("en")) {
                            fileUrlStr = "File Path: ";
                            fileDownloadStr = "Downloaded";
                            fileDownloadCompleteStr = "Not downloaded";
                        }
                        if (userVo.getLoginName().equals(chatVo.getSendUsersLoginName())) {//自己人发的消息
                            baseViewHolder.setVisible(R.id.iv_save_path_txt, true);
                            baseViewHolder.setText(R.id.iv_save_path_txt, fileUrlStr + chatVo.getLocalFileUrl());
                        } else {//接收到的消息
                            // The file name is the text after the last '/'. With no slash,
                            // lastIndexOf returns -1, so the whole string is used. For example,
                            // a/docs/report.pdf gives report.pdf.
                            String fileName = chatVo.getLocalFileUrl().substring(chatVo.getLocalFileUrl().lastIndexOf("/") + 1);
                            // Received files are looked up by file name only, under
                            // lrscada/chat_file in external storage.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lrscada/chat_file/" + fileName);
                            // If the file exists, the badge gets the green background and the
                            // downloaded label, and the path line is shown. Otherwise the path
                            // line is hidden and the badge gets the other background and label.
                            if (file.exists()) {
                                baseViewHolder.setText(R.id.iv_chat_file_download_state, fileDownloadStr);
                                baseViewHolder.setBackgroundResource(R.id.iv_chat_file_download_state, R.drawable.share_cricle_green_status_bar);
                                baseViewHolder.setVisible(R.id.iv_save_path_txt, true);
                                baseViewHolder.setText(R.id.iv_save_path_txt, fileUrlStr + chatVo.getLocalFileUrl());
                            } else {
                                baseViewHolder.getView(R.id.iv_save_path_txt).setVisibility(View.GONE);
                                baseViewHolder.setText(R.id.iv_chat_file_download_state, fileDownloadCompleteStr);
                                baseViewHolder.setBackgroundResource(R.id.iv_chat_file_download_state, R.drawable.share_cricle_bg_status_bar);
                            }
                        }
                    } else {
                        baseViewHolder.getView(R.id.iv_save_path_txt).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.iv_chat_file_download_state).setVisibility(View.GONE);
                    }

                    // The file icon is an 80dp square. The bubble is 120 px wider and 50 px taller
                    // than the icon.
                    ImageView fileTempImg = baseViewHolder.getView(R.id.iv_file_temp_pic);
                    ViewGroup.LayoutParams lp1 = fileTempImg.getLayoutParams();
                    lp1.width = AppUtils.dp2px(getContext(), 80.0F);
                    lp1.height = AppUtils.dp2px(getContext(), 80.0F);
                    // The icon is set as the view's background, not as its image source.
                    fileTempImg.setBackgroundResource(R.mipmap.chat_file_dl);

                    ViewGroup.LayoutParams lp2 = baseViewHolder.getView(R.id.id_recorder_length).getLayoutParams();
                    lp2.width = lp1.width + 120;
                    lp2.height = lp1.height + 50;
                }

            }

        } catch (Exception e) {
            // The exception is only printed and not rethrown, so one bad record does not stop the
            // list from binding other rows.
            e.printStackTrace();
        }
    }

    /**
     * Returns the message bound at an adapter position by delegating to getItem.
     */
    public final ChatVo getChatVo(int position) {
        return getItem(position);
    }

    /**
     * 处理TextView中文本的换行(此处的原理是处理需要的宽度和高度，结合TextView设置宽度和高度)
     *
     * @param view       TextView对象
     * @param lineString 字符串数据
     */
    private Map<String, Float> layoutText(TextViewAutoSplitWidget view, String lineString) {
        // The map carries "width" and "height" in pixels. Height starts at 50dp and grows only
        // when a line is wrapped inside the character loop; explicit newlines in the source add no
        // height.
        Map<String, Float> dataMap = new HashMap<>();


        float layoutHeight = AppUtils.dp2px(getContext(), 50.0F);

        // Text is measured with the view's own Paint, so widths follow its font size and typeface.
        Paint p = view.getPaint();
        ViewGroup.LayoutParams vp = view.getLayoutParams();
        vp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The whole string is measured as one run, newlines included, to choose the view width.
        float layoutWidth = p.measureText(lineString);

        // The 420 threshold is in raw pixels. For example, with text measuring 600 px, a 200dp
        // width of 600 px and padding 10+10, the view becomes 600 px wide and lines wrap at 580.
        if (layoutWidth > 420.0f) {
            vp.width = AppUtils.dp2px(getContext(), 200.0F);
            layoutWidth = AppUtils.dp2px(getContext(), 200.0F) - view.getPaddingLeft() - view.getPaddingRight();
        } else {
            vp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutWidth = layoutWidth - view.getPaddingLeft() - view.getPaddingRight();
        }
        // setLayoutParams applies the width chosen above to the text view.
        view.setLayoutParams(vp);

        // 去除换行符（回车符），按行分割lineString
        String[] strSplit = lineString.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder("");


        //动态设置宽高问题
        float allwidth = 0;
        // String.split drops trailing empty strings. So "ab\n" yields just ["ab"], and an empty
        // input yields one empty line.
        for (String line : strSplit) {
            float strWidth = p.measureText(line);
            if (strWidth <= layoutWidth) // 该行满足父view的宽度，不需要裁剪
            {
                sb.append(line);

                // Each line that fits adds 1.5 times its width to allwidth. For example, lines of
                // 100 and 60 px add 150 + 90 = 240.
                allwidth += strWidth + strWidth / 2;
            } else   // 该行超出父view的宽度，需要对此行进行分割
            {
                // A line that needs wrapping adds a flat 210dp instead of its measured width.
                allwidth += AppUtils.dp2px(getContext(), 210.0F);

                // 当前行已占用的宽度
                float realWidth = 0;
                // 临时存放单个字符的长度
                float letterWidth;
                // A greedy wrap sums single-character widths. Per-character measurement can differ
                // from measuring the run, and each half of a surrogate pair is measured
                // separately.
                for (int i = 0; i != line.length(); ++i) {
                    char letter = line.charAt(i);
                    letterWidth = p.measureText(String.valueOf(letter));
                    realWidth += letterWidth;
                    // A character wider than the whole row stays on the row it starts, since
                    // a new row could not hold it either.
                    if (realWidth <= layoutWidth || realWidth == letterWidth)  // 该行满足父view的宽度
                    {
                        sb.append(letter);
                    } else // 因宽度不足另起一行
                    {
                        layoutHeight += AppUtils.dp2px(getContext(), 20.0F);
                        sb.append("\n");
                        // The character that overflowed is not appended on this step; stepping i
                        // back measures it again on the new row. With a 100 px limit and 40 px
                        // characters, the third character overflows at 120, a break is added, and
                        // it starts the next row at 40.
                        --i;
                        // After the reset, realWidth equals the re-read character's width, so the
                        // second condition holds and the loop always moves forward.
                        realWidth = 0;
                    }
                }

            }
            // 换行
            sb.append("\n");
        }

        // 80 px is added and the total is capped at 500. Lines of 100 and 60 px give 240 + 80 =
        // 320.
        allwidth += 80.0f;//动态设定TextView的宽度问题
        allwidth = allwidth > 500.0f ? 500.0f : allwidth;
        //放入对应集合
        dataMap.put("width", allwidth);
        // dp2px results are stored as floats; the caller truncates the height back to int with
        // intValue.
        dataMap.put("height", layoutHeight);

        // 原字符串末尾没有换行符时，需要删除多追加的换行符
        if (!lineString.endsWith("\n")) {
            // 删除最后的换行符，这是在输入字符过程完成后的操作
            sb.deleteCharAt(sb.length() - 1);
        }

        // Every source line got a trailing newline and one is removed above unless the input ended
        // with one. So "ab" gives "ab", "ab\n" keeps "ab\n", and "" gives "".
        view.setText(sb.toString());

        // The caller reads only "height" from this map.
        return dataMap;
    }
}
