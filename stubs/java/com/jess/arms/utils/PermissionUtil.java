// Stand-in for MVPArms (com.jess.arms), which no registry serves: the answer to a permission request.
package com.jess.arms.utils;

import java.util.List;

public class PermissionUtil {

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }
}
