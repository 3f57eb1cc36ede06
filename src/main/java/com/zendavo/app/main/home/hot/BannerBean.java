package com.zendavo.app.main.home.hot;

import java.io.Serializable;

public class BannerBean implements Serializable {
	// 1,直播
	// 2,web页面
	// 3,角色页
	// 4,点播
	public int operatetype;
	// operatetype=2, 则target表示活动链接
	// operatetype=3, 则target表示角色id
	public String target;
	// 排序权重
	public int sort;
	// 展示图
	public String cover;
}
