/*
 * Shows a swipeable list of chat messages, one page each: a video message gets a cover image with
 * a play control, and any other message gets a zoomable image, both loaded with Glide. Each page's
 * view is added to the container, returned as its own key, and removed when the pager destroys it.
 * Taps are passed to the public listener, which must be set before a page can be tapped.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.ChatVo;

import java.util.List;

public final class ChatMediaPagerAdapter extends PagerAdapter {

    private List<ChatVo> items;
    private AppCompatActivity activity;
    /**
     * Holds the VideoView of the most recently built video page; each new video page replaces it.
     */
    private VideoView videoView;
    /**
     * Receives play taps through onPlay, and cover or image taps through onMediaClick with the
     * tapped message.
     */
    public MediaActionListener listener;

    public ChatMediaPagerAdapter(List<ChatVo> items, AppCompatActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        View view;
        ChatVo vo = items.get(position);

        // Only the exact type string VIDEO picks the video layout; every other type, including
        // unknown ones, is shown as an image.
        if(vo.getMessageType().equals("VIDEO")) {
            view = View.inflate(activity, R.layout.media_pager_item_preview_video, null);
            ImageView iv_video = view.findViewById(R.id.iv_video);
            videoView = view.findViewById(R.id.iv_video_view);

            Glide.with(activity)
                    .load(vo.getVideoImg())
                    .into(iv_video);

            container.addView(view);

            view.findViewById(R.id.iv_play).setOnClickListener(v -> {
                onPlayClick(vo,v);
            });

            iv_video.setOnClickListener(v -> {
                onVideoClick(vo,v);
            });
        }else {
            view = View.inflate(activity, R.layout.media_pager_item_preview_image, null);
            PhotoView photoView = view.findViewById(R.id.photoView);
            Glide.with(activity)
                    .load(vo.getImgUrl())
                    .into(photoView);

            container.addView(view);

            photoView.setOnClickListener(v -> {
                onImageClick(vo,v);
            });
        }

        // The inflated view itself is the page key, which isViewFromObject and destroyItem rely
        // on.
        return view;
    }

    private void onPlayClick(ChatVo vo, View v) {
        listener.onPlay();
    }

    private void onVideoClick(ChatVo vo, View v) {
        listener.onMediaClick(vo);
    }

    private void onImageClick(ChatVo vo, View v) {
        listener.onMediaClick(vo);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getItemPosition(Object object) {
        // PagerAdapter's default reports POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // existing pages instead of rebuilding them.
        return super.getItemPosition(object);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface MediaActionListener {
        void onPlay();
        void onMediaClick(ChatVo vo);
    }

}
