/*
 * Payload of the discovery response, holding the banner entries and the live-room entries.
 */
package com.zendavo.app.choiceness.discvoery.bean;

import java.util.List;

public class DiscoverybeanData {

    public List<DiscoveryBannerBean> banners;
    public List<DiscoveryLiveBean> live_list;

}
