/*
 * Full-screen activity that shows a local file, whose path arrives as the "path" extra, inside a
 * SuperFileView2. init wires the back button, registers a path listener, stores the path and then
 * calls show() on the view. The view calls back into getFilePathAndShowFile, which hands it the
 * stored path as a File and hides the loading text when the finish callback fires. onDestroy tells
 * the view to stop displaying, and the static show method builds and fires the intent that opens
 * this screen.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.tbs.SuperFileView2;

import java.io.File;

public class MessageFileDisplayActivity extends AppCompatActivity {
    private String TAG = "FileDisplayActivity";
    SuperFileView2 mSuperFileView;
    String filePath;
    TextView mLoadingView;
    ImageView titleImg;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        // Status and navigation bar colouring needs API 21; on older devices the window keeps its
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //底部导航栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            //添加黑色字体
            int sysUiVis = getWindow().getDecorView().getSystemUiVisibility();
            // The light-bar flags are OR-ed into the current visibility bits so that flags already
            // set are kept; they make the bar icons dark.
            sysUiVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(sysUiVis);
        }
        init();
    }

    public void init(){
        mLoadingView = findViewById(R.id.iv_loading_layout);
        mLoadingView.setText("文件处理中,请稍后......");
        mSuperFileView = findViewById(R.id.mSuperFileView);
        titleImg = findViewById(R.id.iv_back_btn);
        titleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageFileDisplayActivity.this.finish();
            }
        });
        // The listener is registered before show() is called at the end of init, so it is in place
        // whenever the view asks for the path.
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile(mSuperFileView2);
            }
        });
        //接受传过来的filePath
        String serializableExtra = (String) getIntent().getSerializableExtra("path");
        // A missing or empty extra leaves filePath unset, and show() is still called below.
        if (!TextUtils.isEmpty(serializableExtra)) {
            Log.d(TAG, "文件path:" + serializableExtra);
            setFilePath(serializableExtra);
        }
        mSuperFileView.show();
    }

    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView) {
        mSuperFileView.displayFile(new File(getFilePath()), new SuperFileView2.FinishCallBack() {
            @Override
            public void finishFileHandle() {
                // The loading text stays visible until the view reports that it has finished
                // handling the file.
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "FileDisplayActivity-->onDestroy");
        // This check is needed because the view field is only assigned once init runs.
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    public static void show(Context context, String path) {
        Intent intent = new Intent(context, MessageFileDisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", path);
        intent.putExtras(bundle);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 设置要显示的文件路径
     */
    public void setFilePath(String path) {
        this.filePath = path;
    }

    private File getCacheDir(String dirName) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/course_pdf/");
    }

    private String getFilePath() {
        return filePath;
    }
}
