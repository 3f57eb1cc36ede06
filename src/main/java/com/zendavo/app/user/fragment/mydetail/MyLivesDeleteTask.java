/*
 * Handles the result of deleting the selected live records. It gathers records whose live_id is
 * selected and drops them from the model on success. In either case it then clears and hides the
 * selection and redraws. Success also resets the model and reloads from the first page; failure
 * shows the server message.
 */
package com.zendavo.app.user.fragment.mydetail;

import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.ShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除选中的直播记录后刷新列表
 */
class MyLivesDeleteTask extends ShareListener<Object> {
    final MyDetailContentLivesFragment fragment;
    final ShareListener callback;

    MyLivesDeleteTask(MyDetailContentLivesFragment fragment, Object obj, int requestId, ShareListener callback) {
        super(obj, requestId);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        // Selected items are removed locally only when the delete succeeds.
        List<LatestLiveBean> deletes = new ArrayList<>();
        // Each live_id is checked against the selection's tag set. With no match, deletes stays
        // empty and nothing is removed.
        for (LatestLiveBean value : fragment.livesModel.getMessages()) {
            if (fragment.selection.getTags().contains(value.live_id)) {
                deletes.add(value);
            }
        }
        if (success && deletes.size() > 0) {
            fragment.livesModel.getMessages().removeAll(deletes);
        }
        // This runs on both outcomes, so a failed delete still clears the user's selection.
        fragment.selection.getTags().clear();
        fragment.selection.setVisible(false);
        fragment.updateList();
        if (success) {
            VLToast.makeText(fragment.getActivity(), "删除成功").show();
            // The reset and reload use refresh true and a null callback, so this reload reports to
            // no one.
            fragment.livesModel.reset();
            fragment.loadPage(true, null);
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            // The controller's callback is told before the failure toast appears.
            if (callback != null) {
                callback.notifyFailure(this.getResultCode(), this.getMessage());
            }
            VLToast.makeText(fragment.getActivity(), this.getMessage()).show();
        }
    }
}
