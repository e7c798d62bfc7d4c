/*
 * Pages full-screen through media items: a video gets a still image loaded from its path plus a
 * play button, and an image gets a zoomable PhotoView. Taps are forwarded to listener, the play
 * button to onPlayVideo and a tap on the picture to onSingleTap, so listener must be set before
 * the user interacts. The page the pager makes primary is kept in currentView. A page whose view
 * tag is "changed" is dropped and rebuilt on the next notifyDataSetChanged.
 */
package com.zenvenor.mediapick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenvenor.mediapick.R;
import com.zenvenor.mediapick.entity.MediaEntity;

import java.util.List;

public final class PreviewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<MediaEntity> items;
    public PreviewListener listener;
    public View currentView;

    public PreviewPagerAdapter(Context context, List<MediaEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, so an identity check is enough.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with no parent and then added to the container here, because the
        // pager expects instantiateItem to attach the page itself.
        final MediaEntity entity = items.get(position);
        View view;
        if (entity.isVideo()) {
            // Video pages only show a still loaded by Glide from the path; playback is left to the
            // listener.
            view = View.inflate(context, R.layout.media_pager_item_preview_video, null);
            ImageView videoView = view.findViewById(R.id.iv_video);
            Glide.with(context).load(entity.path).into(videoView);
            container.addView(view);
            ImageView playView = view.findViewById(R.id.iv_play);
            playView.setOnClickListener(v -> onPlayVideo(entity, v));
            videoView.setOnClickListener(this::onVideoClick);
        } else {
            view = View.inflate(context, R.layout.media_pager_item_preview_image, null);
            PhotoView photoView = view.findViewById(R.id.photoView);
            Glide.with(context).load(entity.path).into(photoView);
            container.addView(view);
            photoView.setOnClickListener(this::onImageClick);
        }
        return view;
    }

    private void onPlayVideo(final MediaEntity entity, View v) {
        listener.onPlayVideo(entity);
    }

    private void onVideoClick(View view) {
        listener.onSingleTap();
    }

    private void onImageClick(View view) {
        listener.onSingleTap();
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated each time the pager sets a primary page, so it holds the page most recently
        // shown as current.
        currentView = (View) object;
    }

    @Override public final int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and re-create only the tagged pages when
        // notifyDataSetChanged is called; all other pages are kept as they are.
        if ("changed".equals(((View) object).getTag())) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView from instantiateItem.
        container.removeView((View) object);
    }

    public interface PreviewListener {
        void onSingleTap();

        void onPlayVideo(MediaEntity entity);
    }
}
