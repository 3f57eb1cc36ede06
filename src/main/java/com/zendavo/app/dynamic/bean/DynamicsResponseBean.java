package com.zendavo.app.dynamic.bean;

import com.zendavo.app.Utils.ApiResponse;

import java.util.List;

/**
 * Adds a list of DynamicBean entries to the fields inherited from ApiResponse.
 */
public class DynamicsResponseBean extends ApiResponse {
    public List<DynamicBean> data;

    /**
     * Prints only the data list, not any inherited fields.
     */
    @Override
    public String toString() {
        return "DynamicsResponseBean{" +
                "data=" + data +
                '}';
    }
}
