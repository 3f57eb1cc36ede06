/*
 * Response bean carrying a single vid string, read and written through accessors.
 */
package com.zendavo.app.smallive.bean;

import com.zendavo.basemodule.network.ResponseBean;

public class CreateVideoInfo extends ResponseBean {
	String vid;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

}
