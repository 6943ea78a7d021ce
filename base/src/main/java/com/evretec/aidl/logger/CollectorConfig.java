package com.evretec.aidl.logger;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable settings for a log collector, plus result codes the service reports.
 */
public final class CollectorConfig implements Parcelable {


    /**
     * Bind results use the 0x10 to 0x40 range. Start results use 0 to 2.
     */
    public static final int RESULT_BIND_SUCCESS = 0x00000010;

    public static final int RESULT_BIND_FAILED = 0x00000020;

    public static final int RESULT_NOT_BINDING = 0x00000030;

    public static final int RESULT_BIND_NO_SERVICE = 0x00000040;

    public static final int RESULT_START_SUCCESS = 0x00000000;
    public static final int RESULT_START_ERROR_ORTHER = 0x00000001;
    public static final int RESULT_START_ERROR_CREATE_LOG_FILE = 0x00000002;

    /**
     * Setup, stop, clear and write-error codes each use their own hex digit, so they do not
     * collide with each other or with bind or start codes.
     */
    public static final int RESULT_SETUP_SUCCESS = 0x00010000;

    public static final int RESULT_ERROR_WRITING = 0x10000000;

    public static final int RESULT_STOP_SUCCESS = 0x00000100;

    public static final int RESULT_STOP_SERVICE_NOT_RUNNING = 0x00000200;
    public static final int RESULT_STOP_SERVICE_STOPPING = 0x00000300;

    public static final int RESULT_CLEAR_SUCCESS = 0x00001000;
    public static final int RESULT_CLEAR_CLEARING = 0x00002000;

    public static final int DISPATCHER_TYPE_SINGLE = 0;
    public static final int DISPATCHER_TYPE_MULTI = 1;

    /**
     * An empty key means no encryption.
     */
    public static final String NO_ENCRYPTED = "";

    public static final byte ENCRYPTED = 0;


    /**
     * Log file saving path
     */
    private String logPath;
    /**
     * Log data distributor type
     */
    private int dispatcherType;
    /**
     * Public key for log encryption
     */
    private String publicKey;
    /**
     * Whether collection starts automatically; default is false
     */
    private boolean autoStart;

    public CollectorConfig() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    private CollectorConfig(Parcel in) {
        logPath = in.readString();
        dispatcherType = in.readInt();
        publicKey = in.readString();
        // Only 1 counts as true, to match writeToParcel.
        autoStart = in.readInt() == 1 ? true : false;
    }

    /**
     * Constructor, save the path of the log file and the type of the data distributor, without encryption
     *
     * @param logPath        Log saving path
     * @param dispatcherType Log data assigner type
     */
    public CollectorConfig(String logPath, int dispatcherType) {
        // Uses no encryption and leaves autoStart false.
        this(logPath, dispatcherType, NO_ENCRYPTED, false);
    }

    /**
     * Constructor, save the log file path, data distributor type and encryption public key
     *
     * @param logPath        Log saving path
     * @param dispatcherType Log data assigner type
     * @param publicKey      Log file encryption public key
     */
    public CollectorConfig(String logPath, int dispatcherType, String publicKey, boolean autoStart) {
        // Only SINGLE (0) and MULTI (1) are accepted. The setter does not check this.
        if (dispatcherType < DISPATCHER_TYPE_SINGLE || dispatcherType > DISPATCHER_TYPE_MULTI)
            throw new IllegalArgumentException("Parameter type is illegal");
        this.logPath = logPath;
        this.dispatcherType = dispatcherType;
        this.publicKey = publicKey;
        this.autoStart = autoStart;

    }

    /**
     * Change log file saving path
     *
     * @param logPath Log saving path
     */
    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    /**
     * Change data assigner type
     *
     * @param dispatcherType Log data assigner type
     */
    public void setDispatcherType(int dispatcherType) {
        this.dispatcherType = dispatcherType;
    }

    /**
     * Change public key
     *
     * @param publicKey log encryption key
     */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Refills this object in place, in the same field order as the private constructor.
     */
    public void readFromParcel(Parcel in) {
        logPath = in.readString();
        dispatcherType = in.readInt();
        publicKey = in.readString();
        autoStart = in.readInt() == 1 ? true : false;
    }

    public static final Parcelable.Creator<CollectorConfig> CREATOR = new Parcelable.Creator<CollectorConfig>() {

        public CollectorConfig createFromParcel(Parcel source) {

            return new CollectorConfig(source);
        }

        @Override
        public CollectorConfig[] newArray(int size) {
            return new CollectorConfig[size];
        }


    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logPath);
        dest.writeInt(dispatcherType);
        dest.writeString(publicKey);
        dest.writeInt(autoStart ? 1 : 0);
    }

    /**
     * Obtain log file saving path
     *
     * @return Log saving path
     */
    public String getLogPath() {
        return logPath;
    }

    /**
     * Get log data assigner type
     *
     * @return Log data assigner type
     */
    public int getDispatcherType() {
        return dispatcherType;
    }

    /**
     * Get encryption public key
     *
     * @return Public key
     */
    public String getPublicKey() {
        return publicKey;
    }

    public boolean getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public String toString() {
        return "CollectorConfig{" +
                "logPath='" + logPath + '\'' +
                ", dispatcherType=" + dispatcherType +
                ", publicKey=" + publicKey +
                ", autoStart=" + autoStart +
                '}';
    }
}
