/*
 * Serializable product description: its id, name, main image, text description and an array of
 * detail image strings.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBProductInfo implements Serializable {
    public int product_id;
    public String product_name;

    public String product_img;
    public String product_desc;
    public String[] product_detail_images;  //  商品详情中的 图片
}
