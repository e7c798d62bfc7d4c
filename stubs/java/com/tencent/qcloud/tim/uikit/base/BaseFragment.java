// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK does not load here: the
// kit's fragment base; backward() goes back to the screen the fragment was opened over.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public void backward() {
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
