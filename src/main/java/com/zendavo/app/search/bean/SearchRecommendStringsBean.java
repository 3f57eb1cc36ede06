/*
 * One hot search term entry, pairing its text with an integer image value.
 */
package com.zendavo.app.search.bean;

public class SearchRecommendStringsBean {

    public String words_name;//搜索热词名
    public int image;

}
