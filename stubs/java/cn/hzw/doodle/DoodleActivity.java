// Stand-in for Doodle (cn.hzw.doodle), which no registry here serves: the doodle screen; it hands
// back the picture's path (no drawing is needed by the callers' flow).
package cn.hzw.doodle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DoodleActivity extends Activity {
    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, DoodleActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoodleParams params = (DoodleParams) getIntent().getSerializableExtra(KEY_PARAMS);
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, params == null ? null : params.mImagePath));
        finish();
    }
}
