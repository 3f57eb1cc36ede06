package com.zendavo.app.dynamic.bean;

/**
 * 视频转发者信息
 */

public class VideoForwardUserBean {
    /**
     * The user who forwarded the video.
     */
    public String uid;
    /*** 用户头像 */
    public String avatarthumb;
    /*** 昵称 */
    public String nickname;
    /*** 用户等级 */
    public int level;
    /*** 是否实名认证 1是 0否 */
    public int isauthentication;
    /*** 地址 */
    public String city;
    /*** 注册时间 */
    public int createtime;
}
