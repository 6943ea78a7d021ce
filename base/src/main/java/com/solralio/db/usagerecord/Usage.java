package com.solralio.db.usagerecord;

/**
 * One row of the usage table: a counter name (or an app's package name) and its number.
 */
public class Usage {

    /**
     * The name has no setter, so a row's name is fixed once built. Only the number changes.
     */
    private String packageName;
    private int number;

    public Usage(String packageName, int number) {
        this.packageName = packageName;
        this.number = number;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "Usage{packageName='" + packageName + "', number=" + number + "}";
    }
}
