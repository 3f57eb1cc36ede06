/*
 * Callback contract: success, cached result, or error carried by ApiException.
 */
package com.zendavo.basemodule.network;

public interface ResponseListener<T> {
     void onSuccess(T object);
     void onError(ApiException e);
     void onCached(T object);
}
