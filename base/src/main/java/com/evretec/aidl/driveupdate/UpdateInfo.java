/*
 * Carries one update record (a program id, a version and a success flag) across Binder as a
 * Parcelable, and DriveUpdate's result lists are built from these records.
 */
package com.evretec.aidl.driveupdate;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {
    private String programid;
    private String version;
    private boolean updateResult;

    public UpdateInfo() {
        super();
    }

    public UpdateInfo(String programid, String version, boolean updateResult) {
        super();
        this.programid = programid;
        this.version = version;
        this.updateResult = updateResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programid);
        dest.writeString(version);
        // The flag travels as a byte, 1 for true and 0 for false; createFromParcel treats any
        // nonzero byte as true.
        dest.writeByte((byte) (updateResult ? 1 : 0));
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads match the write order:
            // programid, then version, then the flag.
            return new UpdateInfo(source.readString(),
                    source.readString(),
                    source.readByte() != 0);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getUpdateResult() {
        return updateResult;
    }

    /**
     * Passing null throws NullPointerException when the Boolean is unboxed into the primitive
     * field.
     */
    public void setUpdateResult(Boolean updateResult) {
        this.updateResult = updateResult;
    }
}
