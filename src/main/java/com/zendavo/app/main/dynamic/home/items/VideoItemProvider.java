/*
 * Supplies the feed card of view type 5 for short videos. parseItem reads the JSON data through
 * Dtype5BeanCompatibility and converts it with toDtype5Bean. createView makes a ListItemPlayer
 * given the current type name, and bindView passes the bean's svideo and forward to that player,
 * with 0 as the last argument.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.main.dynamic.bean.Dtype5Bean;
import com.zendavo.app.main.dynamic.bean.Dtype5BeanCompatibility;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.ItemFactory;
import com.zendavo.app.main.dynamic.video.BasePlayer;
import com.zendavo.app.main.dynamic.video.ListItemPlayer;

public class VideoItemProvider implements ItemFactory {

    public static final int TYPE_VIDEO = 5;

    @Override
    public int getViewType() {
        return TYPE_VIDEO;
    }

    @Override
    public DynamicItem parseItem(DynamicBean json) {
        Dtype5BeanCompatibility value = JSON.parseObject(json.data, Dtype5BeanCompatibility.class);
        // A null parse result yields no item. Every video item gets stableId 5, the view type.
        if (value == null)
            return null;
        Dtype5Bean dynamicBean = value.toDtype5Bean();
        DynamicItem ret = new DynamicItem(getViewType());
        ret.payload = dynamicBean;
        ret.stableId = getViewType();
        return ret;
    }

    @Override
    public View createView(String curTypeName, int position, Activity host, LayoutInflater mInflater, DynamicItem item) {
        return new ListItemPlayer(host, curTypeName);
    }

    @Override
    public boolean bindView(String curTypeName, int position, View v, DynamicItem dynamicItem) {
        if (dynamicItem == null) return false;
        // Returns false unless the payload is a Dtype5Bean and the view is a BasePlayer. The view
        // is then cast to ListItemPlayer, so it must be one, as views from createView are.
        if (dynamicItem.payload instanceof Dtype5Bean) {
            Dtype5Bean payload = (Dtype5Bean) dynamicItem.payload;
            if (v instanceof BasePlayer) {
                ((ListItemPlayer) v).bind(payload.svideo, payload.forward, 0);
                return true;
            }
        }
        return false;
    }

    @Override
    public View findViewById(View dataItem, int id) {
        // Unlike the other providers in this package, this one delegates to the view's own
        // findViewById.
        return dataItem.findViewById(id);
    }
}
