/*
 * Immutable pair of an int result code and a payload, fixed at construction.
 */
package com.solralio.smartpos.api.entities;

public class CommonRet<T> {
    private final int ret;
    private final T data;

    public CommonRet(int ret, T data) {
        this.ret = ret;
        this.data = data;
    }

    public int getRet() { return ret; }

    public T getData() { return data; }

    /**
     * An array payload prints as its type and hash, not its bytes.
     */
    @Override
    public String toString() {
        return "CommonRet{" +
                "ret=" + ret +
                ", data=" + data +
                '}';
    }
}
