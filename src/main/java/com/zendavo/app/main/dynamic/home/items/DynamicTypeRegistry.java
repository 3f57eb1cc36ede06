/*
 * Maps each feed dtype to the ItemFactory that parses its beans and builds and binds its views,
 * through a lazily created shared instance. The constructor registers the built-in types 0 to 6,
 * with 1 and 2 sharing LiveItemProvider. DynamicHomePresenter.toItems looks factories up by a
 * bean's dtype. DynamicItem carries the chosen view type and the parsed payload, and its video
 * helpers let the presenter filter and edit the entries of types 5 and 6.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.zendavo.app.main.dynamic.bean.Dtype5Bean;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.videodetail.bean.VideoBean;

import java.util.HashMap;

/**
 * 按dtype注册的动态条目工厂。
 */
public class DynamicTypeRegistry {

    public static final String TAG = DynamicTypeRegistry.class.getSimpleName();

    /**
     * Kept as one more than the largest type registered so far; registering 0 to 6 gives 7.
     */
    private int typeCount = 0;
    private HashMap<Integer, ItemFactory> factories;

    protected DynamicTypeRegistry() {
        factories = new HashMap<>();
        registerFactory(EmptyHeaderItem.TYPE_EMPTY, new EmptyHeaderItem());
        registerFactory(1, new LiveItemProvider());
        registerFactory(2, new LiveItemProvider());
        registerFactory(3, new RecommendItemProvider());
        registerFactory(FollowersItem.TYPE_FOLLOWERS, new FollowersItem());
        registerFactory(5, new VideoItemProvider());
        registerFactory(ForwardVideoItem.TYPE_FORWARD_VIDEO, new ForwardVideoItem());
    }

    private static DynamicTypeRegistry instance;

    /**
     * Creates the instance on the first call. After clearInstance, the next call builds a fresh
     * registry with only the built-in factories.
     */
    public static DynamicTypeRegistry getInstance() {
        if (instance == null) {
            instance = new DynamicTypeRegistry();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    ///////////////////////////////////////////////////////////////////////////

    public void registerFactory(int type, ItemFactory factory) {
        // Registering a type again replaces the earlier factory. typeCount only grows, so a
        // smaller type leaves it unchanged.
        factories.put(type, factory);

        if (type < typeCount) {
            // ignore
        } else {
            typeCount = type + 1;
        }
    }


    /**
     * Removing a factory leaves typeCount as it was.
     */
    public void unregisterFactory(int type) {
        factories.remove(type);
        if (typeCount == type) {
        }
    }

	public ItemFactory getFactory(int type) {
		// Returns null for an unregistered type, and toItems then drops the bean.
		return factories.get(type);
	}
	
	public int getTypeCount() {
		return typeCount;
	}

    ///////////////////////////////////////////////////////////////////////////

    /**
     * DynamicItem工厂
     */
    public interface ItemFactory {

        /**
         * @return 视图类型
         */
        int getViewType();

        /**
         * May return null, which drops the bean from the feed.
         */
        DynamicItem parseItem(DynamicBean json);

        /**
         * 查找子视图
         */
        View findViewById(View convertView, int viewId);

        /**
         * 创建视图
         */
        View createView(String activityKey, int position, Activity ctx, LayoutInflater inflater, DynamicItem dynamicItem);


        /**
         * 绑定数据
         */
        boolean bindView(String activityKey, int position, View convertView, DynamicItem dynamicItem);

    }

    /**
     * One feed entry. viewType selects the factory's view, and payload holds the bean that factory
     * parsed, such as a Dtype5Bean for the video types.
     */
    public static class DynamicItem {
        public int viewType;
        public Object payload;
        public int stableId;


        public DynamicItem(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Types 5 and 6 count as video entries whatever the payload holds.
         */
        public boolean isVideoType() {
            int dtype = viewType;
            return dtype == 5 || dtype == ForwardVideoItem.TYPE_FORWARD_VIDEO;
        }

        /**
         * Returns svideo from a Dtype5Bean payload for types 5 and 6. It returns null for any
         * other type, a null payload, or a payload of another class.
         */
        public VideoBean getVideo() {
            if (payload != null) {
                if (viewType == 5 && payload instanceof Dtype5Bean) {
                    return ((Dtype5Bean) payload).svideo;
                } else if (viewType == ForwardVideoItem.TYPE_FORWARD_VIDEO && payload instanceof Dtype5Bean) {

                    return ((Dtype5Bean) payload).svideo;
                }
            }
            return null;
        }
    }
    ///////////////////////////////////////////////////////////////////////////

}
