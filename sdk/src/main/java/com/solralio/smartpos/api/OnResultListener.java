package com.solralio.smartpos.api;

/**
 * The interface to deliver asynchronous execution result
 */

public interface OnResultListener<T> {

    /**
     * get the result of the asynchronous calling
     *
     * @param object the result
     */

    void onResult(T object);
}
