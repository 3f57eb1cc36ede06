/*
 * Gives Fresco a fixed set of bitmap memory cache params. The supplier returns the params it was
 * built with, and Fresco reads them through get.
 */
package com.brarario.android.vl;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Hands Fresco the fixed bitmap memory cache params of VLFrescoImageLoader.
 */
class BitmapCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    final VLFrescoImageLoader loader;
    final MemoryCacheParams params;

    BitmapCacheParamsSupplier(VLFrescoImageLoader loader, MemoryCacheParams params) {
        this.loader = loader;
        this.params = params;
    }

    @Override
    public MemoryCacheParams get() {
        // Always returns the same instance, so Fresco never sees the limits change.
        return this.params;
    }
}
