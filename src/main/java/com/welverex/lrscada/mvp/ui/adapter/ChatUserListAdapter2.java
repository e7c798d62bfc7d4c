/*
 * Binds chat contacts and groups to the rows of a RecyclerView list and lets the list be narrowed
 * by a name query. convert fills one row with a display name built from the login and English
 * names, a round avatar loaded by Glide, either a group member count or a localized online/offline
 * label, and the send time. getFilter builds a Filter that copies the adapter's data into allUsers
 * on first use and matches names against that copy. publishResults then writes the matches back
 * into the adapter's own list, so filtering edits the displayed list in place while allUsers keeps
 * the full set.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChatUserListAdapter2 extends BaseQuickAdapter<ChatUserVo, BaseViewHolder> implements Filterable {
    /**
     * allUsers holds the unfiltered copy taken on the first filter run; shownUsers refers to the
     * adapter's own data list, which publishResults clears and refills.
     */
    private List<ChatUserVo> allUsers = new ArrayList<>(), shownUsers;
    /**
     * Rows use the chat user list layout, and data becomes the list that filtering later edits in
     * place.
     */
    public ChatUserListAdapter2(List<ChatUserVo> data) {
        super(R.layout.subview_remote_chat_user_list_layout,data);
    }

    @Override
    public final void convert(BaseViewHolder helper, final ChatUserVo item) {
        // The shown name is the login name, a space, then the English name. A missing English name
        // leaves a trailing space, e.g. login "tom" gives "tom ".
        String firstname = item.getLoginName();
        String lastname = item.getEnglishName();
        if (ValueUtils.isEmpty(lastname))
            lastname = "";

        String userName = firstname+" "+lastname;

        helper.setText(R.id.iv_user_name,userName);

        final ImageView imageView = helper.getView(R.id.iv_user_head_img);
        // The avatar is set up only when the view has no plain tag. The URL, or "empty" when there
        // is none, is kept under the keyed imageloader_uri tag for the check in the callback.
        if(ValueUtils.isEmpty(imageView.getTag())){
            imageView.setTag(R.id.imageloader_uri,ValueUtils.isEmpty(item.getHeaderPicUrl())?"empty":item.getHeaderPicUrl());
            if(ValueUtils.isNotEmpty(item.getHeaderPicUrl())){
                Glide.with(MyApplication.getAppContext())
                        .load(item.getHeaderPicUrl())
                        .placeholder(R.drawable.owen_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Rows are recycled, so by the time the image arrives the view may
                                // show another user. The drawable is applied only if the stored
                                // URL still equals this item's URL.
                                String oldUri = (String) imageView.getTag(R.id.imageloader_uri);
                                if(item.getHeaderPicUrl().equals(oldUri)){
                                    imageView.setImageDrawable(resource);
                                }
                            }
                        });
            }else{
                imageView.setImageResource(R.drawable.owen_icon);
            }
        }
        // A group with more than one member shows its count in brackets, e.g. 5 members gives
        // "[5]", and hides the online label.
        if(ValueUtils.isNotEmpty(item.getGroupSum()) && ValueUtils.isNotEmpty(item.getUserChatGroupId()) && item.getGroupSum() > 1){
            helper.setVisible(R.id.iv_user_state,false);
            helper.setVisible(R.id.iv_group_member_count,true);
            helper.setText(R.id.iv_group_member_count,"["+item.getGroupSum()+"]");
        }else{
            helper.setVisible(R.id.iv_group_member_count,false);
            if(ValueUtils.isNotEmpty(item.getOnlineStatus())){
                helper.setVisible(R.id.iv_user_state,true);
                // The returned instance is not used; the call comes before the static get that
                // reads the stored language tag, which defaults to an empty string.
                PreferenceHelper.getInstance(MyApplication.getAppContext());
                String language = (String) PreferenceHelper.get("language_tag","");
                // Online means the new status equals "1"; any other value takes the offline
                // branch.
                boolean isOnline = item.getNewOnlineStatus().equals("1");
                if(isOnline){
                    // Only the tags cn, hk and en set a label. For any other tag, including the
                    // empty default, the text is left as it was and only its color is set.
                    if(language.equals("cn") || language.equals("hk")){
                        helper.setText(R.id.iv_user_state," [在线]");
                    }else if(language.equals("en")){
                        helper.setText(R.id.iv_user_state," [on-line]");
                    }
                    helper.setTextColor(R.id.iv_user_state,Color.parseColor("#4CAF50"));
                }else{
                    if(language.equals("cn") || language.equals("hk")){
                        helper.setText(R.id.iv_user_state," [离线]");
                    }else if(language.equals("en")){
                        helper.setText(R.id.iv_user_state," [off-line]");
                    }
                    helper.setTextColor(R.id.iv_user_state,Color.parseColor("#F44336"));
                }
            }else{
                helper.setVisible(R.id.iv_user_state,false);
            }
        }
        // The send time is shown as given, without formatting.
        helper.setText(R.id.iv_show_date,item.getSendTime());
    }
    /**
     * Each call returns a new Filter, but every one shares allUsers and shownUsers with the
     * adapter.
     */
    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {
                // The copy is taken only when the adapter holds data, and only once: later changes
                // to the adapter's data do not reach allUsers while it is non-empty.
                if(getData().size() > 0){
                    if(ValueUtils.isEmpty(allUsers)){
                        allUsers = new ArrayList<>();
                        // allUsers must be a separate list. publishResults clears the adapter's
                        // list before adding the results, so a shared list would erase the source.
                        allUsers.addAll(getData());
                    }
                    // shownUsers is the live list, so whatever publishResults puts into it is what
                    // the RecyclerView displays.
                    shownUsers = getData();
                }
                FilterResults results = new FilterResults();
                // This runs on the filter's worker thread: it reads allUsers only, and the shown
                // list changes in publishResults on the main thread.
                // An empty or null query restores the full list.
                if (constraint == null || constraint.length() == 0) {
                    results.values = allUsers;
                    results.count = allUsers.size();
                } else {
                    String filterString = constraint.toString();
                    int count = allUsers.size();
                    List<ChatUserVo> nList = new ArrayList<>();
                    for (int i=0;i<count;i++) {
                        ChatUserVo user = allUsers.get(i);
                        String firstName = user.getLoginName();
                        String lastName = user.getEnglishName();
                        if(ValueUtils.isEmpty(lastName))
                            lastName = "";
                        String userName = firstName+" "+lastName;
                        // For example, login "tom" with English name "Lee" gives "tom Lee". The
                        // query "m L" matches it, but "m l" does not, because the test is
                        // case-sensitive.
                        if (ValueUtils.isNotEmpty(userName) && userName.contains(filterString)) {
                            nList.add(user);
                        }
                    }
                    results.values = nList;
                    results.count = nList.size();
                }
                return results;
            }

            @Override
            protected final void publishResults(CharSequence constraint, FilterResults results) {
                // Nothing is published while no users have been loaded.
                if(ValueUtils.isEmpty(allUsers)) return;
                // Clearing and refilling the same list object keeps the adapter's reference valid,
                // and notifyDataSetChanged then redraws every row.
                shownUsers.clear();
                shownUsers.addAll((List<ChatUserVo>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
