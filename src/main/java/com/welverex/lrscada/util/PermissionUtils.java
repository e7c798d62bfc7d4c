/*
 * Requests runtime permissions through a Fragment with no UI. requestPermissions filters out the
 * permissions already granted and, if none remain, calls success at once. Otherwise it attaches a
 * RequestFragment carrying the missing list and the callback. The fragment asks the system in
 * onCreate, then removes itself and reports success, plain failure, or failure with
 * never-ask-again. The activity must be a FragmentActivity.
 */
package com.welverex.lrscada.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jess.arms.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接回调成功，否则由一个无界面的 Fragment 申请并回调结果
 */
public class PermissionUtils {
    private static final String TAG = "permission_request_fragment";

    public static void requestPermissions(Activity activity, String[] permissions, PermissionUtil.RequestPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onRequestPermissionSuccess();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fields are set before commitNow, which attaches the fragment immediately, so
        // onCreate can read them.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionUtil.RequestPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // When the system recreates the fragment, for example after rotation, its fields are
            // null, so it removes itself instead of asking again.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            boolean neverAskAgain = false;
            for (int i = 0; i < names.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                    // A denied permission whose rationale check returns false marks the whole
                    // result as never-ask-again.
                    neverAskAgain |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            // Removes itself before reporting, so no fragment stays attached after the result.
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (denied.isEmpty()) {
                callback.onRequestPermissionSuccess();
            } else if (neverAskAgain) {
                callback.onRequestPermissionFailureWithAskNeverAgain(denied);
            } else {
                callback.onRequestPermissionFailure(denied);
            }
        }
    }
}
