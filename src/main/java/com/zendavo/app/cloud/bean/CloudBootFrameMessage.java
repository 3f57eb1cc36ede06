/*
 * Cloud config bean for the splash screen: whether to show it, whether it is an image or a video
 * and where that lives, and the target opened on tap. The fields are package-private with bean
 * accessors, and the int fields stay 0 when unset.
 */
package com.zendavo.app.cloud.bean;

/**
 * 启动页(开机画面)的云端配置
 */
public class CloudBootFrameMessage extends CloudBaseBean {

    int status; // 1 为显示
    int dtype; // 展示类型: 1 图片, 2 视频
    String dvalue; // 图片或视频地址
    int otype; // 点击后打开的目标类型
    String ovalue; // 目标的参数

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public String getDvalue() {
        return dvalue;
    }

    public void setDvalue(String dvalue) {
        this.dvalue = dvalue;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public String getOvalue() {
        return ovalue;
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    @Override
    public String toString() {
        // Prints all five fields for logging; an unset string prints as null.
        return "CloudBootFrameMessage{" +
                "status=" + status +
                ", dtype=" + dtype +
                ", dvalue='" + dvalue + '\'' +
                ", otype=" + otype +
                ", ovalue='" + ovalue + '\'' +
                '}';
    }
}
