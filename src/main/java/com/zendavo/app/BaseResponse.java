package com.zendavo.app;

/** The API's reply envelope: status and description; subclasses add their data. */
public class BaseResponse {
    public int status;
    public String description;
}
