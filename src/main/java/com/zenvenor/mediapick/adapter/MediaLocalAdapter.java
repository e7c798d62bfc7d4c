/*
 * Shows local media in a grid whose cells are about a quarter of the screen wide, each with a
 * thumbnail, a duration label for videos and a numbered selection badge. Tapping the badge selects
 * or deselects the item through the shared MediaSelector, which numbers selections in order and
 * caps them at the configured maximum. The adapter makes no notify call itself after a toggle;
 * MediaSelector reports each change to its registered listeners instead. Tapping the thumbnail
 * passes the item's position to previewListener, which must be set before the grid is used.
 */
package com.zenvenor.mediapick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvenor.mediapick.R;
import com.zenvenor.mediapick.entity.MediaEntity;
import com.zenvenor.mediapick.entity.MediaPickConfig;
import com.zenvenor.mediapick.selection.MediaSelector;
import com.zenvenor.mediapick.util.DensityUtils;
import com.zenvenor.mediapick.util.DisplayUtils;
import com.zenvenor.mediapick.util.DurationUtils;

import java.util.List;
import java.util.Locale;

public final class MediaLocalAdapter extends RecyclerView.Adapter {
    private Context context;
    public List<MediaEntity> entities;
    private MediaSelector selector;
    /**
     * Static, so every instance shares one value; each constructor recomputes it, and it is used
     * as the Glide target size for every thumbnail.
     */
    public static int itemSize;
    public OnPreviewClickListener previewListener;

    public MediaLocalAdapter(Context context, List<MediaEntity> entities) {
        this.context = context;
        this.entities = entities;
        // A quarter of the screen width minus 2 dp in pixels, which leaves room for the gaps
        // between four columns; on a 1080-pixel-wide screen this is 270 minus those pixels.
        itemSize = DisplayUtils.getScreenWidth(this.context) / 4 - DensityUtils.dp2px(this.context, 2.0F);
        selector = MediaSelector.getInstance();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.media_recycle_item_media_local, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MediaViewHolder holder = (MediaViewHolder) viewHolder;
        final MediaEntity entity = entities.get(position);
        // Loads by uri into an itemSize square with centerInside, so the whole picture fits in the
        // cell; the disk cache is skipped, and the placeholder shows until the load finishes.
        Glide.with(context)
                .load(entity.uri)
                .override(itemSize)
                .centerInside()
                .placeholder(R.drawable.media_ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.thumbnail);
        // The label is hidden for non-videos so that a recycled holder from a video cell does not
        // keep its old duration.
        if (entity.isVideo()) {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(DurationUtils.formatDuration(context, entity.duration));
        } else {
            holder.durationView.setVisibility(View.GONE);
        }
        //选择了的数字
        if (entity.index == 0) {
            // Index 0 means unselected, and any other value is the item's 1-based place in the
            // selection order; both branches set the text and selected state so that recycled
            // holders are reset.
            holder.indexView.setText("");
            holder.indexView.setSelected(false);
        } else {
            holder.indexView.setText(String.valueOf(entity.index));
            holder.indexView.setSelected(true);
        }
        //选择按钮
        holder.indexView.setOnClickListener(view -> toggleSelection(entity, position, view));
        //预览图片
        holder.thumbnail.setOnClickListener(view -> openPreview(position, view));
    }

    /**
     * 选择或取消选择的时候的动作
     */
    private void toggleSelection(MediaEntity entity, int position, View view) {
        // Selection fails only when maxCount items are already chosen, and the toast then shows
        // that limit.
        if (entity.index == 0) {
            if (!MediaSelector.select(entity)) {
                Toast.makeText(context, String.format(Locale.getDefault(),
                        context.getString(R.string.media_max_send_images_or_videos_format),
                        MediaPickConfig.getInstance().maxCount), Toast.LENGTH_SHORT).show();
            }
        } else {
            // shift the numbers of the items selected after this one down by one
            int removedIndex = entities.get(position).index;
            // The selected list is 0-based and indices are 1-based, so items after the removed one
            // sit at list positions removedIndex onward; giving each one index i lowers it by one.
            // With A=1, B=2, C=3, deselecting B loops from i=2 and gives C index 2.
            for (int i = removedIndex; i < selector.getSelectedList().size(); i++) {
                MediaEntity currentSelected = selector.getSelectedList().get(i);
                selector.setIndex(currentSelected, i);
            }
            // Deselect only after renumbering, because the loop relies on B still being at list
            // position removedIndex-1.
            selector.deselect(entity);
        }
    }

    /**
     * Reports the position in entities, which is the same list the grid is bound to.
     */
    private void openPreview(final int position, View view) {
        previewListener.onPreviewClick(position);
    }

    @Override
    public final int getItemCount() {
        // A null list shows an empty grid.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Looks up the thumbnail, duration and index views once, when the cell is created.
     */
    final class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView durationView;
        TextView indexView;

        MediaViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_media);
            durationView = view.findViewById(R.id.tv_duration);
            indexView = view.findViewById(R.id.tv_index);
        }
    }

    public interface OnPreviewClickListener {
        void onPreviewClick(int position);
    }

}
