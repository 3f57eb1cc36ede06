/*
 * Renders live-room chat rows into a single TextView whose text is a spannable string. createView
 * inflates the row and sets padding, shadow and a text size chosen by display mode. bindView picks
 * the content by the item's class: system messages, user messages of several types, or gift
 * notices. User and gift rows start with a placeholder character covered by a level badge image,
 * then the nickname in one color and the rest in another. Tapping a user or gift row opens a
 * profile dialog through the shared personDialog field.
 */
package com.zendavo.app.live.chat;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageInOutbean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.zendavo.app.module.message.bean.RongSystemMessage;
import com.zendavo.app.module.mode.ModeManager;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLListView;

/**
 * 聊天item适配器
 */

public class ChatListItemAdapter implements VLListView.ItemRenderer<Object> {
    /**
     * Written by PersonClickListener and GiftClickListener; each dismisses the dialog a previous
     * tap left showing before storing a new one.
     */
    LivePersonInfoDialog personDialog;
    private LiveRoomManager liveManager;
    private UserManager userService;

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup viewGroup) {
        // The managers are fetched lazily on the first view creation and kept for later binds.
        // bindView reads liveManager directly, so it relies on createView having run first.
        if (liveManager == null) {
            liveManager = LiveRoomManager.getInstance();
        }
        if (userService == null) {
            userService = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        }
        View item = View.inflate(listView.getContext(), R.layout.item_live_chat, null);
        TextView textView = (TextView) item.findViewById(R.id.tv_content);
        textView.setPadding(DensityUtils.dpToPx(10), 0, 0, 0);
        textView.setShadowLayer(5f, 1f, 1f, listView.getResources().getColor(R.color.color_25282b));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The host check compares the room's uid, as a string, with the current user's uid, but
        // both branches set 17. Alt mode uses 15, and any other mode keeps the layout's size.
        if (ModeManager.getInstance().isDefaultMode()) {
            //判断播放类型，修改聊天item对应的文字大小
            if (this.liveManager.getLiveInfo() != null && String.valueOf(this.liveManager.getLiveInfo().getUid()).equals(this.userService.getUser().uid)) {
                textView.setTextSize(17);
            } else {
                textView.setTextSize(17);
            }
        } else if (ModeManager.getInstance().isAltMode()) {
            textView.setTextSize(15.0f);
        }
        return item;
    }

    @Override
    public void bindView(VLListView listView, int listIndex, View parentView, Object itemData, Object controllerData) {
        TextView textView = (TextView) parentView.findViewById(R.id.tv_content);
        // The listener is cleared because a recycled row may still carry one from a user or gift
        // message.
        if (itemData instanceof RongSystemMessage) {  //系统消息
            RongSystemMessage systemMessage = (RongSystemMessage) itemData;
            String content = systemMessage.getContent();
            textView.setText(DensityUtils.applyColorSpan(listView.getContext(), R.color.color_99ffffff, 0, content.length(), new SpannableStringBuilder(content)));
            textView.setOnClickListener(null);
        } else if (itemData instanceof LiveMessageInOutbean.LiveMsgaryBean) {
            final LiveMessageInOutbean.LiveMsgaryBean message = (LiveMessageInOutbean.LiveMsgaryBean) itemData;
            String name = message.getNickname();
            SpannableStringBuilder ssbText;
            // Reset on every user message because rows are recycled and may carry another style.
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Rows share one layout. For example, name "Ann" gives "LAnn 离开了": index 0 is covered
            // by the level bitmap, the range 1 to 4 (1 to name.length()+1) colors the nickname,
            // and 4 to the end colors the rest. A msg_type outside 1 to 6 sets no text, so the row
            // keeps its previous text but still gets a click listener.
            if (message.getMsg_type() == 3) {   //离开
                String exist = "L" + name + " 离开了";
                ssbText = new SpannableStringBuilder(exist);
                DensityUtils.applyImageSpan(listView.getContext(), LevelBitmapCache.getInstance().createLevelBitmap(listView.getContext(), LevelBitmapCache.LevelStyle.chat, message.getLevel()), 0, 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_fff95c, 1, name.length() + 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_80ffffff, name.length() + 1, exist.length(), ssbText);
                textView.setText(ssbText);
            } else if (message.getMsg_type() == 2) {  //进入
                String exist = "L" + name + " 来了";
                ssbText = new SpannableStringBuilder(exist);
                DensityUtils.applyImageSpan(listView.getContext(), LevelBitmapCache.getInstance().createLevelBitmap(listView.getContext(), LevelBitmapCache.LevelStyle.chat, message.getLevel()), 0, 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_fff95c, 1, name.length() + 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_99ffffff, name.length() + 1, exist.length(), ssbText);
                textView.setText(ssbText);
            } else if (message.getMsg_type() == 4) {  //关注
                String content = "L" + name + " 关注了主播";
                ssbText = new SpannableStringBuilder(content);
                DensityUtils.applyImageSpan(listView.getContext(), LevelBitmapCache.getInstance().createLevelBitmap(listView.getContext(), LevelBitmapCache.LevelStyle.chat, message.getLevel()), 0, 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_fff95c, 1, name.length() + 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_60ddff, name.length() + 1, content.length(), ssbText);
                textView.setText(ssbText);
            } else if (message.getMsg_type() == 1) { //发送消息
                // The name span ends at name.length()+2 so the colon joins the name color. For
                // "Ann" and "hi", "LAnn: hi" colors 1 to 5 ("Ann:") and makes 5 to 8 (" hi")
                // white.
                String content = "L" + name + ": " + message.getMsg_content();
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ssbText = new SpannableStringBuilder(content);
                DensityUtils.applyImageSpan(listView.getContext(), LevelBitmapCache.getInstance().createLevelBitmap(listView.getContext(), LevelBitmapCache.LevelStyle.chat, message.getLevel()), 0, 1, ssbText);
                textView.setText(ssbText);
                // A sender whose uid equals the room's uid gets color_60ddff; anyone else gets
                // color_fff95c, like names in other message types.
                if (this.liveManager.getLiveInfo() != null && this.liveManager.getLiveInfo().getUid() == message.getUid()) {
                    DensityUtils.applyColorSpan(listView.getContext(), R.color.color_60ddff, 1, name.length() + 2, ssbText);
                } else {
                    DensityUtils.applyColorSpan(listView.getContext(), R.color.color_fff95c, 1, name.length() + 2, ssbText);
                }
                DensityUtils.applyColorSpan(listView.getContext(), R.color.white, name.length() + 2, content.length(), ssbText);
                textView.setText(ssbText);
            } else if (message.getMsg_type() == 5) {
                String content = "L" + name + " " + message.getMsg_content();
                ssbText = new SpannableStringBuilder(content);
                DensityUtils.applyImageSpan(listView.getContext(), LevelBitmapCache.getInstance().createLevelBitmap(listView.getContext(), LevelBitmapCache.LevelStyle.chat, message.getLevel()), 0, 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_fff95c, 1, name.length() + 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_ffdd00, name.length() + 1, content.length(), ssbText);
                textView.setText(ssbText);
            } else if (message.getMsg_type() == 6) {
                String content = "L" + name + " " + message.getMsg_content();
                ssbText = new SpannableStringBuilder(content);
                DensityUtils.applyImageSpan(listView.getContext(), LevelBitmapCache.getInstance().createLevelBitmap(listView.getContext(), LevelBitmapCache.LevelStyle.chat, message.getLevel()), 0, 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_fff95c, 1, name.length() + 1, ssbText);
                DensityUtils.applyColorSpan(listView.getContext(), R.color.color_ff518c, name.length() + 1, content.length(), ssbText);
                textView.setText(ssbText);
            }
            // Set for every user message row, whatever its msg_type.
            textView.setOnClickListener(new PersonClickListener(this, listView, message));
        } else if (itemData instanceof LiveMessageGiftInfoBean.LiveGiftaryBean) { //礼物
            final LiveMessageGiftInfoBean.LiveGiftaryBean gift = (LiveMessageGiftInfoBean.LiveGiftaryBean) itemData;
            String name = gift.getNickname();
            SpannableStringBuilder ssbText;
            // The text already starts with a space, so two spaces follow the name. For example,
            // "Ann" and "Rose" give "LAnn  送了一个Rose": the name spans 1 to 4, and everything from 4
            // on takes color_ff518c. An item of any other class leaves the row untouched.
            String text = " 送了一个" + gift.getGiftName();
            String content = "L" + name + " " + text;
            ssbText = new SpannableStringBuilder(content);
            DensityUtils.applyImageSpan(listView.getContext(), LevelBitmapCache.getInstance().createLevelBitmap(listView.getContext(), LevelBitmapCache.LevelStyle.chat, gift.getLevel()), 0, 1, ssbText);
            DensityUtils.applyColorSpan(listView.getContext(), R.color.color_fff95c, 1, name.length() + 1, ssbText);
            DensityUtils.applyColorSpan(listView.getContext(), R.color.color_ff518c, name.length() + 1, content.length(), ssbText);
            textView.setText(ssbText);
            textView.setOnClickListener(new GiftClickListener(this, listView, gift));
        }
    }
}
