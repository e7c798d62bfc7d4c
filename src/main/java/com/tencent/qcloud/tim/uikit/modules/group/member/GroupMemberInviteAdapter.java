/*
 * Lists selectable users in a RecyclerView and lets the user toggle a check mark on each row,
 * collecting the encrypted ids of checked rows in selectContIds. Rows bind from showRecyclerList,
 * the list passed to the constructor. The Filter narrows that same list in place by matching typed
 * text against the displayed name. It works from a full snapshot taken in tempCopyList the first
 * time filtering runs, so clearing the search restores every row.
 */
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupChatVo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Encrypted ids of the checked rows, added and removed by row clicks. It lives outside the
     * displayed list, so filtering rows out does not drop a selection.
     */
    List<String> selectContIds = new ArrayList<>();
    /**
     * The caller's own list, not a copy: publishResults clears and refills it, so the caller sees
     * the filtered contents too.
     */
    private List<GroupChatVo> showRecyclerList;
    /**
     * Full unfiltered snapshot that every filter pass reads from. It stays empty until the first
     * filter call made while rows are showing.
     */
    private List<GroupChatVo> tempCopyList = new ArrayList<>();

    public GroupMemberInviteAdapter(List<GroupChatVo> showRecyclerList) {
        this.showRecyclerList = showRecyclerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subview_group_member_invite_layout, parent, false);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupMemberViewHolder) {
            // Position indexes the currently displayed list, which after a search may hold only a
            // subset of all users.
            final GroupChatVo chatVo = showRecyclerList.get(position);

            GroupMemberViewHolder groupMemberViewHolder = (GroupMemberViewHolder) holder;
            // Name shown is loginName, a space, then englishName if present. For example "zhang"
            // with "Tom" gives "zhang Tom", and without an English name gives "zhang " with a
            // trailing space.
            groupMemberViewHolder.userName.setText(chatVo.getLoginName() + " " + (TextUtils.isEmpty(chatVo.getEnglishName()) ? "" : chatVo.getEnglishName()));

            // The check mark comes from the item's own flag, so a recycled holder or a re-filtered
            // row shows the right state.
            if (chatVo.getCheck()) {
                groupMemberViewHolder.mCheckState.setVisibility(View.VISIBLE);
            } else {
                groupMemberViewHolder.mCheckState.setVisibility(View.GONE);
            }

            // Glide loads a circle-cropped avatar with the default head as placeholder, and only
            // when a URL is present.
            if (!TextUtils.isEmpty(chatVo.getHeaderPicUrl())) {
                Glide.with(TUIKit.getAppContext()).load(chatVo.getHeaderPicUrl()).placeholder(R.drawable.default_head).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(groupMemberViewHolder.mHeadImg);
            }

            groupMemberViewHolder.mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a userEncrypt value cannot be selected, because that value is
                    // the id collected.
                    if (TextUtils.isEmpty(chatVo.getUserEncrypt())) {
                        return;
                    }

                    String contactId = chatVo.getUserEncrypt();
                    if (chatVo.getCheck()) {
                        selectContIds.remove(contactId);
                        chatVo.setCheck(false);
                    } else {
                        // The contains guard keeps each id in the selection at most once.
                        if (!selectContIds.contains(contactId)) {
                            selectContIds.add(contactId);
                        }
                        chatVo.setCheck(true);
                    }
                    // A full refresh redraws the check mark for the toggled row.
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Returns the live list, so a caller that clears it also empties this adapter's selection.
     */
    public List<String> getSelectContIds() {
        return selectContIds;
    }

    @Override
    public int getItemCount() {
        return showRecyclerList.size();
    }

    /**
     * Copies the displayed rows only once, while the snapshot is still empty, so later filters
     * always start from the full set.
     */
    private void initAdapterList() {
        if (tempCopyList.isEmpty()) {
            tempCopyList.addAll(showRecyclerList);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (showRecyclerList.size() > 0) {
                    initAdapterList();
                }

                FilterResults filterResults = new FilterResults();
                // 在后台线程过滤，只读完整列表；显示的列表在 publishResults 里（主线程）更新
                if (constraint == null || constraint.length() == 0) {
                    // An empty or null query publishes the whole snapshot, undoing any earlier
                    // narrowing.
                    filterResults.values = tempCopyList;
                    filterResults.count = tempCopyList.size();
                } else {
                    // Matching is a case-sensitive substring test on the same name string shown in
                    // the row. Typing "Tom" keeps "zhang Tom" but "tom" does not.
                    String filterSeq = constraint.toString();
                    int size = tempCopyList.size();
                    List<GroupChatVo> filterList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        GroupChatVo groupChatVo = tempCopyList.get(i);
                        String loginName = groupChatVo.getLoginName() + " " + (TextUtils.isEmpty(groupChatVo.getEnglishName()) ? "" : groupChatVo.getEnglishName());
                        if (!TextUtils.isEmpty(loginName)) {
                            if (loginName.contains(filterSeq)) {
                                filterList.add(groupChatVo);
                            }
                        }
                    }
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed rows in place with the result list, then redraws all
                // rows.
                if (null != showRecyclerList) {
                    showRecyclerList.clear();
                    showRecyclerList.addAll((List<GroupChatVo>) results.values);
                    notifyDataSetChanged();
                }
            }
        };
    }

    class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        ImageView mHeadImg;
        TextView userName;
        ImageView mCheckState;
        ConstraintLayout mParentLayout;

        public GroupMemberViewHolder(View itemView) {
            super(itemView);
            mParentLayout = itemView.findViewById(R.id.iv_parent_layout);
            mHeadImg = itemView.findViewById(R.id.iv_user_head_img);
            userName = itemView.findViewById(R.id.iv_user_name);
            mCheckState = itemView.findViewById(R.id.iv_check_state);
        }
    }
}
