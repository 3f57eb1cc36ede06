/*
 * Thin wrapper over fastjson that turns objects into JSON text and JSON text into a given class.
 */
package com.zendavo.basemodule.network.support;

import com.alibaba.fastjson.JSON;

/**
 * JSON 与对象的互相转换
 */
public class JsonParser {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 解析失败时抛出异常
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
