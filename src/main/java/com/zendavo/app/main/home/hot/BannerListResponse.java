/*
 * Response type that carries the banner list in its resource field.
 */
package com.zendavo.app.main.home.hot;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

public class BannerListResponse extends ResponseBean {
	public List<BannerBean> resource;
}
