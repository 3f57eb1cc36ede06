/*
 * A Fresco SimpleDraweeView with a fixed-colour placeholder, a setter that turns a URL string into
 * an image request, and two rounding options that share the hierarchy's RoundingParams.
 */
package com.tortezo.datouduobao.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view that loads its picture from a URL through Fresco, optionally clipped to a circle or
 * to rounded corners.
 */
public class DTImageView extends SimpleDraweeView {

	public DTImageView(Context context) {
		super(context);
		// a plain placeholder shows until the picture arrives, or where it does not
		getHierarchy().setPlaceholderImage(new ColorDrawable(0xFFDDDDDD));
	}

	/**
	 * An empty or null url clears the image, so the placeholder shows.
	 */
	public void setURL(String url) {
		if (TextUtils.isEmpty(url)) {
			setImageURI((Uri) null);
		} else {
			setImageURI(Uri.parse(url));
		}
	}

	public void setCircle(boolean circle) {
		GenericDraweeHierarchy hierarchy = getHierarchy();
		// Reuses the current rounding settings, so a corner radius set earlier is kept and comes
		// back when circle clipping is turned off.
		RoundingParams params = hierarchy.getRoundingParams();
		if (params == null) {
			params = new RoundingParams();
		}
		params.setRoundAsCircle(circle);
		// The params are set back on the hierarchy so that the change takes effect.
		hierarchy.setRoundingParams(params);
	}

	/**
	 * Rounds all four corners by the radius in pixels; this replaces circle clipping.
	 */
	public void setCornerRadius(float radius) {
		GenericDraweeHierarchy hierarchy = getHierarchy();
		RoundingParams params = hierarchy.getRoundingParams();
		if (params == null) {
			params = new RoundingParams();
		}
		params.setRoundAsCircle(false);
		// A later setCircle(true) overrides this again while keeping the radius.
		params.setCornersRadius(radius);
		hierarchy.setRoundingParams(params);
	}
}
