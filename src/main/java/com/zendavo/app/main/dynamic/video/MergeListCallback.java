/*
 * The page merger handed to PageBuffer.addPage. It delegates to VideoListController.mergeVideos,
 * which appends only the new items whose video id is not already in the target list.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.videodetail.bean.VideoBean;

import java.util.List;

class MergeListCallback implements PageBuffer.PageMerger<VideoBean> {
    final VideoListController owner;

    MergeListCallback(VideoListController controller) {
        this.owner = controller;
    }

    @Override
    public void merge(List<VideoBean> target, List<VideoBean> newItems) {
        owner.mergeVideos(target, newItems);
    }
}
