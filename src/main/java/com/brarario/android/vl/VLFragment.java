/*
 * Base Fragment whose showToast queues a ToastFragmentTask, holding this fragment and the message,
 * on Dispatcher in MODE_MAIN.
 */
package com.brarario.android.vl;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class VLFragment extends Fragment {

    /**
     * 在所属Activity上显示Toast
     *
     * @param message 内容
     */
    public void showToast(String message) {
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN, new ToastFragmentTask(this, message));
    }
}
