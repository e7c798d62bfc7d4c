/*
 * Lists chat users and groups as selectable rows, ticking checked ones, showing a member count for
 * groups, and filtering by text. The first filter call that finds loaded data copies the adapter's
 * list into a full snapshot. Every later query searches that snapshot on the filter thread, and
 * the matches are copied back into the adapter's own list on the main thread before a redraw.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChatUserListAdapter extends BaseQuickAdapter<ChatUserVo, BaseViewHolder> implements Filterable {

    /**
     * Full unfiltered snapshot that every query searches; it stays empty until a filter call finds
     * data.
     */
    private List<ChatUserVo> allUsers = new ArrayList<>();
    /**
     * Set only in performFiltering when data exists; publishResults reaches its clear only after
     * allUsers is filled, which happens in that same branch.
     */
    private List<ChatUserVo> currentUsers;

    public ChatUserListAdapter(List<ChatUserVo> data) {
        super(R.layout.subview_foward_chat_user_list_layout,data);
    }

    @Override
    public final void convert(BaseViewHolder helper, ChatUserVo item) {
        // The shown text is the login name, a space, and the English name or nothing, the same
        // string the filter searches; login li with no English name gives li plus a trailing
        // space.
        helper.setText(R.id.iv_user_name,item.getLoginName() + " " + (ValueUtils.isEmpty(item.getEnglishName())?"":item.getEnglishName()));
        if(item.getCheck()){
            helper.setVisible(R.id.iv_check_state,true);
        }else {
            helper.setVisible(R.id.iv_check_state,false);
        }
        // The count shows only for a group id with more than one member: a sum of 3 shows [3], and
        // a sum of 1 hides it.
        if(ValueUtils.isNotEmpty(item.getGroupSum()) && ValueUtils.isNotEmpty(item.getUserChatGroupId()) && item.getGroupSum() > 1){
            helper.setVisible(R.id.iv_group_member_count,true);
            helper.setText(R.id.iv_group_member_count,"["+item.getGroupSum()+"]");
        }else {
            helper.setVisible(R.id.iv_group_member_count,false);
        }
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected final FilterResults performFiltering(CharSequence chars) {
                //1.缓存数据进行数据缓存
                // 第一次调用的时候 ，为null ，后续存在了值

                if(getData().size() > 0) {
                    if (ValueUtils.isEmpty(allUsers)) {
                        allUsers = new ArrayList<>();
                        // A copy is needed because publishResults clears and refills the adapter's
                        // list; without it the full set would be lost after the first query.
                        allUsers.addAll( getData());
                    }
                    // currentUsers is the adapter's own data list, so changing it changes what is
                    // displayed; only publishResults, on the main thread, changes it.
                    currentUsers =  getData();
                }

                FilterResults results = new FilterResults();
                //2.过滤数据完成
                // This runs on the filter's worker thread, so it reads only the snapshot; the
                // displayed list changes in publishResults. Each query searches every user, not
                // the last result.
                if (chars == null || chars.length() == 0) {
                    // 获取 缓存的数据
                    results.values = allUsers;
                    results.count = allUsers.size();
                } else {
                    String filterString = chars.toString();
                    int mSize = allUsers.size();
                    List<ChatUserVo> newValues = new ArrayList<>();
                    for (int i = 0; i < mSize; i++) {
                        ChatUserVo value = allUsers.get(i);
                        String userTxt = value.getLoginName() + " " + (ValueUtils.isEmpty(value.getEnglishName())?"":value.getEnglishName());
                        // Matching is a case-sensitive substring test, so query Li does not match
                        // login li.
                        if (ValueUtils.isNotEmpty(userTxt) && userTxt.contains(filterString)) {
                            newValues.add(value);
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            /**
             * 发布最终的数据
             */
            @Override
            protected final void publishResults(CharSequence chars,
                                                FilterResults results) {

                // Publishing does nothing while no users have been loaded.
                if(ValueUtils.isEmpty(allUsers)){
                    return;
                }
                // result ，本地缓存的  ， mData 是显示数据
                currentUsers.clear();
                // The cast holds because performFiltering always stores a List of ChatUserVo;
                // clearing first leaves allUsers intact because it is a separate copy.
                currentUsers.addAll((List<ChatUserVo>) results.values);
                // 通知集合界面发送改变
                notifyDataSetChanged();
            }
        };
    }
}
