/*
 * One city entry: its name and the list of area strings within it.
 */
package com.tortezo.datouduobao.main.bean;

import java.util.List;

public class DBCity {
    public java.lang.String  name;
    public List<String> area;
}
