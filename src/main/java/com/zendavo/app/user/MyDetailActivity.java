/*
 * Own-profile detail page built on DetailBaseActivity's views. initData fills the header and photo
 * wall from the user manager's user, creates the four tab fragments, and opens the tab given to
 * start. The lives fragment at index 1 is shared by the delete-mode controls, and setLivesEditMode
 * toggles those controls together with the fragment's edit mode. onEvent redraws the header on one
 * event, and the page closes at once when no user is signed in.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brarario.android.vl.ShareListener;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.account.NewMessageList;
import com.zendavo.app.user.account.UserTagHolder;
import com.zendavo.app.user.adapter.MyDetailContentPagerAdapter;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.user.fragment.mydetail.MyDetailContentFansFragment;
import com.zendavo.app.user.fragment.mydetail.MyDetailContentFollowsFragment;
import com.zendavo.app.user.fragment.mydetail.MyDetailContentLivesFragment;
import com.zendavo.app.user.fragment.mydetail.MyDetailContentMainFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The signed-in user's own detail page: profile, lives, follows and fans tabs.
 */
public class MyDetailActivity extends DetailBaseActivity implements View.OnClickListener {

    /** tab: 0 profile, 1 lives, 2 follows, 3 fans. */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MyDetailActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        UserBean user = userManager.getUser();
        // Without a user there is nothing to show, so the page closes before any fragment exists.
        if (user == null) {
            finish();
            return;
        }
        showUser(user);
        // This order fixes the tab indexes used by start, selectTab and fragments.get(1) below;
        // inserting a fragment shifts all of them.
        fragments.add(MyDetailContentMainFragment.newInstance(null));
        fragments.add(MyDetailContentLivesFragment.newInstance(user.uid));
        fragments.add(MyDetailContentFollowsFragment.newInstance());
        fragments.add(MyDetailContentFansFragment.newInstance());
        viewPager.setAdapter(new MyDetailContentPagerAdapter(getSupportFragmentManager(), fragments));
        int tab = getIntent().getIntExtra("tab", 0);
        // The pager and the tab bar are set separately, so both must get the same index.
        viewPager.setCurrentItem(tab);
        selectTab(tab);
        if (user.avatar != null) {
            requestData(user.avatar);
        }
    }

    /** The own page shows and binds the lives' delete mode and the gift detail. */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        delLivesButton.setVisibility(View.VISIBLE);
        giftButton.setVisibility(View.VISIBLE);
        delLivesButton.setOnClickListener(this);
        cancelDelView.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        delLivesLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A true isFastClick result ends the click with no action.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        // Fetched up front because both select-all and delete act on the lives fragment.
        MyDetailContentLivesFragment lives = (MyDetailContentLivesFragment) fragments.get(1);
        switch (v.getId()) {
            case R.id.img_del_lives:
                // Switches to the lives tab first, so edit mode shows on the page it affects.
                viewPager.setCurrentItem(1);
                setLivesEditMode(true);
                break;
            case R.id.tv_cancel_del:
                setLivesEditMode(false);
                break;
            case R.id.relativeLay_select_all:
                // Select-all goes through the UserTagHolder model with NewMessageList's messages,
                // then finishRefresh is called on the lives fragment.
                FLApplication.getInstance().getModelManager().getModel(UserTagHolder.class)
                        .selectAll(FLApplication.getInstance().getModelManager().getModel(NewMessageList.class).getMessages());
                lives.finishRefresh();
                break;
            case R.id.relativeLay_del_lives:
                // Edit mode is left when the delete request answers, whether or not it succeeded,
                // since onResult ignores success.
                lives.deleteSelected(new ShareListener<Object>(this, 0) {
                    @Override
                    protected void onResult(boolean success) {
                        setLivesEditMode(false);
                    }
                });
                break;
            case R.id.img_mine_gift:
                UserGiftDetailActivity.start(this, userManager.getUser().uid);
                break;
        }
    }

    private void setLivesEditMode(boolean edit) {
        // INVISIBLE keeps the space of the delete and cancel buttons so they swap in place, while
        // the bottom bar uses GONE to free its space.
        delLivesButton.setVisibility(edit ? View.INVISIBLE : View.VISIBLE);
        cancelDelView.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
        delLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        ((MyDetailContentLivesFragment) fragments.get(1)).setEditMode(edit, true);
    }

    /** Also the photo wall: the paths the server keeps, which the photos open and the next one follows. */
    private void showUser(UserBean user) {
        nickView.setText(user.nickname);
        locateSign.setText(user.individualsign);
        // Cleared and refilled from photowall on each call, so repeated calls from onEvent do not
        // duplicate paths.
        uploadedPaths.clear();
        if (user.photowall != null) {
            uploadedPaths.addAll(user.photowall);
        }
        View[] containers = {photoContainer0, photoContainer1, photoContainer2, photoContainer3};
        RoundedImageView[] photos = {photo0, photo1, photo2, photo3};
        for (int i = 0; i < photos.length; i++) {
            // There are four fixed slots, and slot i shows only when an ith path exists; for
            // example, 2 paths show slots 0 and 1 and hide 2 and 3. Paths beyond four are kept in
            // uploadedPaths but not displayed.
            containers[i].setVisibility(i < uploadedPaths.size() ? View.VISIBLE : View.GONE);
            if (i < uploadedPaths.size()) {
                ImageLoader.getInstance().displayImage(uploadedPaths.get(i), photos[i], ImageOptions.getNewestIconOptions());
            }
        }
    }

    @Override
    public void onEvent(int event, Object data) {
        // Only event 32771 with a signed-in user redraws the header and photo wall; the fragments
        // are not rebuilt.
        if (event == 32771 && userManager.getUser() != null) {
            showUser(userManager.getUser());
        }
    }
}
