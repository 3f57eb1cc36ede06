/*
 * Pairs one user's profile record with a list of live entries, each holding only an id and a
 * cover.
 */
package com.zendavo.app.dynamic.bean;

import java.util.List;

public class Dtype3Bean {
    public DynamicItemUserBean userinfo;
    public List<Dtype3ItemLiveBean> livelist;
}
