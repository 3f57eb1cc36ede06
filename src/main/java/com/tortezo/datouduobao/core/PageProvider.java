/*
 * Builds and disposes page views for ProviderPagerAdapter, which attaches and detaches them.
 */
package com.tortezo.datouduobao.core;

import android.view.View;
import android.view.ViewGroup;

public interface PageProvider {
    int getCount();

    View createPage(ViewGroup container, int position);

    void destroyPage(ViewGroup container, int position, View view);
}
