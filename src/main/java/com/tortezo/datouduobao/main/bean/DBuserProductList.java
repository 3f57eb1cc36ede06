/*
 * Holds a uid and a list of DBProduct entries; only products is public.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;
import java.util.List;

public class DBuserProductList implements Serializable{
    int uid;
    public List<DBProduct> products;
}
