/*
 * Holds the gift picked for a burst send and its running count. selectGift clears all three fields
 * before storing the new gift and its id.
 */
package com.zendavo.app.live.gift.bean;

import java.io.Serializable;

public class GiftBurstBean implements Serializable{
    public GiftBean giftBean;
    public String giftId;
    public int count;

    public void reset(){
        giftBean = null;
        giftId = "";
        count = 0;
    }

    public void removeCount(){
        count = 0;
    }

    public void selectGift(GiftBean bean){
        reset();
        giftBean = bean;
        giftId = bean.getId();
    }
}
