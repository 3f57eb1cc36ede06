/*
 * Single-method listener that receives an FLFragment through onFragment.
 */
package com.zendavo.app.user.fragment;

import com.zendavo.app.FLFragment;

public interface FragmentCallback {

    public void onFragment(FLFragment fragment);
}
