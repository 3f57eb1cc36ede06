/*
 * Dialog offering delete for the signed-in user's own item and report for anyone else's. Callers
 * get the shared instance for their context, call bindItem with the item and its owner, set the
 * delete handler with setDeleteClickListener, then call show. Report, cancel and taps on the
 * background are handled here. Dismissal clears the bound ids through
 * DynamicActionDismissListener.
 */
package com.zendavo.app.main.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.user.account.UserManager;

/**
 * Delete or report sheet for one item, kept as a single shared instance that holds the latest
 * context it was given.
 */
public class DynamicActionDialog implements View.OnClickListener {

    private static DynamicActionDialog instance = null;
    private Context context;
    private StandardDialog dialog;
    String itemId;
    String ownerUid;
    private RelativeLayout rootLayout;
    private TextView deleteButton, reportButton, cancelButton;

    private UserManager userManager;

    /**
     * A different context replaces the instance, and creation is not synchronized.
     */
    public static DynamicActionDialog getInstance(Context context) {
        // Reference comparison: the same context keeps its dialog and bound state.
        if (instance == null || instance.context != context)
            instance = new DynamicActionDialog(context);
        return instance;
    }

    private DynamicActionDialog(Context context) {
        this.context = context;
        dialog = new StandardDialog(context, R.layout.dialog_dynamic_action,
                -1, -1);
        rootLayout = (RelativeLayout) dialog
                .findViewById(R.id.relativeLay_root);
        deleteButton = (TextView) dialog.findViewById(R.id.delete);
        reportButton = (TextView) dialog.findViewById(R.id.report);
        cancelButton = (TextView) dialog.findViewById(R.id.cancle);

        // The delete button gets no listener here; setDeleteClickListener supplies it.
        reportButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        dialog.setOnDismissListener(new DynamicActionDismissListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLay_root:
                dialog.dismiss();
                break;
            case R.id.cancle:
                dialog.dismiss();
                break;
            case R.id.report:
                // itemId is passed to reportVideo before dismissing, because the dismiss listener
                // nulls it.
                userManager.reportVideo(this.itemId, null);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public void bindItem(String itemId, String ownerUid) {
        this.itemId = itemId;
        this.ownerUid = ownerUid;
        // ownerUid and the current user must both be non-null, as both are dereferenced. An owner
        // matching the user shows delete and hides report; otherwise the reverse.
        if (ownerUid.equals(userManager.getUser().uid)) {
            deleteButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // Skips when already showing or when the context is not a live Activity.
        if (null != dialog && !dialog.isShowing() && !isActivityGone()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void setDeleteClickListener(View.OnClickListener onClickListener) {
        deleteButton.setOnClickListener(onClickListener);
    }

    private boolean isActivityGone() {
        if (null != context && context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        // Null or non-Activity contexts count as gone, so show() never displays the dialog for
        // them.
        return true;
    }
}
