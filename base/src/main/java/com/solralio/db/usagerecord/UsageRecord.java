/*
 * Static shortcuts to the UsageRecordManager singleton, each reading one stored count by its key.
 * IC and magnetic-card failure counts are not stored; they are derived by subtraction and clamped
 * at zero. The RF failure count is read directly from its own key.
 */
package com.solralio.db.usagerecord;

import java.util.List;

public class UsageRecord {

    public static int getIcCardFindCounts(){
        return UsageRecordManager.getInstance().getIcCardFindCounts();
    }

    public static int getIcCardOptCounts() {
        return UsageRecordManager.getInstance().getIcCardOptCounts();
    }

    public static int getIcCardFailCounts(){
        // Find 10 and opt 7 give 3; find 5 and opt 8 give 0. Each getter opens its own dao, so
        // this expression can make up to four database reads.
        return (getIcCardFindCounts()- getIcCardOptCounts() <0) ? 0:getIcCardFindCounts()-getIcCardOptCounts();
    }

    public static int getMagCardOptCounts() {
        return UsageRecordManager.getInstance().getMagCardOptCounts();
    }

    public static int getMagCardSuccFindCounts(){
        return UsageRecordManager.getInstance().getMagCardSuccFindCounts();
    }

    public static int getMagCardFailFindCounts(){
        // Opt 6 and successful 4 give 2; opt 4 and successful 6 give 0.
        return (getMagCardOptCounts() - getMagCardSuccFindCounts() <0) ? 0:getMagCardOptCounts() - getMagCardSuccFindCounts();
    }

    public static int getRfCardFindCounts(){
        return UsageRecordManager.getInstance().getRfCardFindCounts();
    }

    public static int getRfCardSuccFindCounts(){
        return UsageRecordManager.getInstance().getRfCardSuccFindCounts();
    }
    public static int getRfCardFailCounts(){
        return UsageRecordManager.getInstance().getRfCardFailCounts();
    }

    public static int getPrinterLength(){
        return UsageRecordManager.getInstance().getPrinterLength();
    }

    /**
     * Returns 0 when the key has no row.
     */
    public static int getAppPrinterLength(String packageName){
        return UsageRecordManager.getInstance().getAppPrinterLength(packageName);
    }

    public static List<Usage> getAllAppPrinterLength(){
        return UsageRecordManager.getInstance().getAllAppPrinterLength();
    }

}
