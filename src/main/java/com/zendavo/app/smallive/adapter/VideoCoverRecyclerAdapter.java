/*
 * Adapter for a horizontal list of local video cover images from which one cover can be picked.
 * setData supplies file paths; each bind loads the file into a rounded image and attaches a
 * CoverClickListener that writes into the shared selectedHolder and selectedPath fields. If
 * nothing has been chosen when position 0 is bound, that first cover becomes the default
 * selection. Highlighting is reapplied on every bind by comparing the row's path with
 * selectedPath, and getSelectedPath lets the caller read the chosen file afterwards.
 */
package com.zendavo.app.smallive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.music.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频封面列表适配器
 */
public class VideoCoverRecyclerAdapter extends RecyclerView.Adapter<VideoCoverRecyclerAdapter.PsersonViewHolder> {

	private static final String TAG = "VideoCoverRecyclerAdapter";
	private Context context;
	/**
	 * Starts empty, so getItemCount is 0 until setData is called.
	 */
	private List<String> paths = new ArrayList<>();
	/**
	 * Package-private so that CoverClickListener can read it and write the selection fields.
	 */
	boolean selectable = true;
	PsersonViewHolder selectedHolder;
	String selectedPath;

	public void setData(List<String> paths) {
		// A null list is ignored and keeps the current one. The adapter doesn't notify itself, so
		// the list on screen changes only on the next refresh.
		if (paths != null) this.paths = paths;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public String getSelectedPath() {
		// Returns "" rather than null when nothing has been selected or bound yet.
		return selectedPath != null ? selectedPath : "";
	}

	public VideoCoverRecyclerAdapter(Context context) {
		this.context = context;
	}



	@Override
	public PsersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so layout params from the RecyclerView are not applied at
		// inflation.
		View view = View.inflate(context, R.layout.item_video_cover, null);
		return new PsersonViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PsersonViewHolder personViewHolder, int position) {
		String coverpath = paths.get(position);
		personViewHolder.setCoverPath(coverpath);
		Logger.logError(TAG,"position:" + position + " this=" + personViewHolder.hashCode());

		// Default selection: the first time position 0 is bound with nothing chosen, it becomes
		// selected without a click.
		if (selectedHolder == null && position == 0) {
			this.selectedHolder = personViewHolder;
			this.selectedPath = coverpath;
			Logger.logError(TAG,"first position:" + coverpath + "selectHolder" + selectedHolder.getCoverPath() +"  this=" + personViewHolder.hashCode());
		}
		if (selectedHolder != null) {
			Logger.logError(TAG,"position:" + position + "coverpath:" + coverpath + "selectHolder=" + selectedHolder.hashCode()+ "  this=" + personViewHolder.hashCode());
			// Compares paths rather than holders because holders are recycled. A reused holder
			// bound to another path is turned off here, and duplicate paths would all light up.
			personViewHolder.setHighlighted(coverpath.equals(selectedPath));
		}
		ImageLoader.getInstance().displayImage("file://" + coverpath, personViewHolder.coverImage, ImageOptions.getDefaultOptions());
		// A new listener is made on every bind, so it always carries the holder and path of the
		// current binding.
		personViewHolder.coverImage.setOnClickListener(new CoverClickListener(this, personViewHolder, coverpath));
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

	public class PsersonViewHolder extends RecyclerView.ViewHolder {
		RoundImageView coverImage;
		ImageView coverBackground;
		View rootView;
		String coverPath;

		public PsersonViewHolder(View itemView) {
			super(itemView);
			this.rootView = itemView;
			this.coverImage = (RoundImageView) itemView.findViewById(R.id.fresco_cover);
			this.coverImage.setCornerRadius(5);
			this.coverBackground = (ImageView) itemView.findViewById(R.id.fresco_cover_bg);
		}

		public void setCoverPath(String coverPath) {
			this.coverPath = coverPath;
		}

		public String getCoverPath() {
			return coverPath;
		}

		public void setHighlighted(boolean highlighted) {
			// INVISIBLE rather than GONE keeps the background's space in the layout, so tiles
			// don't shift when the highlight moves.
			this.coverBackground.setVisibility(highlighted ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
