/*
 * Pairs one DynamicItemUserBean with a list of Dtype3ItemLiveBean entries.
 */
package com.zendavo.app.main.dynamic.bean;

import java.util.List;

public class Dtype3Bean {

    public DynamicItemUserBean userinfo;
    public List<Dtype3ItemLiveBean> livelist;

}
