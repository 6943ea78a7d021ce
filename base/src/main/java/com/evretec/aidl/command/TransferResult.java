package com.evretec.aidl.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to one command sent to the secure processor. executeId 0 means the link carried the
 * command; respCode "00" means the processor answered, and params holds its answer.
 */
public class TransferResult implements Parcelable {

    private int executeId;
    private String respCode;
    private byte[] params;

    public TransferResult() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected TransferResult(Parcel in) {
        // These reads must follow writeToParcel field for field. A null params array written there
        // comes back as null.
        executeId = in.readInt();
        respCode = in.readString();
        params = in.createByteArray();
    }

    public int getExecuteId() {
        return executeId;
    }

    public void setExecuteId(int executeId) {
        this.executeId = executeId;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public byte[] getParams() {
        return params;
    }

    public void setParams(byte[] params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(executeId);
        dest.writeString(respCode);
        dest.writeByteArray(params);
    }

    public static final Creator<TransferResult> CREATOR = new Creator<TransferResult>() {
        @Override
        public TransferResult createFromParcel(Parcel in) {
            return new TransferResult(in);
        }

        @Override
        public TransferResult[] newArray(int size) {
            return new TransferResult[size];
        }
    };
}
