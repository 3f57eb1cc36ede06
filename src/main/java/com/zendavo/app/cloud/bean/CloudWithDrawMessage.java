/*
 * Holds a single int status switch, written with setStatus and read with getStatus; nothing here
 * gives its values a meaning.
 */
package com.zendavo.app.cloud.bean;

/**
 * 配置提现开关
 */
public class CloudWithDrawMessage extends CloudBaseBean{


    int status;

    public void setStatus(int status){
        this.status=status;
    }

    public int getStatus(){
        return  status;
    }

}
