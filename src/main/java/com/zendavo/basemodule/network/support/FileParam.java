package com.zendavo.basemodule.network.support;

import java.io.InputStream;

/**
 * 以流方式上传的文件参数
 */
public class FileParam {
    // 待上传的输入流
    public InputStream file;
    // 流的长度
    public long length;
    // 媒体类型，如 image/jpeg
    public String mimeType;
}
