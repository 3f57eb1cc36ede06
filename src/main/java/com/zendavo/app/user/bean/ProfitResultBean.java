/*
 * Serializable outer type; its nested BaseResult carries only an int success field.
 */
package com.zendavo.app.user.bean;

import java.io.Serializable;

public class ProfitResultBean implements Serializable {

    public static class BaseResult {
        public int success;
    }
}
