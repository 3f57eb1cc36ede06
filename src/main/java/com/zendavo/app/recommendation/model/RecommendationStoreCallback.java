/*
 * Copies a loaded RecommendationData into the store and reports success, without data, to the
 * caller's String listener. A failure is forwarded with VLAsyncResFailed and its message.
 */
package com.zendavo.app.recommendation.model;

import com.zendavo.app.recommendation.bean.RecommendationData;
import com.brarario.android.vl.ShareListener;

class RecommendationStoreCallback extends ShareListener<RecommendationData> {
    final RecommendationStore store;
    final ShareListener<String> callback;

    RecommendationStoreCallback(RecommendationStore store, Object sharedContext, int sharingID, ShareListener<String> callback) {
        super(sharedContext, sharingID);
        this.store = store;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // A null list in the response leaves the matching stored list as it was, while a
            // non-null empty list clears it.
            if (((RecommendationData) getData()).hotuserrecommend != null) {
                this.store.hotUsers.clear();
                this.store.hotUsers.addAll(((RecommendationData) getData()).hotuserrecommend);
            }
            if (((RecommendationData) getData()).newuserrecommend != null) {
                this.store.newUsers.clear();
                this.store.newUsers.addAll(((RecommendationData) getData()).newuserrecommend);
            }
            if (this.callback != null) {
                // Reached only after both lists are updated, so onRecommendationsLoaded reads the
                // new data.
                this.callback.notifySuccess();
                return;
            }
            return;
        }
        if (this.callback != null) {
            this.callback.notifyFailure(ResultCode.VLAsyncResFailed, getMessage());
        }
    }
}
