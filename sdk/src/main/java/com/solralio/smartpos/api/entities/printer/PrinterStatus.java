package com.solralio.smartpos.api.entities.printer;

/**
 * The printer state and, where the printer reports them, its free and total cache.
 */
public class PrinterStatus {
    /**
     * status stays null until setStatus is called.
     */
    private PrintRespCode status;
    /**
     * Both cache fields stay 0 when they are never set. A missing report then reads the same as an
     * empty cache.
     */
    private int remainingCache;
    private int totalCache;

    public PrintRespCode getStatus() {
        return status;
    }

    public void setStatus(PrintRespCode status) {
        this.status = status;
    }

    public int getRemainingCache() {
        return remainingCache;
    }

    public void setRemainingCache(int remainingCache) {
        this.remainingCache = remainingCache;
    }

    public int getTotalCache() {
        return totalCache;
    }

    public void setTotalCache(int totalCache) {
        this.totalCache = totalCache;
    }
}
