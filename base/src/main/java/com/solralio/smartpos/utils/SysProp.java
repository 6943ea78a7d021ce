/*
 * Reads and sets Android system properties by calling the hidden SystemProperties class through
 * reflection, so the code compiles without that class on the classpath. Reads fall back to the
 * given default on any failure, and writes report failure as false.
 */
package com.solralio.smartpos.utils;

import java.lang.reflect.Method;

/**
 * System properties, read and written through the hidden android.os.SystemProperties.
 */
public class SysProp {

    private final static String TAG = SysProp.class.getSimpleName();

    /**
     * 获取系统属性
     *
     * @param propName 属性名
     * @param defVaule 如果属性名为空或获取属性出现异常，则返回该默认值
     * @return 属性值
     */
    public static String get(String propName, String defVaule) {
        String value = defVaule;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            // 使用反射调用get方法
            Method method = clz.getMethod("get", new Class[] { String.class, String.class });
            // SystemProperties get and set are static, so the class object passed as the receiver
            // is ignored by invoke.
            value = (String) (method.invoke(clz, new Object[] { propName, defVaule }));
        } catch (Exception e) {
            Log.d(TAG,"get property error, " + e.getMessage());
        }
        // This is logged on every call, including when the default came back.
        Log.d(TAG,"get property, " + propName + " = " + value);
        return value;
    }

    /**
     * 设置系统属性
     *
     * @param propName 属性名称
     * @param propValue 属性值
     * @return true为设置成功，false表示设置失败
     */
    @SuppressWarnings("rawtypes")
    public static boolean set(String propName, String propValue) {
        try {
            Class sp = Class.forName("android.os.SystemProperties");
            sp.getMethod("set", new Class[] { String.class, String.class })
                    .invoke(sp, new Object[] { propName, propValue });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
