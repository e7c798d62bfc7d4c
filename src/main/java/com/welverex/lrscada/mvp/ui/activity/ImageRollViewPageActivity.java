/*
 * onCreate reads editType, chatVo, photoList and position from the launching intent, opens the
 * pager on position and writes the first count by hand. A page listener then keeps the position
 * field and the count in step with the page shown. The more-button sheet reads that same field, so
 * both of its actions work on the page on screen: saving posts the entry on EventBus for a tagged
 * subscriber, and editing starts ImageEditActivity for a result.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hb.dialog.myDialog.ActionSheetDialog;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.ui.adapter.PhotoPagerAdapter;
import com.welverex.lrscada.mvp.ui.widget.PhotoViewPage;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Pages through photoList and shows a "current/total" count. When editType is "more", a sheet
 * offers to save or edit the picture shown.
 */
public class ImageRollViewPageActivity extends AppCompatActivity {

    @BindView(R.id.iv_view_page)
    PhotoViewPage photoViewPage;
    @BindView(R.id.iv_image_count)
    TextView imageCount;
    @BindView(R.id.iv_more_btn)
    TextView moreBtn;

    ChatVo chatVo;

    PhotoPagerAdapter adapter;

    //查看或编辑
    private String editType;

    /**
     * Request code passed to startActivityForResult when the edit screen is opened.
     */
    private int editRequestCode = 1006;

    /**
     * Entries are passed as fileUrl when saving and as imagePath when editing; the list must be
     * non-null, since onCreate calls size() on it.
     */
    List<String> photoList;

    /**
     * Index of the page shown; starts from the intent extra, 0 when absent, and follows page
     * changes.
     */
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_roll_view_page_layout);

        ButterKnife.bind(this);

        editType = getIntent().getStringExtra("editType");

        chatVo = getIntent().getParcelableExtra("chatVo");

        // Only the exact value "more" shows the button; null, empty or any other value hides it,
        // leaving only the back button active.
        if (ValueUtils.isNotEmpty(editType) && editType.equals("more")) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }

        photoList = getIntent().getStringArrayListExtra("photoList");

        position = getIntent().getIntExtra("position", 0);

        adapter = new PhotoPagerAdapter(photoList, this);

        photoViewPage.setAdapter(adapter);

        // false jumps straight to the page with no scroll animation. The listener is added only
        // after this call, so the starting page never goes through onPageSelected, which is why
        // the count is set by hand on the next line.
        photoViewPage.setCurrentItem(position, false);

        // The count is 1-based: position 2 in a list of 5 shows "3/5".
        imageCount.setText((position + 1) + "/" + photoList.size());

        photoViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The outer field is written through the class name because the parameter shadows
                // it; the sheet actions read this field later.
                ImageRollViewPageActivity.this.position = position;
                imageCount.setText((ImageRollViewPageActivity.this.position + 1) + "/" + photoList.size());
            }
        });
    }

    /**
     * Shows the "msg" string of a message's data bundle as a toast, on the looper of the thread
     * that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            ToastUtil2.showToast(ImageRollViewPageActivity.this, bundle.getString("msg"));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_more_btn:
                // Both entries act on the picture shown.
                new ActionSheetDialog(this).builder().setTitle("请选择")
                        .addSheetItem("保存", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // The map goes out under the tag okhttp_file_down_load_event_bus,
                                // so only a subscriber registered for that tag receives it; the
                                // toast text travels along as showTips.
                                Map<String, Object> map = new HashMap<>();
                                map.put("fileUrl", photoList.get(position));
                                map.put("msgType", "IMG");
                                map.put("showTips", "图片已保存");
                                EventBus.getDefault().post(map, "okhttp_file_down_load_event_bus");

                            }
                        }).addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // forward and chatVo are passed on with the path; chatVo is whatever the
                        // launching intent carried and may be null.
                        Intent intent = new Intent(ImageRollViewPageActivity.this, ImageEditActivity.class);
                        intent.putExtra("imagePath", photoList.get(position));
                        intent.putExtra("forward", true);
                        intent.putExtra("chatVo", chatVo);
                        startActivityForResult(intent, editRequestCode);
                    }
                }).show();
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
