/*
 * Names the keys that CloudMessages compares, by exact equals, against each entry's key to find
 * its config, plus the preference key for the whole list. Interface fields are implicitly public
 * static final constants.
 */
package com.zendavo.app.cloud;

/**
 * Cloud的key
 */
public interface CloudKeys {
    /**
     * Preference key under which CloudMessageManager reads the JSON array of all entries; it is
     * not an entry key.
     */
    String cloudCmdKey = "cloud_cmd";

    String noticLivingRoomKey = "notic_livingroo";
    String shareKey = "share";
    String reportSwitchKey = "report_switch";
    String bootFrameKey = "bootframe";
    String upgradeKey = "upgrade";
    String bannerKey = "banner";
    String loginQqKey = "login_qq";
    String cashOutKey = "cash_out";
    String redPackageKey = "redpackage";
    String openActivityKey = "open_activgity";
    String realNameKey = "realname";
    String certificationKey = "certification";
    String showZhuTianKey = "show_zhutian";
    String redPackageV3Key = "redpackage_v3";
    String showYaoDuoBaoKey = "show_yaoduobao";
    String yaoDuoBaoH5Key = "yaoduobao_h5";
    String gameCenterKey = "game_center";
    String feedbackKey = "feedback";
    String showDreamKey = "show_dream";
    String mineSettingKey = "mine_setting"; // app中个人中心排序
}
