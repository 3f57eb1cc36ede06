/*
 * Empty abstract AnimatorListenerAdapter: subclasses override only the animator callbacks they
 * need.
 */
package com.zendavo.app.live.gift;

import android.animation.AnimatorListenerAdapter;

public abstract class GiftAnimationCallback extends AnimatorListenerAdapter {
}
