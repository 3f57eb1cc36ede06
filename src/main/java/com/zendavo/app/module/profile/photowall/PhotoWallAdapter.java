/*
 * Adapts a caller-owned list of photo URLs to a grid. getCount adds one trailing add tile while
 * editable. getView builds square tiles tagged with their position, and onClick reads that tag to
 * report either a photo or the add tile. The list is held by reference, so the caller's changes
 * show after notifyDataSetChanged.
 */
package com.zendavo.app.module.profile.photowall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavo.app.R;
import com.zendavo.app.view.WordImageView;

import java.util.List;

/**
 * The photo wall grid: one tile per photo URL, and while editable an add tile at the end.
 */
public class PhotoWallAdapter extends BaseAdapter implements View.OnClickListener {

    public interface OnPhotoClickListener {
        void onPhotoSelected(String photoUrl);

        void onAddPhotoClicked();
    }

    private final Context context;
    private final List<String> photos;
    private OnPhotoClickListener listener;
    private boolean editable;

    public PhotoWallAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, with 3 photos, editable mode gives 4 cells with position 3 as the add tile,
        // while non-editable mode gives 3.
        return photos.size() + (editable ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add tile has no item, so getItem returns null for it.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // the add tile's placeholder art carries its word
        boolean add = position >= photos.size();
        // A recycled view is reused only when it is the needed kind: a WordImageView for the add
        // tile, or a plain ImageView for a photo. Otherwise a new view is created.
        ImageView image = convertView instanceof ImageView && convertView instanceof WordImageView == add ? (ImageView) convertView
                : add ? new WordImageView(context) : new ImageView(context);
        // Each tile is a quarter of the screen width, so a 1080 px wide screen gives 270 px square
        // tiles.
        int size = context.getResources().getDisplayMetrics().widthPixels / 4;
        // the grid's own params (with its flags) are kept: new ones unhook a measured cell from the window
        if (image.getLayoutParams() == null) {
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        } else {
            image.getLayoutParams().width = size;
            image.getLayoutParams().height = size;
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // onClick reads this position back to tell a photo from the add tile.
        image.setTag(position);
        image.setContentDescription(position < photos.size() ? "照片" : "添加照片");
        image.setOnClickListener(this);
        if (position < photos.size()) {
            ImageLoader.getInstance().displayImage(photos.get(position), image);
        } else {
            image.setImageResource(R.mipmap.ic_profile_focusd_add);
        }
        return image;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (listener == null) {
            return;
        }
        if (position < photos.size()) {
            // Photo taps reach the listener only while editable. The add tile exists only in that
            // mode, so its tap always reaches the listener.
            if (editable) {
                listener.onPhotoSelected(photos.get(position));
            }
        } else {
            listener.onAddPhotoClicked();
        }
    }
}
