/*
 * Lists thumbnails of the items in the public items list, which the caller sets. Each cell shows a
 * border when the item is checked and a play icon when it is a video. A tap reports the holder's
 * current adapter position and the item to listener, if one is set. clearSelection unchecks every
 * item and rebinds all rows.
 */
package com.zenvenor.mediapick.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvenor.mediapick.R;
import com.zenvenor.mediapick.entity.MediaEntity;

import java.util.List;

public final class SelectedPreviewAdapter
        extends RecyclerView.Adapter {
    public List<MediaEntity> items;
    public OnSelectedItemClickListener listener;

    public interface OnSelectedItemClickListener {
        void onItemSelected(int position, MediaEntity item);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SelectedViewHolder viewHolder = (SelectedViewHolder) holder;
        MediaEntity item = getItem(position);
        // getItem returns null only when the list is null or empty, and binding is then skipped.
        if (item == null) {
            return;
        }
        // The checked flag alone decides whether the border shows.
        viewHolder.border.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        Glide.with(holder.itemView.getContext()).load(item.path).into(viewHolder.image);
        viewHolder.playIcon.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, position, v));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.picture_wechat_preview_gallery, parent, false);
        return new SelectedViewHolder(view);
    }

    /**
     * Clears checked on every item, then redraws everything, since any row may have held the
     * border.
     */
    public final void clearSelection() {
        if (items != null) {
            for (int i = 0, j = items.size(); i < j; i++) {
                MediaEntity mediaEntity = items.get(i);
                mediaEntity.checked = false;
            }
            notifyDataSetChanged();
        }
    }

    private void onItemClick(final SelectedViewHolder holder, int position, View view) {
        // getAdapterPosition is negative when the holder is no longer bound to a position, and
        // such taps are ignored; the item passed is still looked up by the position captured at
        // bind time.
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onItemSelected(holder.getAdapterPosition(), getItem(position));
        }
    }


    final class SelectedViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView playIcon;
        View border;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            playIcon = itemView.findViewById(R.id.ivPlay);
            border = itemView.findViewById(R.id.viewBorder);
        }
    }

    private MediaEntity getItem(int position) {
        // Null for a null or empty list; otherwise a direct lookup.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }
}
