/*
 * Parsed notic_livingroo content holding a list of strings.
 */
package com.zendavo.app.cloud.bean;

import java.util.ArrayList;
import java.util.List;

public class CloudNoticLivingRooMessage extends CloudBaseBean {
    List<String> notic_livingroo;

    /**
     * Never returns null: a missing list is replaced by a stored empty one, so additions to it
     * persist.
     */
    public List<String> getNotic_livingroo() {
        if (notic_livingroo == null) {
            notic_livingroo = new ArrayList<>();
        }
        return notic_livingroo;
    }

    public void setNotic_livingroo(List<String> notic_livingroo) {
        this.notic_livingroo = notic_livingroo;
    }
}
