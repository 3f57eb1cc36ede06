/*
 * Parses one page of the focus list and applies it to the owning FocusFragment. onSuccess turns
 * the JSON array into FocusItem rows, then either replaces the fragment's items on refresh or
 * appends them on load-more, and updates the state view, header, footer and hasMore. onError only
 * closes the header or footer, and shows the error state when the list is empty. Both methods
 * return early once the activity is finishing.
 */
package com.zendavo.app.main.home.focus;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FocusListCallback extends BaseResponseHandler {

    final FocusFragment fragment;
    /**
     * True for page-1 loads (first display, pull-to-refresh, reload) and false for load-more.
     */
    final boolean refresh;
    FocusListCallback(FocusFragment fragment, boolean isRefresh) {
        this.fragment =fragment;
        this.refresh =isRefresh;
    }

    @Override
    public void onSuccess(String s) {
        if (fragment.isActivityFinishing())
            return;

        List<FocusItem> newFocusItems = new ArrayList<FocusItem>();

        try {
            if (!TextUtils.isEmpty(s)) {
                // Because this reset sits inside the non-empty check, an empty refresh body leaves
                // recommendShown as it was.
                if (refresh) {
                    fragment.recommendShown = false;
                }

                // A body that is not a JSON array, or a row without an int dtype, throws
                // JSONException, which is caught below. Rows parsed before the failure are kept.
                JSONArray array = new JSONArray(s);
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        FocusItem briefItem = new FocusItem();
                        JSONObject object = array.getJSONObject(i);
                        briefItem.dtype = object.getInt("dtype");
                        // Only dtypes 1, 3, 5 and 6 produce rows; any other dtype is skipped.
                        if (briefItem.dtype == 1) {
                            java.lang.String temp = object.optString("data");
                            LatestLiveBean latestBean = JSON.parseObject(temp, LatestLiveBean.class);
                            briefItem.briefLiveBean = latestBean;
                            newFocusItems.add(briefItem);
                        } else if(briefItem.dtype ==3 ){
                              // On refresh every dtype 3 row is accepted. On load-more only the
                              // first one is accepted, and only if none was accepted since the
                              // last refresh. For example, after a refresh that kept a
                              // recommendation row, all later pages drop their dtype 3 rows.
                              boolean allowReadCommend = false;
                              if(refresh){
                                  fragment.recommendShown = true;
                                  allowReadCommend  = true;
                              }else if(!fragment.recommendShown){
                                  fragment.recommendShown = true;
                                  allowReadCommend  = true;
                              }

                            if(allowReadCommend){
                                List<Dtype3Bean> list  = JSON.parseArray(object.optString("data"), Dtype3Bean.class);
                                // An empty or null user list adds no row, but recommendShown stays
                                // set.
                                if(list!= null && list.size()>0){
                                    briefItem.mRecommendUserList  =  list;
                                    newFocusItems.add(briefItem);
                                }
                            }
                        }else if(briefItem.dtype ==5 || briefItem.dtype ==6){
                            // For dtype 5 and 6 the bean comes from the nested svideo field.
                            // getJSONObject throws if data is missing or is not an object.
                            JSONObject object2 = object.getJSONObject("data");
                            if(object2!=null){
                                String videoData =  object2.optString("svideo");
                               LatestLiveBean videoBean =   JSON.parseObject(videoData , LatestLiveBean.class);
                                if(videoBean!= null){
                                    briefItem.briefLiveBean = videoBean;
                                    newFocusItems.add(briefItem);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (newFocusItems.size() > 0) {
            if (refresh) {
                // A refresh whose only row is one recommendation row clears the list and shows the
                // empty state with those users in place of the list.
                if (newFocusItems.size() == 1 && newFocusItems.get(0).dtype == 3) {
                    fragment.items.clear();
                    fragment.stateView.showEmpty();
                    fragment.emptyView.setRecommendData(newFocusItems.get(0).mRecommendUserList);
                } else {
                    fragment.stateView.showContent();
                    fragment.items.clear();
                    fragment.items.addAll(newFocusItems);
                }
                fragment.listView.setHeaderRefreshFinish(true);
                fragment.pageIndex = 1;
            } else {
                fragment.stateView.showContent();
                fragment.items.addAll(newFocusItems);
                fragment.listView.finishFooterLoad();
            }
            // Any non-empty page keeps hasMore true, so paging continues until a page comes back
            // empty.
            fragment.hasMore = true;
            fragment.listView.setFooterRefreshNoMore(!fragment.hasMore);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // 刷新时，各种推荐都没有，一个都不显示
            if (refresh) {
                // A refresh with no rows also clears ItemIdTracker and the list but keeps hasMore
                // true, so a later load-more may still try.
                fragment.hotFeed.clear();
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.hasMore = true;
            } else {
                // An empty load-more page stops paging until a refresh or a non-empty page sets
                // hasMore again.
                fragment.hasMore = false;
            }
            // Whenever nothing is listed after this response, the empty state is shown with an
            // empty recommendation list.
            if (fragment.items.size() == 0) {
                fragment.stateView.showEmpty();
                fragment.emptyView.setRecommendData(new ArrayList<Dtype3Bean>());
            }
            fragment.listView.setFooterRefreshNoMore(!fragment.hasMore);
            fragment.listView.setHeaderRefreshFinish(true);
            fragment.listView.finishFooterLoad();
        }
    }

    @Override
    public void onError(ApiException e, int i, String s, String s1) {
        if (fragment.isActivityFinishing())
            return;
        // Rows already shown stay visible after a failure; the error state replaces only an empty
        // list.
        if (fragment.items.size() == 0) {
            fragment.stateView.showError();
        }
        if (refresh) {
            fragment.listView.setHeaderRefreshFinish(true);
        } else {
            fragment.listView.finishFooterLoad();
        }

    }
}
