/*
 * Media picker screen. onCreate resets the shared MediaSelector and binds the grid to mediaList,
 * which stays empty until storage permission is granted and MediaLoader fills it. It also binds
 * the selected strip directly to the selector's own list. The selector calls onSelectionChanged on
 * every change, which refreshes both adapters and the send button. A full-screen preview pager
 * opens over the grid; back closes the preview first and only then cancels the picker.
 */
package com.zenvenor.mediapick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvenor.mediapick.adapter.MediaLocalAdapter;
import com.zenvenor.mediapick.adapter.PreviewPagerAdapter;
import com.zenvenor.mediapick.adapter.SelectedPreviewAdapter;
import com.zenvenor.mediapick.entity.MediaEntity;
import com.zenvenor.mediapick.entity.MediaPickConfig;
import com.zenvenor.mediapick.selection.MediaSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图片或视频（最多 MediaPickConfig.maxCount 项）：网格勾选、点缩略图大图预览，
 * 发送时结果 "select_result" 为选中的 MediaEntity 列表（按选中顺序）
 */
public class MediaPickActivity extends AppCompatActivity implements MediaSelector.OnSelectionChangedListener {
    private RecyclerView mediaGrid;
    private ViewPager previewPager;
    private RecyclerView selectedStrip;
    private TextView sendButton;
    private MediaLocalAdapter mediaAdapter;
    private SelectedPreviewAdapter selectedAdapter;
    private List<MediaEntity> mediaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_media_pick);
        mediaGrid = findViewById(R.id.rv_media);
        previewPager = findViewById(R.id.vp_preview);
        selectedStrip = findViewById(R.id.rv_selected);
        sendButton = findViewById(R.id.tv_send);
        // 每次打开都从空选择开始
        MediaSelector.getInstance();
        MediaSelector.resetFlags();
        // An index of 0 means not selected. Entities left over from an earlier session are reset
        // before the list is emptied, so the grid shows no stale numbers for them.
        for (MediaEntity entity : MediaSelector.getSelectedList()) {
            entity.index = 0;
        }
        // The list is cleared in place rather than replaced, because the strip adapter below holds
        // this same list object.
        MediaSelector.getSelectedList().clear();
        // The listener is removed again in onDestroy.
        MediaSelector.addListener(this);

        // The config field is 0 until something sets it, so Math.max keeps at least one column:
        // spanCount 0 gives 1, and spanCount 4 gives 4.
        mediaGrid.setLayoutManager(new GridLayoutManager(this, Math.max(1, MediaPickConfig.getInstance().spanCount)));
        mediaAdapter = new MediaLocalAdapter(this, mediaList);
        mediaAdapter.previewListener = this::showPreview;
        mediaGrid.setAdapter(mediaAdapter);

        selectedStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedPreviewAdapter();
        // The strip shows the selector's live list. Changes appear only after
        // notifyDataSetChanged, which onSelectionChanged calls.
        selectedAdapter.items = MediaSelector.getSelectedList();
        selectedAdapter.listener = (position, item) -> {
            // MediaEntity does not override equals, so indexOf matches by identity. The strip item
            // opens a preview only when the grid holds the same instance; otherwise page is -1 and
            // nothing happens.
            int page = mediaList.indexOf(item);
            if (page >= 0) {
                showPreview(page);
            }
        };
        selectedStrip.setAdapter(selectedAdapter);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        sendButton.setOnClickListener(v -> send());
        updateSendButton();
        MediaPickPermissionHelper.requestStoragePermission(this);
    }

    /**
     * 有读存储权限后加载图片和视频
     */
    void onPermissionGranted() {
        // The loader's callback is moved to the UI thread before it touches mediaList and the grid
        // adapter.
        MediaLoader.load(this, 3, entities -> runOnUiThread(() -> {
            mediaList.clear();
            mediaList.addAll(entities);
            mediaAdapter.notifyDataSetChanged();
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper decides from the result whether to call onPermissionGranted.
        MediaPickPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    private void showPreview(int position) {
        // A new pager adapter is built over the whole mediaList on each preview, so a page number
        // equals the item's grid position.
        PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(this, mediaList);
        pagerAdapter.listener = new PreviewPagerAdapter.PreviewListener() {
            @Override
            public void onSingleTap() {
                hidePreview();
            }

            @Override
            public void onPlayVideo(MediaEntity entity) {
                VideoActivity.start(MediaPickActivity.this, entity.path);
            }
        };
        previewPager.setAdapter(pagerAdapter);
        previewPager.setCurrentItem(position, false);
        previewPager.setVisibility(View.VISIBLE);
        // setCurrentItem runs before the listener is attached and does not report the first page,
        // so the first item is marked here by hand.
        markChecked(mediaList.get(position));
        // Old listeners are dropped so that repeated previews do not stack up several
        // onPageSelected handlers.
        previewPager.clearOnPageChangeListeners();
        previewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                markChecked(mediaList.get(page));
            }
        });
    }

    private void markChecked(MediaEntity entity) {
        // Only one entity is checked at a time. If the previewed item is not selected, no strip
        // item is highlighted.
        selectedAdapter.clearSelection();
        entity.checked = true;
        selectedAdapter.notifyDataSetChanged();
    }

    private void hidePreview() {
        previewPager.setVisibility(View.GONE);
        selectedAdapter.clearSelection();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview and only cancels the picker when no preview is
        // showing.
        if (previewPager.getVisibility() == View.VISIBLE) {
            hidePreview();
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSelectionChanged(MediaEntity entity) {
        mediaAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        updateSendButton();
    }

    private void updateSendButton() {
        int count = MediaSelector.getSelectedList().size();
        sendButton.setEnabled(count > 0);
        // With 2 items selected and maxCount 9, the format receives the arguments (2, 9). With
        // none selected, the button shows the plain send text and is disabled.
        sendButton.setText(count > 0 ? getString(R.string.media_send_count_format, count, MediaPickConfig.getInstance().maxCount) : getString(R.string.media_send));
    }

    private void send() {
        // The items are copied into an ArrayList, as putParcelableArrayListExtra requires. They
        // are written to the parcel without index and checked.
        ArrayList<MediaEntity> selected = new ArrayList<>(MediaSelector.getSelectedList());
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", selected));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared selector, so it no longer calls back into a destroyed
        // activity.
        MediaSelector.removeListener(this);
        super.onDestroy();
    }
}
