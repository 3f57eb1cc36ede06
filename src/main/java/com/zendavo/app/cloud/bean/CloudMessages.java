/*
 * Turns the stored list of cloud-control entries into typed config beans on demand. Each config
 * getter scans list for its CloudKeys value and parses that entry's content string as JSON into a
 * CloudBaseBean subclass, and most then copy the entry's key, version bounds and content onto the
 * result. The getters differ in whether the result is cached in its field, whether the first or
 * the last matching entry wins, and whether a missing or broken entry gives null or a fresh
 * default. Because setList clears no cached field, a getter that cached before the list was set
 * keeps its old result.
 */
package com.zendavo.app.cloud.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zendavo.app.cloud.CloudKeys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 云控相关的类
 */
public class CloudMessages {

    /**
     * Raw entries as given to setList; while this is null, every config getter skips its scan and
     * goes straight to its null-or-default rule.
     */
    private List<CloudBaseBean> list;

    /**
     * Parsed results, one per config getter; each getter is the only writer of its field, and
     * whether it reuses the field or overwrites it on each call depends on the getter.
     */
    private CloudZhuTianBean zhuTianBean;
    private CloudYaoDuoBaoBean yaoDuoBaoBean;
    private CloudYaoDuoBaoH5Bean yaoDuoBaoH5Bean;
    private CloudGameCenterBean gameCenterBean;
    private CloudDreamBean dreamBean;
    private CloudUserFeedBackBean userFeedBackBean;

    private CloudShareMessage shareMessage;
    private CloudReportSwitchMessage reportSwitchMessage;
    private CloudBannerMessage bannerMessage;
    private CloudQQLoginMessage cloudQQLoginMessage;

    private CloudUpgradeMessage upgradeMessage;
    private CloudWithDrawMessage cloudWithDrawMessage;
    private CloudOpenAppActivitys openAppActivitys;


    private CloudBootFrameMessage bootFrameMessage;
    private CloudNoticLivingRooMessage noticLivingRooMessage;
    private CloudOpenAuthMessage openAuthMessage;// 实名认证
    private CloudOpenLiveAuthMessage openLiveAuthMessage;// 认证

    private CloudRedPackageMessageV3 redPackageMessageV3;

    private CloudTabMeSortBean cloudTabMeSortBean;


    /**
     * Creates and stores an empty list when none is set, so callers can add entries to it
     * directly; after that the getters see size 0 rather than null until entries are added.
     */
    public List<CloudBaseBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Replaces the entry list without touching cached beans, so getters that test their field for
     * null first (dream, share, banner, upgrade and others) keep whatever they already cached,
     * including a default, for the life of this object.
     */
    public void setList(List<CloudBaseBean> list) {
        this.list = list;
    }

    /**
     * Cached lookup: the first entry with key show_dream is parsed once and reused. Empty content
     * or a JSONException leaves dreamBean null, and the method then stores a blank bean, so it
     * never returns null but also never scans again after that.
     */
    public CloudDreamBean getCloudDreamBean() {

        if (dreamBean == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.showDreamKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {

                        try {
                            dreamBean = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(), CloudDreamBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (dreamBean != null) {
                            // Runs after parsing, so the entry's key, version_min, version_max and
                            // content overwrite any same-named fields the content JSON carried.
                            dreamBean.setCloudBaseBean(baseBean);
                        }
                    }
                    // Stops at the first key match even when its content is empty, so later
                    // duplicates of the key are never used.
                    break;
                }
            }
        }

        if (dreamBean == null) {
            dreamBean = new CloudDreamBean();
        }

        return dreamBean;
    }

    /**
     * Same rules as getCloudDreamBean, for key feedback: first match, parsed once, blank default
     * on empty or bad content, never null.
     */
    public CloudUserFeedBackBean getCloudUserFeedBackBean() {
        if (userFeedBackBean == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.feedbackKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {

                        try {
                            userFeedBackBean = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(), CloudUserFeedBackBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (userFeedBackBean != null) {
                            userFeedBackBean.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }
        if (userFeedBackBean == null) {
            userFeedBackBean = new CloudUserFeedBackBean();
        }
        return userFeedBackBean;
    }

    /**
     * Re-scans on every call with no break, so the last entry keyed realname with non-empty
     * content wins, and a JSONException gives a blank bean. The entry's key and versions are not
     * copied onto the result. With no matching entry, the bean from an earlier call is returned,
     * or a blank one.
     */
    public CloudOpenAuthMessage getOpenAuthMessage() {
        if (list != null && list.size() > 0) {
            for (CloudBaseBean cloudBaseBean : list) {
                if (CloudKeys.realNameKey.equals(cloudBaseBean.getKey())
                        && !TextUtils.isEmpty(cloudBaseBean.getContent())) {
                    try {
                        openAuthMessage = com.alibaba.fastjson.JSON.parseObject(cloudBaseBean.getContent(),
                                CloudOpenAuthMessage.class);
                    } catch (JSONException e) {
                        openAuthMessage = new CloudOpenAuthMessage();
                    }
                }
            }
        }
        if (openAuthMessage == null) {
            openAuthMessage = new CloudOpenAuthMessage();
        }
        return openAuthMessage;
    }

    /**
     * Same scan and fallback rules as getOpenAuthMessage, for key certification.
     */
    public CloudOpenLiveAuthMessage getOpenLiveAuthMessage() {
        if (list != null && list.size() > 0) {
            for (CloudBaseBean cloudBaseBean : list) {
                if (CloudKeys.certificationKey.equals(cloudBaseBean.getKey())
                        && !TextUtils.isEmpty(cloudBaseBean.getContent())) {
                    try {
                        openLiveAuthMessage = com.alibaba.fastjson.JSON.parseObject(cloudBaseBean.getContent(),
                                CloudOpenLiveAuthMessage.class);
                    } catch (JSONException e) {
                        openLiveAuthMessage = new CloudOpenLiveAuthMessage();
                    }
                }
            }
        }
        if (openLiveAuthMessage == null) {
            openLiveAuthMessage = new CloudOpenLiveAuthMessage();
        }
        return openLiveAuthMessage;
    }

    /**
     * Cached first-match lookup for key redpackage_v3, read field by field with org.json instead
     * of fastjson. Empty content or any failure still stores a bean, so the result is never null
     * and the list is not read again once a bean exists.
     */
    public CloudRedPackageMessageV3 getRedPackageMessageV3() {

        if (redPackageMessageV3 == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.redPackageV3Key.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        try {
                            JSONObject jsonObject = new JSONObject(baseBean.getContent());

                            redPackageMessageV3 = new CloudRedPackageMessageV3();
                            // getInt and getString throw when a name is absent, so all four names
                            // must be present; for content {"status":1,"url":"u","side_url":"s"}
                            // the missing user_center throws, and the half-filled bean is replaced
                            // by a blank one.
                            redPackageMessageV3.status = jsonObject.getInt("status");
                            redPackageMessageV3.url = jsonObject.getString("url");
                            redPackageMessageV3.side_url = jsonObject.getString("side_url");
                            redPackageMessageV3.user_center = jsonObject.getString("user_center");

                        } catch (Throwable e) {
                            e.printStackTrace();
                            redPackageMessageV3 = new CloudRedPackageMessageV3();
                        }

                        if (redPackageMessageV3 != null) {
                            redPackageMessageV3.setCloudBaseBean(baseBean);
                        }
                    } else {
                        // Empty content gives a blank bean without the envelope, unlike the
                        // failure path above.
                        redPackageMessageV3 = new CloudRedPackageMessageV3();
                    }
                    break;
                }
            }
        }
        if (redPackageMessageV3 == null) {
            redPackageMessageV3 = new CloudRedPackageMessageV3();
        }
        return redPackageMessageV3;
    }

    /**
     * First-match lookup, read again from the list at each call like the boot frame, so a default
     * kept from before the list arrived does not hide it; empty content or bad JSON gives a
     * default bean, and the envelope is copied only when content is present.
     */
    public CloudOpenAppActivitys getOpenAppActivitys() {
        if (list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.openActivityKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        try {
                            openAppActivitys = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(),
                                    CloudOpenAppActivitys.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            openAppActivitys = new CloudOpenAppActivitys();
                        }
                        if (openAppActivitys != null) {
                            openAppActivitys.setCloudBaseBean(baseBean);
                        }
                    } else {
                        openAppActivitys = new CloudOpenAppActivitys();
                    }
                    break;
                }
            }
        }
        if (openAppActivitys == null) {
            openAppActivitys = new CloudOpenAppActivitys();
        }
        return openAppActivitys;
    }

    /**
     * Cached first-match lookup with the same fallback rules as getOpenAppActivitys; never returns null.
     */
    public CloudShareMessage getCloudShareMessage() {

        // The null test means a blank bean cached on an early call, for example before setList, is
        // returned from then on.
        if (shareMessage == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.shareKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        try {
                            shareMessage = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(),
                                    CloudShareMessage.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            shareMessage = new CloudShareMessage();
                        }
                        if (shareMessage != null) {
                            shareMessage.setCloudBaseBean(baseBean);
                        }
                    } else {
                        shareMessage = new CloudShareMessage();
                    }
                    break;
                }
            }
        }

        if (shareMessage == null) {
            shareMessage = new CloudShareMessage();
        }

        return shareMessage;
    }

    /**
     * Cached first match for key upgrade with no default: it returns null when the list is
     * missing, the key is absent, or its content is empty or fails to parse, and because null is
     * not cached, the next call scans again.
     */
    public CloudUpgradeMessage getCloudUpgradeMessage() {
        if (upgradeMessage == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.upgradeKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {

                        try {
                            upgradeMessage = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(),
                                    CloudUpgradeMessage.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (upgradeMessage != null) {
                            upgradeMessage.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }
        return upgradeMessage;
    }

    /**
     * Same null-returning cached rules as getCloudUpgradeMessage, for key cash_out; callers must
     * handle null.
     */
    public CloudWithDrawMessage getCloudWithDrawMessage() {

        if (cloudWithDrawMessage == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.cashOutKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {

                        try {
                            cloudWithDrawMessage = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(),
                                    CloudWithDrawMessage.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (cloudWithDrawMessage != null) {
                            cloudWithDrawMessage.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }
        return cloudWithDrawMessage;
    }

    /**
     * Re-scans on every call and parses the first boot frame entry afresh. If that entry's content
     * is empty, the bean from an earlier call is returned as is; if it fails to parse, that
     * earlier bean gets the current envelope copied on. A blank bean is used when there is none.
     */
    public CloudBootFrameMessage getCloudBootFrameMessage() {

        if (list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.bootFrameKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        try {
                            bootFrameMessage = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(),
                                    CloudBootFrameMessage.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (bootFrameMessage != null) {
                            bootFrameMessage.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }

        if (bootFrameMessage == null) {
            bootFrameMessage = new CloudBootFrameMessage();
        }
        return bootFrameMessage;
    }

    /**
     * Cached first match for key banner that never returns null: a parse failure or a null parse
     * result becomes a blank bean, and whenever content is present the envelope is copied, so even
     * a blank banner carries the entry's key and versions.
     */
    public CloudBannerMessage getCloudBannerMessage() {
        if (bannerMessage == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.bannerKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        try {
                            bannerMessage = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(),
                                    CloudBannerMessage.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            bannerMessage = new CloudBannerMessage();
                        }
                        if (bannerMessage == null) {
                            bannerMessage = new CloudBannerMessage();
                        }
                        bannerMessage.setCloudBaseBean(baseBean);
                    } else {
                        bannerMessage = new CloudBannerMessage();
                    }
                    break;
                }
            }
        }
        if (bannerMessage == null) {
            bannerMessage = new CloudBannerMessage();
        }
        return bannerMessage;
    }

    /**
     * Null-returning cached lookup for key report_switch, with the same rules as
     * getCloudUpgradeMessage.
     */
    public CloudReportSwitchMessage getCloudReportSwitchMessage() {
        if (reportSwitchMessage == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.reportSwitchKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        try {
                            reportSwitchMessage = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(),
                                    CloudReportSwitchMessage.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (reportSwitchMessage != null) {
                            reportSwitchMessage.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }
        return reportSwitchMessage;
    }

    /**
     * Null-returning cached lookup for key notic_livingroo, with the same rules as
     * getCloudUpgradeMessage.
     */
    public CloudNoticLivingRooMessage getCloudNoticLivingRooMessage() {

        if (noticLivingRooMessage == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.noticLivingRoomKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        try {
                            noticLivingRooMessage = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(),
                                    CloudNoticLivingRooMessage.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (noticLivingRooMessage != null) {
                            noticLivingRooMessage.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }

        return noticLivingRooMessage;
    }

    /**
     * Re-scans on each call for the first login_qq entry. Non-empty content returns at once with
     * the envelope copied, using a blank bean if parsing fails or yields null. Empty content
     * breaks out and returns whatever an earlier call stored, or a blank bean.
     */
    public CloudQQLoginMessage getCloudQQLoginMessage() {
        if (list != null && list.size() > 0) {
            for (CloudBaseBean cloudBaseBean : list) {
                if (CloudKeys.loginQqKey.equals(cloudBaseBean.getKey())) {
                    if (!TextUtils.isEmpty(cloudBaseBean.getContent())) {
                        try {
                            cloudQQLoginMessage = com.alibaba.fastjson.JSON.parseObject(cloudBaseBean.getContent(),
                                    CloudQQLoginMessage.class);
                        } catch (JSONException e) {
                            cloudQQLoginMessage = new CloudQQLoginMessage();
                        }
                        if (cloudQQLoginMessage == null) {
                            cloudQQLoginMessage = new CloudQQLoginMessage();
                        }
                        cloudQQLoginMessage.setCloudBaseBean(cloudBaseBean);
                        return cloudQQLoginMessage;
                    }
                    break;
                }
            }
        }
        if (cloudQQLoginMessage == null) {
            cloudQQLoginMessage = new CloudQQLoginMessage();
        }
        return cloudQQLoginMessage;
    }

    /**
     * Null-returning cached lookup for show_zhutian; the two yaoduobao getters below follow the
     * same rules.
     */
    public CloudZhuTianBean getCloudZhuTianBean() {

        if (zhuTianBean == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.showZhuTianKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {

                        try {
                            zhuTianBean = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(), CloudZhuTianBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (zhuTianBean != null) {
                            zhuTianBean.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }

        return zhuTianBean;
    }

    /**
     * Same null-returning cached rules, for key show_yaoduobao.
     */
    public CloudYaoDuoBaoBean getCloudYaoDuoBaoBean() {

        if (yaoDuoBaoBean == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.showYaoDuoBaoKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {

                        try {
                            yaoDuoBaoBean = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(), CloudYaoDuoBaoBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (yaoDuoBaoBean != null) {
                            yaoDuoBaoBean.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }
        return yaoDuoBaoBean;
    }

    /**
     * Same null-returning cached rules, for key yaoduobao_h5.
     */
    public CloudYaoDuoBaoH5Bean getCloudYaoDuoBaoH5Bean() {
        if (yaoDuoBaoH5Bean == null && list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.yaoDuoBaoH5Key.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {

                        try {
                            yaoDuoBaoH5Bean = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(), CloudYaoDuoBaoH5Bean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (yaoDuoBaoH5Bean != null) {
                            yaoDuoBaoH5Bean.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }
        return yaoDuoBaoH5Bean;
    }


    /**
     * Re-scans on each call with the boot frame rules: a parse failure keeps the earlier bean and
     * copies the new envelope onto it, empty content keeps it untouched, and a blank bean covers
     * the rest.
     */
    public CloudGameCenterBean getGameCenterBean() {
        if (list != null && list.size() > 0) {
            for (CloudBaseBean baseBean : list) {
                if (CloudKeys.gameCenterKey.equals(baseBean.getKey())) {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {

                        try {
                            gameCenterBean = com.alibaba.fastjson.JSON.parseObject(baseBean.getContent(), CloudGameCenterBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (gameCenterBean != null) {
                            gameCenterBean.setCloudBaseBean(baseBean);
                        }
                    }
                    break;
                }
            }
        }
        if (gameCenterBean == null) {
            gameCenterBean = new CloudGameCenterBean();
        }
        return gameCenterBean;
    }

    /**
     * Re-scans on each call with no break, so among the mine_setting entries with content, the
     * last one parsed wins. An entry that fails to parse leaves the previous result in place,
     * which still gets that entry's envelope copied on. For example, with two matches where the
     * second is malformed, the first one's parsed fields stay but carry the second entry's key and
     * versions.
     */
    public CloudTabMeSortBean getTabMeSorBean() {

        if (list != null && list.size() > 0) {
            for (CloudBaseBean cloudBaseBean : list) {
                if (CloudKeys.mineSettingKey.equals(cloudBaseBean.getKey())
                        && !TextUtils.isEmpty(cloudBaseBean.getContent())) {
                    try {
                        cloudTabMeSortBean = com.alibaba.fastjson.JSON.parseObject(cloudBaseBean.getContent(),
                                CloudTabMeSortBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (cloudTabMeSortBean != null) {
                        cloudTabMeSortBean.setCloudBaseBean(cloudBaseBean);
                    }
                }
            }
        }

        if (cloudTabMeSortBean == null) {
            cloudTabMeSortBean = new CloudTabMeSortBean();
        }
        return cloudTabMeSortBean;
    }

}
