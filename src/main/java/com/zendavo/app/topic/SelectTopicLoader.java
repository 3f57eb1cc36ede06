/*
 * Loads recommended topics page by page and packs them into display rows for the topic picker. A
 * PageBuffer owns the pages. When it asks for a key, SelectTopicLoaderListener calls
 * requestRecommends, and TopicRecommendHandler turns the response into rows with fillRows, stores
 * them as a page and reports back through LoadCallback. fillRows measures each "#title#" label
 * with the paint of the list item's title view, so initSizes must run before any row is built; the
 * constructor does this first. Labels may be shortened with an ellipsis, and each label gets a
 * background drawn from a rotating pool.
 */
package com.zendavo.app.topic;

import android.app.Activity;
import android.text.TextPaint;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.topic.bean.TopicTypeBean;
import com.zendavo.app.topic.bean.TopicTypeResponseData;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.bitmap.DensityUtils;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 选择话题的数据加载
 */
public class SelectTopicLoader extends PageLoaderBase<TopicSelectAdapter.TopicRow> {

    /**
     * Sent as the "type" request parameter; the constructor logs any other value as an error but
     * still stores it and sends it.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;

    /**
     * Holds the loaded pages and the next-page key; package-private because TopicRecommendHandler
     * fills it and ends its loading state.
     */
    PageBuffer<TopicSelectAdapter.TopicRow> pager;
    private PageBuffer.Checker checker = null;
    /**
     * Paint borrowed from the inflated item title view; it stays null if that view is not found,
     * and then every measured width is 0.
     */
    private TextPaint paint;

    private float itemWidth = 0; //单个item的宽度
    private float padding = 0; //左右的padding总值
    private int gap = 0; //间隔

    private int type = TYPE_SINGLE;
    /**
     * Pool of label backgrounds that nextBackground reorders in place, keeping the most recently
     * returned drawables at the end.
     */
    private int[] backgrounds = {R.drawable.topic_item_background_a,
            R.drawable.topic_item_background_b,
            R.drawable.topic_item_background_c,
            R.drawable.topic_item_background_d,
            R.drawable.topic_item_background_e,
            R.drawable.topic_item_background_f,
            R.drawable.topic_item_background_g};
    /**
     * Receives the outcome of each request: failures come from TopicRecommendHandler.onError,
     * successes from TopicRecommendDoneRunnable.
     */
    LoadCallback callback;

    /**
     * Sizes and paint are set up before the buffer is created, so rows can be measured as soon as
     * the buffer asks for data.
     */
    public SelectTopicLoader(Activity activity, int type, LoadCallback callback) {
        initSizes(activity);
        this.callback = callback;
        SelectTopicLoaderListener listener = new SelectTopicLoaderListener(this);
        pager = new PageBuffer<>(listener);
        this.type = type;

        if (type != TYPE_SINGLE && type != TYPE_DOUBLE) {
            Logger.logError("SelectTopicLoader", "不支持的类型.." + type);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void reset() {

    }

    @Override
    public PageBuffer getPageBuffer() {
        return pager;
    }

    /**
     * Asks the buffer to reload from the start under the given key; TopicSelectDialog uses this
     * for refresh.
     */
    @Override
    public boolean loadKey(String key) {
        return pager.reloadPage(key);
    }

    /**
     * Asks the buffer for its next page under the given key; TopicSelectDialog uses this for
     * load-more.
     */
    @Override
    public boolean discardKey(String key) {
        return pager.loadNextPage(key);
    }

    /**
     * Returns the buffer's completion flag, so true means no further pages; TopicSelectDialog
     * reads it that way.
     */
    @Override
    public boolean hasMore() {
        return pager.isComplete();
    }

    /**
     * Copies every buffered row into the receiver; the dialog clears its list first so rows are
     * not duplicated.
     */
    @Override
    public boolean loadInto(List<TopicSelectAdapter.TopicRow> receiver) {
        return pager.copyItemsTo(receiver);
    }

    /**
     * Converts the fixed dp sizes to pixels and inflates one list item only to borrow its title
     * paint, so measured widths match the rendered labels.
     */
    private void initSizes(Activity activity) {
        itemWidth = DensityUtils.dp2px(activity, 245.0f);
        padding = DensityUtils.dp2px(activity, 15.0f);
        gap = DensityUtils.dp2px(activity, 14.0f);
        TextView titleView = (TextView) activity.getLayoutInflater().inflate(R.layout.list_item_topic, null)
                .findViewById(R.id.tv_topic_title);
        if (titleView != null) {
            paint = titleView.getPaint();
        }
    }
    /**
     * Packs topics into rows of one or two spans, in list order. The first span is sized against
     * itemWidth minus two gaps. If it comes back truncated (at least 75% of that width, or
     * shortened), it gets a row to itself. Otherwise the next topic is tried strictly in the space
     * left. If that succeeds, both share the row and the index skips ahead; if not, that topic
     * starts the next row. Example in dp: a first label 100 wide leaves 245 - 15 - 100 - 4*14 = 74
     * for the second. A null list adds nothing.
     */
    void fillRows(List<TopicTypeBean> topics, ArrayList<TopicSelectAdapter.TopicRow> row) {
        if (topics != null) {
            float contentWidth=itemWidth-padding;
            int count = topics.size();
            for (int i = 0; i < count; ++i) {
                TopicTypeBean topic = topics.get(i);
                TopicSelectAdapter.TopicRow newrow = new TopicSelectAdapter.TopicRow();

                //先按占不占满宽的规则来定
                TopicSelectAdapter.TopicSpan span = buildSpan(topic, itemWidth - gap*2, false);
                newrow.first = span;
                if(span.truncated) {
                    row.add(newrow);
                } else {
                    if(i+1 < count) {
                        //宽度还有剩余,再生成一个
                        float secondWidth = contentWidth - span.width - 4*gap;
                        span = buildSpanStrict(topics.get(i+1), secondWidth);
                        if(span != null) {
                            newrow.second = span;
                            row.add(newrow);
                            ++i;
                        } else {
                            row.add(newrow);
                        }
                    } else {
                        row.add(newrow);
                    }
                }
            }
        }
    }

    /**
     * Builds a span for "#title#" within width. A label that fits keeps its text and is flagged
     * truncated when it fills at least three quarters of the width. A wider label is cut to a
     * length in proportion to width over measured width, then shortened one character at a time
     * with "...#" appended until it fits. For example, a 20-character label measuring 400 against
     * a width of 200 starts at 10 characters plus "...#".
     */
    private TopicSelectAdapter.TopicSpan buildSpan(TopicTypeBean topic, float width, boolean strict) {
        TopicSelectAdapter.TopicSpan span = new TopicSelectAdapter.TopicSpan();
        span.topic = topic;
        String text = "#"+topic.title+"#";
        float textWidth = measureWidth(text);
        if(textWidth <= 0.1f || textWidth <= width) {
            span.truncated = textWidth >= width*0.75f;
        } else {
            float percent = width / textWidth;
            int len = (int)(text.length()*percent);
            do {
                String tmp = text.substring(0, len)+"...#";
                textWidth = measureWidth(tmp);
                if(textWidth <= width) {
                    span.truncated = true;
                    text = tmp;
                    break;
                }
                len = len - 1;
                // Below four characters, strict mode gives up with null; non-strict mode keeps the
                // last attempt even though it measured wider than width.
                if(len < 4) {
                    if(strict) {
                        return null;
                    }
                    span.truncated = true;
                    text = tmp;
                    break;
                }
            } while (len > 0);
        }
        // The stored width is that of the final text; fillRows subtracts it when sizing the second
        // span.
        span.backgroundRes = nextBackground();
        span.text = text;
        span.width = textWidth;

        return span;
    }

    /**
     * Picks at random among the first length - 3 entries and moves the pick to the end, shifting
     * the rest left. With seven drawables the choice is from indices 0 to 3, so a returned
     * drawable cannot come back in the next three calls. For example, picking index 1 turns
     * a,b,c,d,e,f,g into a,c,d,e,f,g,b.
     */
    private int nextBackground() {
        Random ran = new Random();
        int idx = ran.nextInt(backgrounds.length - 3);
        int tmp = backgrounds[idx];
        for(int i = idx + 1; i<backgrounds.length; ++i) {
            backgrounds[i-1] = backgrounds[i];
        }
        backgrounds[backgrounds.length - 1] = tmp;
        return tmp;
    }

    /**
     * Returns null, instead of an over-wide label, when the text would have to drop below four
     * characters.
     */
    private TopicSelectAdapter.TopicSpan buildSpanStrict(TopicTypeBean topic, float width) {
        return buildSpan(topic, width, true);
    }

    /**
     * Returns 0 when there is no paint, which makes every label count as fitting and untruncated
     * for any positive width.
     */
    private float measureWidth(String text) {
        float width = 0;
        if(paint != null) {
            width = paint.measureText(text);
        }
        return width;
    }
    /**
     * Posts a recommendations request for this loader's type, attaching session and user ids only
     * when a user is logged in. The handler keeps key and tag, so the page is stored under tag and
     * the callback reports key.
     */
    void requestRecommends(String tag, String key) {
        String url = UrlUtils.joinUrl(ApiConfig.secondaryHost, "topic/getRecommends");
        ApiRequest<TopicTypeResponseData> request = new ApiRequest<TopicTypeResponseData>(1, url,
                new TopicRecommendHandler(this, key, tag));

        request.addParam("type", ""+type);
        if(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null){
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid,
                    VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }
        RequestHelper.newCall(request);
    }

    /**
     * Implemented by TopicSelectDialog; in every shown call the error argument is null, and
     * success is true only when it comes from TopicRecommendDoneRunnable.
     */
    public interface LoadCallback {
        void onLoadResult(String requestKey, boolean success, Object error);
    }
}
