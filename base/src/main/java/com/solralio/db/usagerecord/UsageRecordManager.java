/*
 * A singleton that holds a Context supplied by setContext and, for every read or write, opens a
 * fresh UsageDao and closes it in a finally block. Device counters are stored as rows keyed by the
 * fixed strings below, in the same packageName column as per-app print lengths.
 * getAllAppPrinterLength filters those counter rows out. Until setContext is called, reads return
 * 0 or an empty list and updates store nothing.
 */
package com.solralio.db.usagerecord;

import android.content.Context;

import com.solralio.smartpos.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class UsageRecordManager  {
    private Context mContext;
    /**
     * Only held inside the background threads started by updateUsage.
     */
    private final Object updateLock = new Object();
    /**
     * Created lazily on the first getInstance call.
     */
    private static UsageRecordManager instance = null;
    /**
     * These strings are the stored keys. The one named IC_CARD_FIND_COUNTS is stored as
     * "IcCardSuccCounts", and that is the row getIcCardFindCounts reads.
     */
    public static final String ALL_PRINT_LEN="allPrintLen";
    public static final String IC_CARD_FIND_COUNTS="IcCardSuccCounts";
    public static final String IC_CARD_POT_COUNTS="IcCardOptCounts";
    public static final String RFCARD_FIND_COUNTS="RfCardFindCounts";
    public static final String RFCARD_SUCC_FIND_COUNTS="RfCardSuccFindCounts";
    public static final String RFCARD_FAIL_FIND_COUNTS="RfCardFailCounts";
    public static final String MAG_CARD_FIND_COUNTS="MagCardFindCounts";
    public static final String MAG_CARD_SUCC_FIND_COUNTS="MagCardSuccFindCounts";
    public static final String BOOT_ENTRY="bootEntry";
    public static final String NORMAL_SHUNTDOWN_COUNTS="normal_shuntdown_counts";

    private UsageRecordManager() {
    }

    public static UsageRecordManager getInstance() {
        if (instance == null) {
            instance = new UsageRecordManager();
        }
        return instance;
    }

    public int getIcCardFindCounts(){
        return getAppPrinterLength(IC_CARD_FIND_COUNTS);
    }

    public int getIcCardOptCounts() {
        return getAppPrinterLength(IC_CARD_POT_COUNTS);
    }

    public int getIcCardFailCounts(){
        return (getIcCardFindCounts()- getIcCardOptCounts() <0) ? 0:getIcCardFindCounts()-getIcCardOptCounts();
    }

    /**
     * Reads the row stored under MAG_CARD_FIND_COUNTS.
     */
    public int getMagCardOptCounts() {
        return getAppPrinterLength(MAG_CARD_FIND_COUNTS);
    }

    public int getMagCardSuccFindCounts(){
        return getAppPrinterLength(MAG_CARD_SUCC_FIND_COUNTS);
    }

    public int getMagCardFailFindCounts(){
        // Found 4 and successful 6 give 0 rather than -2.
        return (getAppPrinterLength(MAG_CARD_FIND_COUNTS) - getMagCardSuccFindCounts() <0) ? 0:getAppPrinterLength(MAG_CARD_FIND_COUNTS) - getMagCardSuccFindCounts();
    }

    public int getRfCardFindCounts(){
        return getAppPrinterLength(RFCARD_FIND_COUNTS);
    }

    public int getRfCardSuccFindCounts(){
        return getAppPrinterLength(RFCARD_SUCC_FIND_COUNTS);
    }
    public int getRfCardFailCounts(){
        return getAppPrinterLength(RFCARD_FAIL_FIND_COUNTS);
    }

    public int getPrinterLength(){
        return getAppPrinterLength(ALL_PRINT_LEN);
    }

    public int getBootEntry(){
        return getAppPrinterLength(BOOT_ENTRY);
    }

    public int getNormalShuntdownCounts(){
        return getAppPrinterLength(NORMAL_SHUNTDOWN_COUNTS);
    }

    /**
     * Looks up any key, counter or package name alike. It returns 0 when the context is unset, no
     * row exists or an exception occurs, and the dao is closed on every path.
     */
    public int getAppPrinterLength(String packageName){
        UsageDao dao =null;
        int ret = 0;
        try {
            dao = newUsageDao();
            if (dao != null) {
                Usage usage  = dao.select(packageName);
                if (usage != null) {
                    Log.d("UsageRecordManager", "usage =" + usage.toString());
                    ret = usage.getNumber();
                } else {
                    Log.d("UsageRecordManager", "usage =" + usage);
                }
            } else {
                Log.d("UsageRecordManager", "dao =" + dao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dao != null) {
                dao.close();
            }
        }
        return ret;
    }

    /**
     * Never returns null. If dao.select() returns null, the loop throws, the catch absorbs it, and
     * the list comes back empty.
     */
    public List<Usage> getAllAppPrinterLength(){
        UsageDao dao =null;
        List<Usage> usageList=new ArrayList<Usage>();
        try {
            dao = newUsageDao();
            if (dao!=null) {
                List<Usage> curUsageList = dao.select();
                for(Usage usage:curUsageList){
                    if(!isCustomUsage(usage)){
                        usageList.add(usage);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (dao != null) {
                dao.close();
            }
        }
        return  usageList;
    }

    /**
     * A row with a null packageName makes the switch throw; getAllAppPrinterLength catches that
     * and returns only the rows added before it.
     */
    private boolean isCustomUsage(Usage usage){
        boolean ret =  false;
        // Every case sets true, so any listed key is excluded.
        switch (usage.getPackageName()){
            case ALL_PRINT_LEN:
                ret = true;
            case IC_CARD_FIND_COUNTS:
                ret = true;
            case MAG_CARD_SUCC_FIND_COUNTS:
                ret = true;
            case IC_CARD_POT_COUNTS:
                ret = true;
            case RFCARD_FIND_COUNTS:
                ret = true;
            case RFCARD_SUCC_FIND_COUNTS:
                ret = true;
            case RFCARD_FAIL_FIND_COUNTS:
                ret = true;
            case  MAG_CARD_FIND_COUNTS:
                ret = true;
            case  BOOT_ENTRY:
                ret = true;
            case  NORMAL_SHUNTDOWN_COUNTS:
                ret = true;
        }
        return  ret;
    }

    /**
     * Must be called before any getter or updateUsage has any effect.
     */
    public void setContext(Context context) {
        mContext=context;
    }

    /**
     * Returns null when no context has been set, and every caller checks for that.
     */
    private UsageDao newUsageDao(){
        if(mContext!=null){
            return  new UsageDao(mContext);
        }
        return  null;
    }

    /**
     * The select-then-update work runs later on its own thread and dao, so the method returns
     * before the value is stored. updateLock lets one such read-and-write run at a time, so
     * updates made together all count.
     */
    public synchronized void updateUsage(String packageName, int printLen) {
        // A new thread is started on every call; the method-level synchronized covers only
        // starting it.
        new Thread() {
            public void run() {
                super.run();
                synchronized (updateLock) {
                    UsageDao dao = null;
                    try {
                        dao = newUsageDao();
                        if (dao != null) {
                            Usage curUsage  = dao.select(packageName);
                            if (curUsage != null) {
                                // A stored 120 with printLen 30 writes back 150.
                                int curLen = curUsage.getNumber() + printLen;
                                curUsage.setNumber(curLen);
                                dao.update(curUsage);
                            } else {
                                // The first update for a key inserts a row with printLen as its
                                // starting value.
                                curUsage = new Usage(packageName,printLen);
                                dao.insert(curUsage);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (dao != null) {
                            dao.close();
                        }
                    }
                }
            }
        }.start();
    }
}
