package com.zenvenor.mediapick;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welverex.lrscada.mvp.ui.file.UriPathResolver;
import com.zenvenor.mediapick.entity.MediaEntity;
import com.zenvenor.mediapick.entity.MediaPickConfig;

import java.util.ArrayList;

/**
 * 从相册选图片或视频（最多 MediaPickConfig.maxCount 项），结果 "select_result" 为选中的 MediaEntity 列表
 */
public class MediaPickActivity extends AppCompatActivity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, MediaPickConfig.getInstance().maxCount > 1);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<MediaEntity> selected = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && i < Math.max(1, MediaPickConfig.getInstance().maxCount); i++) {
                    selected.add(entity(data.getClipData().getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                selected.add(entity(data.getData()));
            }
        }
        setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", selected));
        finish();
    }

    private MediaEntity entity(Uri uri) {
        MediaEntity entity = new MediaEntity();
        entity.uri = uri;
        entity.path = UriPathResolver.getPath(this, uri);
        String type = getContentResolver().getType(uri);
        entity.mimeType = type == null ? "image/*" : type;
        entity.name = entity.path == null ? null : entity.path.substring(entity.path.lastIndexOf('/') + 1);
        return entity;
    }
}
