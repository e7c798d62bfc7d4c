/*
 * Lists chat users for building a group. Each row shows a round avatar, a display name, a check
 * mark for selected users and a delete button for group editing. The delete button is registered
 * as a child click view in the constructor so the host can react to its taps. Filtering keeps a
 * first-use copy of the data in allUsers and writes the matches back into the adapter's own list,
 * so the displayed list is changed in place.
 */
package com.welverex.lrscada.mvp.ui.adapter;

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
import com.welverex.lrscada.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public final class UserGroupCreateAdapter extends BaseQuickAdapter<ChatUserVo, BaseViewHolder> implements Filterable {
    /**
     * allUsers is the unfiltered copy, filled once on the first filter run that finds data;
     * shownUsers refers to the adapter's data list.
     */
    private List<ChatUserVo> allUsers = new ArrayList<>(), shownUsers;

    public UserGroupCreateAdapter(List<ChatUserVo> data) {
        super(R.layout.subview_create_user_group_layout,data);
        // Registering the id here makes BaseQuickAdapter report taps on the delete view to its
        // child click listener.
        addChildClickViewIds(R.id.iv_delete_state);
    }
    @Override
    public final void convert(BaseViewHolder helper, final ChatUserVo item) {
        final ImageView view = helper.getView(R.id.iv_user_head_img);
        // The avatar is loaded only when the view has no plain tag. The URL, or "empty" when it is
        // missing, is kept under the keyed imageloader_uri tag for the check in the callback.
        if(ValueUtils.isEmpty(view.getTag())){
            view.setTag(R.id.imageloader_uri,ValueUtils.isEmpty(item.getHeaderPicUrl())?"empty":item.getHeaderPicUrl());
            if(ValueUtils.isNotEmpty(item.getHeaderPicUrl())){
                Glide.with(MyApplication.getAppContext())
                        .load(item.getHeaderPicUrl())
                        .placeholder(R.drawable.owen_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(new SimpleTarget<Drawable>() {
                                  @Override
                                  public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                      // The stored URL is compared before the drawable is applied,
                                      // so an image that arrives after the row was rebound to
                                      // another user is dropped.
                                      String oldUri = (String) view.getTag(R.id.imageloader_uri);
                                      if(item.getHeaderPicUrl().equals(oldUri)){
                                          view.setImageDrawable(resource);
                                      }
                                  }
                              });
            }else{
                // A user without a picture URL gets the default icon, and no request is made.
                view.setImageResource(R.drawable.owen_icon);
            }
        }
        String firstname = item.getLoginName();
        String lastname = item.getEnglishName();
        if (ValueUtils.isEmpty(lastname))
            lastname = "";
        // For example, login "tom" with no English name gives "tom " with a trailing space.
        String userName = firstname+" "+lastname;
        helper.setText(R.id.iv_user_name,userName);

        // The check mark follows the item's check flag on every bind, so a recycled row does not
        // keep a stale mark.
        if(item.getCheck()){
            helper.setVisible(R.id.iv_check_state,true);
        }else {
            helper.setVisible(R.id.iv_check_state,false);
        }
        // The delete button is shown only when the item is flagged for group info editing.
        if(item.isGroupInfoOper()){
            helper.setVisible(R.id.iv_delete_state,true);
        }else{
            helper.setVisible(R.id.iv_delete_state,false);
        }
    }
    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {
                // allUsers is copied from the adapter only once, on the first run that finds data.
                // Later data changes do not reach it while it is non-empty.
                if(getData().size() > 0){
                    if(ValueUtils.isEmpty(allUsers)){
                        allUsers = new ArrayList<>();
                        // A separate copy is needed because publishResults clears the adapter's
                        // list before adding the results; with a shared list the results would be
                        // emptied too.
                        allUsers.addAll(getData());
                    }
                    // shownUsers is the live list, so filling it in publishResults changes what is
                    // displayed.
                    shownUsers = getData();
                }
               FilterResults results = new FilterResults();
                // An empty query restores allUsers. Otherwise a case-sensitive substring match on
                // the shown name decides which users of allUsers stay. This runs off the main
                // thread, so the adapter's list changes only in publishResults.
                if (constraint == null || constraint.length() == 0) {
                    results.values = allUsers;
                    results.count = allUsers.size();
                } else {
                    String filterString = constraint.toString();
                    int count = allUsers.size();
                    ArrayList<ChatUserVo> nList = new ArrayList<>();
                    for (int i=0;i<count;i++) {
                        ChatUserVo user = allUsers.get(i);
                        String firstName = user.getLoginName();
                        String lastName = user.getEnglishName();
                        if(ValueUtils.isEmpty(lastName))
                            lastName = "";
                        String userName = firstName+" "+lastName;
                        // For example, login "tom" with English name "Lee" gives "tom Lee": the
                        // query "m L" keeps this user, but "m l" drops it.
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
                // Results are applied only once users have been loaded.
                if(ValueUtils.isNotEmpty(allUsers)){
                    // Clearing and refilling the adapter's own list keeps its reference valid, and
                    // notifyDataSetChanged then redraws every row.
                    shownUsers.clear();
                    shownUsers.addAll((List<ChatUserVo>) results.values);
                    notifyDataSetChanged();
                }
            }
        };
    }
}
