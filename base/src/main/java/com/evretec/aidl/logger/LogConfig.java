/*
 * Describes one log collector (its output path, a capacity, a collector type and optional filter
 * strings), built through Builder and passed across Binder as a Parcelable. The Parcel form stores
 * filtersLen ahead of the array, and the array is written only when it has entries, so the reading
 * constructor knows whether to expect one. Equality and hash code depend on collectorType alone.
 */
package com.evretec.aidl.logger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LogConfig implements Parcelable, Cloneable {

    public static final int COLLECTOR_TYPE_LOGGER = 0;
    public static final int COLLECTOR_TYPE_RADIO = 1;
    public static final int COLLECTOR_TYPE_DMESG = 2;
    public static final int COLLECTOR_TYPE_MEMORY = 3;

    public static final int DEFAULT_CAPACITY = 200;


    private String path;
    private int capacity;
    private int collectorType;
    private int filtersLen;
    private String[] filters;

    private LogConfig() {
    }

    private LogConfig(Builder builder) {
        path = builder.path;
        capacity = builder.capacity;
        collectorType = builder.collectorType;
        if (builder.filters == null) {
            filtersLen = 0;
        } else {
            filtersLen = builder.filters.length;
        }
        // An empty builder array is treated like null: filtersLen becomes 0 and filters stays
        // null. A non-empty array is stored by reference, not copied.
        if (filtersLen > 0) {
            filters = builder.filters;
        }
    }

    protected LogConfig(Parcel in) {
        path = in.readString();
        capacity = in.readInt();
        collectorType = in.readInt();
        filtersLen = in.readInt();
        // Example: filtersLen 2 allocates a String[2] for readStringArray to fill. With 0, no
        // array is read and filters stays null, matching what writeToParcel skipped.
        if (filtersLen > 0) {
            filters = new String[filtersLen];
            in.readStringArray(filters);
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCollectorType(int collectorType) {
        this.collectorType = collectorType;
    }

    public void setFilters(String[] filters) {
        this.filters = filters;
        // Keep the parcelled length in step with the array
        filtersLen = filters == null ? 0 : filters.length;
    }

    public String getPath() {
        return path;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getCollectorType() {
        return collectorType;
    }

    public String[] getFilters() {
        return filters;
    }


    public static final Creator<LogConfig> CREATOR = new Creator<LogConfig>() {
        @Override
        public LogConfig createFromParcel(Parcel in) {
            return new LogConfig(in);
        }

        @Override
        public LogConfig[] newArray(int size) {
            return new LogConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(capacity);
        dest.writeInt(collectorType);
        dest.writeInt(filtersLen);
        // This must stay in step with filtersLen, because the reader reads an array exactly when
        // the written length is above 0.
        if (filters != null && filters.length > 0)
            dest.writeStringArray(filters);
    }


    @Override
    public boolean equals(Object obj) {
        // Only collectorType is compared, so configs with different paths or filters are equal,
        // and a hash-based set keeps at most one config per collector type.
        if (!(obj instanceof LogConfig)) {
            return false;
        }
        LogConfig config = (LogConfig) obj;
        return collectorType == config.getCollectorType();
    }

    @Override
    public int hashCode() {
        return collectorType;
    }

    public static class Builder {
        private String path;
        /**
         * Fields left unset keep Java defaults: capacity is 0, not DEFAULT_CAPACITY, and
         * collectorType is 0, which equals COLLECTOR_TYPE_LOGGER.
         */
        private int capacity;
        private int collectorType;
        private String[] filters;

        public Builder(String path) {
            this.path = path;
        }

        public Builder capacity(int capacity) {
            this.capacity = capacity;
            return this;
        }

        public Builder collectorType(int collectorType) {
            this.collectorType = collectorType;
            return this;
        }

        public Builder filters(String[] filters) {
            this.filters = filters;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }


    @Override
    public String toString() {
        return "LogConfig{" +
                "path='" + path + '\'' +
                ", capacity=" + capacity +
                ", collectorType=" + collectorType +
                ", filtersLen=" + filtersLen +
                ", filters=" + Arrays.toString(filters) +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares the same filters array.
        return super.clone();
    }
}
