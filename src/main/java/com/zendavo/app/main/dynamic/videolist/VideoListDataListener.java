/*
 * Merge step handed to PageBuffer.addPage for the video list. It delegates to
 * VideoListPresenter.appendItems, which appends each new page's videos after the existing ones and
 * does not remove duplicates.
 */
package com.zendavo.app.main.dynamic.videolist;

import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.videodetail.bean.VideoBean;

import java.util.List;

class VideoListDataListener implements PageBuffer.PageMerger<VideoBean> {
    final VideoListPresenter manager;

    VideoListDataListener(VideoListPresenter presenter) {
        super();
        this.manager = presenter;
    }

    @Override  // com.zendavo.app.pagebuffer.PageBuffer$PageMerger
    public void merge(List<VideoBean> target, List<VideoBean> source) {
        this.manager.appendItems(target, source);
    }
}
