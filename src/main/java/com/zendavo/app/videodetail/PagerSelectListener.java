/*
 * Called when the header switches tabs. It points the shared list adapter at the praise, forward
 * or reply list held by VideoDetailActivity.
 */
package com.zendavo.app.videodetail;

/** Shows the chosen tab's list; the reply list is loaded the first time its tab shows. */
class PagerSelectListener implements VideoDetailHeaderView.SelectPagerCallback {
    final VideoDetailActivity activity;

    PagerSelectListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int selectPage) {
        // Until the activity has created its adapter, a page change has no effect.
        if (activity.adapter == null) {
            return;
        }
        if (selectPage == 1) {
            activity.adapter.setData(activity.heartList);
        } else if (selectPage == 2) {
            activity.adapter.setData(activity.forwardList);
        } else {
            activity.adapter.setData(activity.replyList);
            if (activity.replyList.isEmpty()) {
                // An empty cursor asks for the first page, which ReplyCallback treats as a
                // refresh.
                activity.loadList("l_ReplyList", "");
            }
        }
    }
}
