/*
 * Shows the signed-in user's avatar and login name, opens the password screen, and replaces the
 * avatar with a photo from the camera or the gallery. A camera shot goes into a temporary file
 * kept in photoFile. A gallery pick arrives as a URI, which onActivityResult turns into a file
 * path. Either path goes to uploadHeadPic, which compresses the image, shows a loading dialog and
 * passes the user id and file to the presenter. The reply comes back through showData, which shows
 * the new avatar and saves it with the stored user, or through showMessage; both close the dialog.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hb.dialog.dialog.LoadingDialog;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.iceteck.silicompressorr.SiliCompressor;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.component.DaggerAccountSecurityComponent;
import com.welverex.lrscada.di.module.SettingModule;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.MySettingPresenter;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import dagger.internal.Preconditions;

/**
 * Implements NoticeContract.View2, so the presenter's results for this screen come back through
 * showData and showMessage.
 */
public class AccountSecurityActivity extends BaseActivity<MySettingPresenter> implements NoticeContract.View2 {
    /**
     * Read from preferences in initData; uploadHeadPic needs it for the user id, and showData
     * changes it and writes it back.
     */
    UserVo user;
    @BindView(R.id.acc_txt)
    TextView accTxt;
    @BindView(R.id.pass_txt)
    TextView passTxt;
    @BindView(R.id.iv_head_pic)
    ImageView headPic;

    /**
     * The two request codes tell onActivityResult whether a result came from the gallery or from
     * the camera.
     */
    private int pickImageRequestCode = 1001;
    private int captureRequestCode = 1002;

    /**
     * The output location given to the camera app: a FileProvider content URI on Android N and
     * later, a plain file URI before that.
     */
    private Uri cameraUri;

    /**
     * Kept as a field because the camera result does not report where it wrote; onActivityResult
     * reads the path back from here. It is kept in the saved state too, since the screen may be
     * recreated while the camera is in front.
     */
    private File photoFile;
    private Uri photoFileUri;

    /**
     * Stays null until the first upload; a new dialog is made for each upload, and both reply
     * callbacks check it before dismissing.
     */
    LoadingDialog loadingDialog = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a SettingModule bound to this
        // view, checks that both are set, then injects this activity.
        DaggerAccountSecurityComponent.Builder builder = new DaggerAccountSecurityComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.settingModule = Preconditions.checkNotNull(new SettingModule(this));
        if (builder.settingModule == null) {
            throw new IllegalStateException(SettingModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerAccountSecurityComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleContextWrapper.wrapContext.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_account_security_layout;
    }

    /**
     * Fills the screen from the user stored in preferences. If no user is stored, the exception is
     * caught and only logged, so the avatar and name stay unset and user stays null; an upload
     * then asks to log in again.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Restores the camera target file under the same "photo_file" key that onSaveInstanceState
        // writes, so a camera result can still find its file after the activity is recreated.
        if (savedInstanceState != null && savedInstanceState.containsKey("photo_file"))
            photoFile = new File(savedInstanceState.getString("photo_file"));

        try {
            PreferenceHelper.getInstance(getApplicationContext());
            user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            //头像
            if (ValueUtils.isNotEmpty(user.getHeaderPicUrl()))
                Glide.with(this).load(user.getHeaderPicUrl()).placeholder(R.drawable.owen_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(headPic);
            else
                headPic.setImageResource(R.drawable.owen_icon);

            accTxt.setText(user.getLoginName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the key only while a camera shot is pending, so initData restores nothing
        // otherwise.
        if (photoFile != null)
            outState.putString("photo_file", photoFile.getAbsolutePath());
    }

    @OnClick({R.id.iv_back, R.id.iv_password_l, R.id.iv_head_pic_l})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_password_l:
                AppManager.getAppManager().startActivity(UpdatePasswordActivity.class);
                break;
            case R.id.iv_head_pic_l:
                // The sheet has two items: the first takes a new photo with the camera, the second
                // picks an existing image from the gallery.
                new ActionSheetDialog(this).builder().setTitle("请选择")
                        .addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Nothing happens if no installed app can handle the capture
                                // intent.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    // Create the File where the photo should go
                                    photoFile = createImageFile();
                                    // Continue only if the File was successfully created
                                    if (photoFile != null) {
                                        photoFileUri = Uri.fromFile(photoFile);
                                        // From Android N, a file URI passed to another app throws,
                                        // so the file is shared through FileProvider. The
                                        // authority string must match the provider declared for
                                        // the app.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            cameraUri = FileProvider.getUriForFile(AccountSecurityActivity.this, "com.welverex.lrscada.fileprovider", photoFile);
                                        } else {
                                            cameraUri = Uri.fromFile(photoFile);
                                        }
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                        startActivityForResult(intent, captureRequestCode);
                                    }
                                }
                            }
                        })
                        .addSheetItem("相册上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Picks from the external images collection; the chosen item comes
                                // back as the result intent's data URI.
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, pickImageRequestCode);
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so the old avatar stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == captureRequestCode) {
                uploadHeadPic(photoFile.getAbsolutePath());
            } else if (requestCode == pickImageRequestCode) {
                String real_path = null;
                // From KitKat the picker may return a DocumentsContract URI, which has to be
                // mapped back to a media row before its file path can be read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Uri uri = data.getData();
                    if (DocumentsContract.isDocumentUri(this, uri)) {
                        String docId = DocumentsContract.getDocumentId(uri);
                        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                            // For a document id such as "image:42", the part after the colon gives
                            // the selection "_id=42", which is then looked up in the images table.
                            String id = docId.split(":")[1];
                            String selection = MediaStore.Images.Media._ID + "=" + id;

                            real_path = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                            // Newer systems give ids of the form "raw:/path/file" or "msf:1234"
                            // (a media store row) besides the plain download row number.
                            if (docId.startsWith("raw:")) {
                                real_path = docId.substring(4);
                            } else {
                                Uri contentUri = docId.startsWith("msf:")
                                        ? ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), Long.valueOf(docId.substring(4)))
                                        : ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));

                                real_path = queryFilePath(contentUri, null);
                            }
                        }
                    } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                        real_path = queryFilePath(uri, null);
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                        real_path = uri.getPath();
                    }
                } else {
                    Uri uri = data.getData();
                    real_path = queryFilePath(uri, null);
                }
                // Stops without a message when no path was found, for example when the query
                // returns no row or the document authority is neither of the two handled.
                if (ValueUtils.isEmpty(real_path))
                    return;
                uploadHeadPic(real_path);
            }
        }
    }

    /**
     * Compresses the image at real_path into the public Pictures directory and uploads the
     * compressed copy with the user id as the only parameter.
     */
    private void uploadHeadPic(String real_path) {
        // Without a stored user there is no id to upload under.
        if (user == null) {
            showMessage(getString(R.string.login_again_txt));
            return;
        }
        //压缩文件
        String compress_path = SiliCompressor.with(this).compress(real_path, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));

        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the dialog stays up until showData (a reply) or showMessage (an
        // error) dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("上传中...");
        loadingDialog.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", user.getId());

        mPresenter.uploadHeadPic(params, new File(compress_path));
    }

    @Override
    public void showData(Map<String, Object> data) {
        // Expects an Integer under "result" and a String under "type"; the dialog is closed
        // whether or not the call succeeded.
        int result = (int) data.get("result");
        if (ValueUtils.isNotEmpty(loadingDialog))
            loadingDialog.dismiss();
        if (result == BaseResponse.SUCCESS) {
            String type = (String) data.get("type");
            if (type.equals("update_password")) {

            } else if (type.equals("upload_head_pic")) {
                // On success for "upload_head_pic", the "data" entry holds the new avatar URL.
                String path = (String) data.get("data");
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.owen_icon);
                options.error(R.drawable.owen_icon);
                RequestOptions.circleCropTransform();
                // The options that are applied give a default icon while loading and on error, and
                // corners rounded with a radius of 80 pixels.
                options.transforms(new RoundedCorners(80));

                Glide.with(this)
                        .load(path)
                        .apply(options)
                        .into(headPic);

                // The stored user is updated as well, so the new avatar also appears the next time
                // this screen loads it in initData().
                user.setHeaderPicUrl(path);

                // If saving the user throws, the error is only logged and the success toast is
                // skipped.
                try {
                    PreferenceHelper.getInstance(this).putObject(AppConstants.userInfoKey, user);
                    ToastUtil2.showToast(this, "头像上传成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // An upload error ends here, so the non-cancelable dialog is closed here too.
        if (ValueUtils.isNotEmpty(loadingDialog))
            loadingDialog.dismiss();
        ToastUtil2.showToast(this, message);
    }

    /**
     * Makes a unique file in the app's external Pictures directory, named "JPEG_" plus a
     * yyyyMMdd_HHmmss timestamp plus random digits and ".jpg". It returns null on IOException, and
     * the camera is then not started.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Returns the data column of the first row that matches uri and selection, or null when the
     * query returns no cursor or no rows; the cursor is always closed.
     */
    private String queryFilePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

}
