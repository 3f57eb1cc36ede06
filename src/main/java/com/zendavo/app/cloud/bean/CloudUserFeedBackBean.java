package com.zendavo.app.cloud.bean;

/***
 *   user feed back dialog bean
 * **/

public class CloudUserFeedBackBean extends CloudBaseBean {

    public int status;
    public String url;

    /**
     * @return return true if this feature is open
     * */
    public boolean isOpen() {
        // Only exactly 1 counts as open; 0, 2 or a negative value all read as closed.
        return status == 1;
    }

    @Override
    public String toString() {
        return "CloudUserFeedBackBean{" +
                "status=" + status +
                ", url='" + url + '\'' +
                '}';
    }
}
