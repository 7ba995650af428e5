// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: the base
// fragment of the library, with the small helpers its subclasses call.
package com.zhusx.core.app;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public class Lib_BaseFragment extends Fragment {

    public void _showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Width of the screen in pixels. */
    public int _getFullScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Closes the activity that shows this fragment. */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
