/*
 * Shows one image full screen in a zoomable view. start() packs a list of image names and the
 * index to show into the Intent, and onCreate reads them back. Only the name at that index is
 * loaded: the pager gets a single page with swiping turned off, and UserService.loadImage fetches
 * the bitmap through an IntroBitmapCallback bound to the ZoomImageView. A tap on the image or the
 * background, or the back key, clears the root layout as the activity closes.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.UserService;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.view.ZoomImageView;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLPagerView;

import java.util.ArrayList;
import java.util.List;

public class IntroImageActivity extends FLActivity implements View.OnClickListener {

    private TextView pageIndexView;

    private VLPagerView imagePager;

    private List<String> imageNames;

    private int position;

    private static final String KEY_NAMES_EXTRA = "KEY_NAMES";
    private static final String KEY_POSITION_EXTRA = "KEY_POSITION";

    /**
     * Callers must pass an index that is valid for imageNames, because onCreate calls
     * get(position) with no bounds check; an empty list or an out-of-range index throws there.
     */
    public static void start(Context context, ArrayList<String> imageNames, int position) {
        Intent intent = new Intent(context, IntroImageActivity.class);
        intent.putStringArrayListExtra(KEY_NAMES_EXTRA, imageNames);
        intent.putExtra(KEY_POSITION_EXTRA, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_image);
        imageNames = getIntent().getStringArrayListExtra(KEY_NAMES_EXTRA);
        // A missing extra falls back to 0, the first name.
        position = getIntent().getIntExtra(KEY_POSITION_EXTRA, 0);
        pageIndexView = (TextView) findViewById(R.id.page_index);
        imagePager = (VLPagerView) findViewById(R.id.imagePager);

        // Only one page is ever built, so swiping is turned off.
        imagePager.setScrollable(false);
        // Both the root view and the image view use onClick, so a tap anywhere closes the viewer.
        findView(R.id.parent_view).setOnClickListener(this);

        View[] pages = new View[1];
        ZoomImageView zoomImageView = new ZoomImageView(this);
        zoomImageView.setLayoutParams(DensityUtils.createLayoutParams(-1, -1, RelativeLayout.CENTER_VERTICAL));
        zoomImageView.setBackgroundColor(Color.BLACK);
        zoomImageView.setOnClickListener(this);
        TextView loadText = new TextView(this);
        loadText.setText("正在加载，请稍后");
        loadText.setLayoutParams(DensityUtils.createLayoutParams(-1, -1, RelativeLayout.CENTER_VERTICAL));
        loadText.setTextColor(Color.WHITE);
        // The load starts before the view is placed in a page; the callback writes into this
        // ZoomImageView directly.
        loadImage(imageNames.get(position), zoomImageView);
        // the single page is put into the array after the pager has received it
        imagePager.setPages(pages);

        RelativeLayout layout = new RelativeLayout(this);
        // loadText is added first so that zoomImageView, which is added last, draws on top of it.
        layout.addView(loadText);
        layout.addView(zoomImageView);
        pages[0] = layout;
        imagePager.setPageChangeListener(new IntroPageChangeListener(this));
        imagePager.getViewPager().setOffscreenPageLimit(1);

    }

    /**
     * The IntroBitmapCallback is given the activity, index 0, the target view and the name, so the
     * loaded bitmap lands on that same view.
     */
    public void loadImage(String imageName, ZoomImageView imageView) {
        UserService userService = getModel(UserService.class);
        userService.loadImage(imageName, new IntroBitmapCallback(this, this, 0, imageView, imageName));
    }

    @Override
    public void onClick(View view) {
        if (MiscUtils.isFastClick(view)) {
            return;
        }
        ((RelativeLayout) findView(R.id.parent_view)).removeAllViews();
        ((RelativeLayout) findView(R.id.parent_view)).setBackgroundColor(0x00000000);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes first, and the root layout is then cleared the same way
        // as in onClick.
        super.onBackPressed();
        ((RelativeLayout) findView(R.id.parent_view)).setBackgroundColor(0x00000000);
        ((RelativeLayout) findView(R.id.parent_view)).removeAllViews();
    }
}
