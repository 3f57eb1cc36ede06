/*
 * Serializable holder for the common status fields of an API server response; hasnextpage is an
 * int, the other fields are strings.
 */
package com.zendavo.app.Utils;

import java.io.Serializable;

public class ApiResponse implements Serializable {
	private static final long serialVersionUID = 0L;
	public String status; // 结果状态
	public String description; // 结果描述
	public String recordcount; // 记录总条数
	public int hasnextpage; //	是否有下一页
	public String cmd; // api服务器端处理的命令
}
