package com.zendavo.app.main.home.topic;

import com.zendavo.basemodule.network.ResponseBean;

public class TopicItem extends ResponseBean {

    public int tid;
    public int type;
    public String title;
    public String desc;
    public long stime;
    public long etime;
    public long num;
    public long heat;
    public int status;
    public String cover_s;
    public String cover_b;
    public String author_name;
    public String author_avatar;

    // Times are in seconds; no start and no end time means the topic is not time-limited.
    public boolean isOnLine(){
        if(status==1){
            // If only one bound is set, the other stays 0. When etime is 0 there is no end limit,
            // so the topic stays online after its start.
            if(stime>0||etime>0) {
                long time = System.currentTimeMillis() / 1000;
                if (time >= stime && (etime == 0 || time < etime)) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
