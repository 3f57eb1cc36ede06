/*
 * Builds share messages, each a URL plus a text, for several share cases from server-supplied
 * candidate lists, falling back to built-in strings when a list is missing. Each get...Message
 * method lazily creates its own cached ShareMessage and then overwrites its URL and text on every
 * call. A value comes from a random entry of the matching list when that list is non-null and
 * non-empty. Otherwise it comes from the debug or release default, chosen by comparing
 * ApiConfig.baseHost with ApiConfig.ENV_DEBUG. URL and text are drawn separately, so they need not
 * share an index.
 */
package com.zendavo.app.cloud.bean;

import com.zendavo.app.config.ApiConfig;

import java.util.List;
import java.util.Random;

/**
 * qq微信分享标题内容
 */

public class CloudShareMessage extends CloudBaseBean {





    /**
     * Cached result objects, created on the first call of the matching getter and reused
     * afterwards; each later call mutates the same instance, so a caller keeping an earlier result
     * sees its URL and text change.
     */
    ShareMessage videoUploadMessage;//视频上传分享标题
    ShareMessage videoDetailsMessage;//视频详情分享标题


    /**
     * Same lazily created and reused pattern; within this class these five are written only by
     * their own getters and have no setters.
     */
    ShareMessage otherMessage;
    ShareMessage hotMessage;
    ShareMessage weiboMessage;
    ShareMessage otherMessageBefore;
    ShareMessage weiboMessageBefore;


    /**
     * Candidate text and URL lists; a null or empty list makes any message getter that reads it
     * fall back to the matching default string below.
     */
    List<String> share_other_mylive;
    List<String> share_other_mylive_before;
    List<String> share_other_mylive_playing;
    List<String> share_other_playing;
    /**
     * URL lists shared across getters: share_url_after feeds both getOtherMessage and
     * getWeiboMessage, and share_url_before feeds both getOtherMessageBefore and
     * getWeiboMessageBefore.
     */
    List<String> share_url_after;
    List<String> share_url_before;
    List<String> share_weibo_mylive;
    List<String> share_weibo_mylive_before;
    List<String> share_weibo_mylive_playing;
    List<String> share_weibo_playing;

    /**
     * URL candidates read only by getHotMessage.
     */
    List<String> share_url_hot;

    /**
     * Text candidates for the upload and details video messages respectively, while
     * share_url_video supplies URLs to both.
     */
    List<String> share_video_uploadcontent;
    List<String> share_video_othercontent;
    List<String> share_url_video;


    /**
     * Fallback texts used when the matching list is null or empty; the <nickname> and <title>
     * tokens are kept as they are, since nothing in this class replaces them.
     */
    String share_other_mylive_txt = "玩遍直播，就爱这个味儿！<nickname>正在直播，一起来看！";
    String share_other_mylive_before_txt = "#要播#<nickname>直播了<title>，快来看看吧！";
    String share_other_mylive_playing_txt = "不想单调、要播有料，<nickname>正在直播，有点意思！";
    String share_other_playing_txt = "你行你得瑟，不行看直播！<nickname>正在直播，有点意思！";
    /**
     * Paired debug and release fallback URLs; a getter takes the debug one only when
     * ApiConfig.baseHost equals ApiConfig.ENV_DEBUG, and a non-empty server list always wins over
     * both.
     */
    String share_url_after_txt_debug = "http://test.share.example/s?live_id";
    String share_url_after_txt_release = "http://share.example/s?live_id";
    String share_url_before_txt_debug = "http://test.share.example/s?prelive_id";
    String share_url_before_txt_release = "http://share.example/s?prelive_id";
    String share_url_hot_txt_debug = "http://test.share.example/views/mobile/topranking.html?live_id";
    String share_url_hot_txt_release = "http://share.example/views/mobile/topranking.html?live_id";
    String share_weibo_mylive_txt = "快到碗里来，<nickname>正在直播，一起来看！";
    String share_weibo_mylive_before_txt = "为自己带盐～来要播看<nickname>的直播！";
    String share_weibo_mylive_playing_txt = "看什么看没见过直播么，快看<nickname>开播啦！";
    String share_weibo_playing_txt = "美丑都不睡，直播到你醉！<nickname>正在直播，一起来看！";


    /**
     * Video fallbacks: the URL pair serves both video getters, and each content string serves
     * exactly one of them.
     */
    String share_url_video_debug = "http://test.share.example/v?vid";
    String share_url_video_release = "http://share.example/v?vid";
    String share_video_upload_content = "我在#要播#发布了一段有意思的小视频，欢迎围观~";
    String share_video_detail_content = "#要播#这条视频值得一看，墙裂推荐！";





    /**
     * Example: with share_url_video holding three URLs, new Random().nextInt(3) yields 0, 1 or 2,
     * so repeated calls may return different URLs; with the list null or empty, the URL falls back
     * to share_url_video_debug or share_url_video_release by environment.
     */
    public ShareMessage getVideoUploadMessage() {


        // Created once and reused, so every call of this method returns the same object.
        if(videoUploadMessage==null){
            videoUploadMessage =new ShareMessage();
        }


        // The size check keeps nextInt from receiving 0, which would throw
        // IllegalArgumentException; the null check comes first so size() is never called on null.
        if(share_url_video!=null&&share_url_video.size()>0){
            videoUploadMessage.setShareURL(share_url_video.get(new Random().nextInt(share_url_video.size())));
        }else if(ApiConfig.baseHost.equals(ApiConfig.ENV_DEBUG)){
            videoUploadMessage.setShareURL(share_url_video_debug);
        }else {
            videoUploadMessage.setShareURL(share_url_video_release);
        }


        // The text gets its own random draw, independent of the index used for the URL above.
        if(share_video_uploadcontent!=null&&share_video_uploadcontent.size()>0){
            videoUploadMessage.setText(share_video_uploadcontent.get(new Random().nextInt(share_video_uploadcontent.size())));
        }else{
            videoUploadMessage.setText(share_video_upload_content);
        }
        return videoUploadMessage;
    }

    /**
     * Picks the URL the same way as getVideoUploadMessage, but the text comes from
     * share_video_othercontent or, when that is null or empty, share_video_detail_content.
     */
    public ShareMessage getVideoDetailsMessage() {


        if(videoDetailsMessage==null){
            videoDetailsMessage =new ShareMessage();
        }


        if(share_url_video!=null&&share_url_video.size()>0){
            videoDetailsMessage.setShareURL(share_url_video.get(new Random().nextInt(share_url_video.size())));
        }else if(ApiConfig.baseHost.equals(ApiConfig.ENV_DEBUG)){
            videoDetailsMessage.setShareURL(share_url_video_debug);
        }else {
            videoDetailsMessage.setShareURL(share_url_video_release);
        }


        if(share_video_othercontent!=null&&share_video_othercontent.size()>0){
            videoDetailsMessage.setText(share_video_othercontent.get(new Random().nextInt(share_video_othercontent.size())));
        }else{
            videoDetailsMessage.setText(share_video_detail_content);
        }
        return videoDetailsMessage;
    }



    /**
     * Takes the URL from share_url_after and the text from share_other_playing, each falling back
     * to its default when null or empty.
     */
    public  ShareMessage getOtherMessage(){

        if(otherMessage==null){
            otherMessage =new ShareMessage();
        }








      if(share_url_after!=null&&share_url_after.size()>0){
          otherMessage.setShareURL(share_url_after.get(new Random().nextInt(share_url_after.size())));
       }else if(ApiConfig.baseHost.equals(ApiConfig.ENV_DEBUG)){
          otherMessage.setShareURL(share_url_after_txt_debug);
      }else {
          otherMessage.setShareURL(share_url_after_txt_release);
      }



       if(share_other_playing!=null&&share_other_playing.size()>0){
           otherMessage.setText(share_other_playing.get(new Random().nextInt(share_other_playing.size())));
      }else{
           otherMessage.setText(share_other_playing_txt);
      }

        return otherMessage;
    }


    /**
     * Picks the URL from share_url_hot or the hot debug and release defaults; the text uses the
     * same share_other_playing list and fallback as getOtherMessage.
     */
    public  ShareMessage getHotMessage(){
        if(hotMessage==null){
            hotMessage =new ShareMessage();
        }

        if(share_url_hot!=null&&share_url_hot.size()>0){
            hotMessage.setShareURL(share_url_hot.get(new Random().nextInt(share_url_hot.size())));
        }else if(ApiConfig.baseHost.equals(ApiConfig.ENV_DEBUG)){
            hotMessage.setShareURL(share_url_hot_txt_debug);
        }else {
            hotMessage.setShareURL(share_url_hot_txt_release);
        }



        if(share_other_playing!=null&&share_other_playing.size()>0){
            hotMessage.setText(share_other_playing.get(new Random().nextInt(share_other_playing.size())));
        }else{
            hotMessage.setText(share_other_playing_txt);
        }




        return hotMessage;

    }

    /**
     * Shares its URL source and fallbacks with getOtherMessage but draws the text from
     * share_weibo_playing, falling back to share_weibo_playing_txt.
     */
    public  ShareMessage getWeiboMessage(){


        if(weiboMessage==null){
            weiboMessage =new ShareMessage();
        }


        if(share_url_after!=null&&share_url_after.size()>0){
            weiboMessage.setShareURL(share_url_after.get(new Random().nextInt(share_url_after.size())));
        }else if(ApiConfig.baseHost.equals(ApiConfig.ENV_DEBUG)){
            weiboMessage.setShareURL(share_url_after_txt_debug);
        }else {
            weiboMessage.setShareURL(share_url_after_txt_release);
        }



        if(share_weibo_playing!=null&&share_weibo_playing.size()>0){
            weiboMessage.setText(share_weibo_playing.get(new Random().nextInt(share_weibo_playing.size())));
        }else{
            weiboMessage.setText(share_weibo_playing_txt);
        }




        return  weiboMessage;
    }



    /**
     * Takes the URL from share_url_before or the before debug and release defaults, and the text
     * from share_other_mylive_before or share_other_mylive_before_txt.
     */
    public  ShareMessage getOtherMessageBefore(){

        if(otherMessageBefore==null){
            otherMessageBefore =new ShareMessage();
        }





        if(share_url_before!=null&&share_url_before.size()>0){
            otherMessageBefore.setShareURL(share_url_before.get(new Random().nextInt(share_url_before.size())));
        }else if(ApiConfig.baseHost.equals(ApiConfig.ENV_DEBUG)){
            otherMessageBefore.setShareURL(share_url_before_txt_debug);
        }else {
            otherMessageBefore.setShareURL(share_url_before_txt_release);
        }



        if(share_other_mylive_before!=null&&share_other_mylive_before.size()>0){
            otherMessageBefore.setText(share_other_mylive_before.get(new Random().nextInt(share_other_mylive_before.size())));
        }else{
            otherMessageBefore.setText(share_other_mylive_before_txt);
        }




        return  otherMessageBefore;
    }


    /**
     * Same URL source as getOtherMessageBefore, with the text from share_weibo_mylive_before or
     * share_weibo_mylive_before_txt.
     */
    public  ShareMessage getWeiboMessageBefore(){


        if(weiboMessageBefore==null){
            weiboMessageBefore =new ShareMessage();
        }





        if(share_url_before!=null&&share_url_before.size()>0){
            weiboMessageBefore.setShareURL(share_url_before.get(new Random().nextInt(share_url_before.size())));
        }else if(ApiConfig.baseHost.equals(ApiConfig.ENV_DEBUG)){
            weiboMessageBefore.setShareURL(share_url_before_txt_debug);
        }else {
            weiboMessageBefore.setShareURL(share_url_before_txt_release);
        }



        if(share_weibo_mylive_before!=null&&share_weibo_mylive_before.size()>0){
            weiboMessageBefore.setText(share_weibo_mylive_before.get(new Random().nextInt(share_weibo_mylive_before.size())));
        }else{
            weiboMessageBefore.setText(share_weibo_mylive_before_txt);
        }




        return  weiboMessageBefore;
    }



    /**
     * Returns the stored list reference itself, so a caller that changes the list changes what
     * later picks see.
     */
    public List<String> getShare_other_mylive() {
        return share_other_mylive;
    }

    public void setShare_other_mylive(List<String> share_other_mylive) {
        this.share_other_mylive = share_other_mylive;
    }

    public List<String> getShare_other_mylive_before() {
        return share_other_mylive_before;
    }

    public void setShare_other_mylive_before(List<String> share_other_mylive_before) {
        this.share_other_mylive_before = share_other_mylive_before;
    }

    public List<String> getShare_other_mylive_playing() {
        return share_other_mylive_playing;
    }

    public void setShare_other_mylive_playing(List<String> share_other_mylive_playing) {
        this.share_other_mylive_playing = share_other_mylive_playing;
    }

    public List<String> getShare_other_playing() {
        return share_other_playing;
    }

    public void setShare_other_playing(List<String> share_other_playing) {
        this.share_other_playing = share_other_playing;
    }

    public List<String> getShare_url_after() {
        return share_url_after;
    }

    /**
     * Stores the given reference; null or an empty list makes getOtherMessage and getWeiboMessage
     * use the environment-based fallback URL.
     */
    public void setShare_url_after(List<String> share_url_after) {
        this.share_url_after = share_url_after;
    }

    public List<String> getShare_url_before() {
        return share_url_before;
    }

    public void setShare_url_before(List<String> share_url_before) {
        this.share_url_before = share_url_before;
    }

    public List<String> getShare_weibo_mylive() {
        return share_weibo_mylive;
    }

    public void setShare_weibo_mylive(List<String> share_weibo_mylive) {
        this.share_weibo_mylive = share_weibo_mylive;
    }

    public List<String> getShare_weibo_mylive_before() {
        return share_weibo_mylive_before;
    }

    public void setShare_weibo_mylive_before(List<String> share_weibo_mylive_before) {
        this.share_weibo_mylive_before = share_weibo_mylive_before;
    }

    public List<String> getShare_weibo_mylive_playing() {
        return share_weibo_mylive_playing;
    }

    public void setShare_weibo_mylive_playing(List<String> share_weibo_mylive_playing) {
        this.share_weibo_mylive_playing = share_weibo_mylive_playing;
    }

    public List<String> getShare_weibo_playing() {
        return share_weibo_playing;
    }

    public void setShare_weibo_playing(List<String> share_weibo_playing) {
        this.share_weibo_playing = share_weibo_playing;
    }

    public List<String> getShare_url_hot() {
        return share_url_hot;
    }

    public void setShare_url_hot(List<String> share_url_hot) {
        this.share_url_hot = share_url_hot;
    }

    public List<String> getShare_video_uploadcontent() {
        return share_video_uploadcontent;
    }

    public void setShare_video_uploadcontent(List<String> share_video_uploadcontent) {
        this.share_video_uploadcontent = share_video_uploadcontent;
    }

    public List<String> getShare_video_othercontent() {
        return share_video_othercontent;
    }

    public void setShare_video_othercontent(List<String> share_video_othercontent) {
        this.share_video_othercontent = share_video_othercontent;
    }

    public List<String> getShare_url_video() {
        return share_url_video;
    }

    public void setShare_url_video(List<String> share_url_video) {
        this.share_url_video = share_url_video;
    }

    /**
     * Prints the ten lists from share_other_mylive to share_weibo_playing in declaration order,
     * each wrapped in single quotes around the list's own toString output.
     */
    @Override
    public String toString() {
        return "CloudShareMessage{" +
                "share_other_mylive='" + share_other_mylive + '\'' +
                ", share_other_mylive_before='" + share_other_mylive_before + '\'' +
                ", share_other_mylive_playing='" + share_other_mylive_playing + '\'' +
                ", share_other_playing='" + share_other_playing + '\'' +
                ", share_url_after='" + share_url_after + '\'' +
                ", share_url_before='" + share_url_before + '\'' +
                ", share_weibo_mylive='" + share_weibo_mylive + '\'' +
                ", share_weibo_mylive_before='" + share_weibo_mylive_before + '\'' +
                ", share_weibo_mylive_playing='" + share_weibo_mylive_playing + '\'' +
                ", share_weibo_playing='" + share_weibo_playing + '\'' +
                '}';
    }
}
