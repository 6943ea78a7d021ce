package com.solralio.smartpos.appbackup;

import android.text.TextUtils;

import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShellExecutor  {
    private static final String TAG = ShellExecutor.class.getSimpleName();

    /**
     * Runs the command through "sosu -c"; returns true only when the process starts and writes
     * nothing to stderr. The exit code is not checked.
     */
    public static boolean execute(String cmd) {
        Log.i(TAG, "cmd#" + cmd);
        boolean result = false;
        InputStream is = null;
        InputStream es = null;
        Process pro = null;
        try {
            String[] cmds = {"sosu", "-c", cmd};
            pro = Runtime.getRuntime().exec(cmds);
            if (pro != null) {
                // Waits for exit before draining output, so a command that fills the pipe buffer
                // may block here.
                pro.waitFor();
                es = pro.getErrorStream();
                String errInfo = readStream(es);
                // Any stderr text, even a warning, counts as failure.
                if (TextUtils.isEmpty(errInfo)) {  //execute successful
                    is = pro.getInputStream();
                    Log.i(TAG, "" + readStream(is));
                    result = true;
                } else {
                    Log.e(TAG, "" + errInfo);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Execute error", e);
            return false;
        } catch (InterruptedException e) {
            Log.e(TAG, "Execute error", e);
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(TAG, "close input stream", e);
                }
            }

            if (es != null) {
                try {
                    es.close();
                } catch (IOException e) {
                    Log.e(TAG, "close error stream", e);
                }
            }
            if (pro != null) {
                if (pro.getOutputStream() != null) {
                    try {
                        pro.getOutputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                pro.destroy();
            }
        }

        return result;
    }


    /**
     * Returns stdout text, or null on empty command, any stderr output or an exception.
     */
    public static String executeForOutput(String cmd) {

        if (StringUtil.isEmpty(cmd)) {
            Log.e(TAG, "cmd  param error");
            return null;
        }
        Process pro = null;
        String result = null;
        InputStream is = null;
        InputStream es = null;
        try {
            String[] cmds = {"sosu", "-c", cmd};
            for (int i = 0; i < cmds.length; i++) {
                Log.d(TAG, "finalcmd--:" + cmds[i]);
            }
            pro = Runtime.getRuntime().exec(cmds);
            if (pro == null) {
                return null;
            }
            pro.waitFor();
            es = pro.getErrorStream();

            String errInfo = readStream(es);

            if (!TextUtils.isEmpty(errInfo)) {  //execute  error
                Log.e(TAG, "" + errInfo);
                return null;
            } else {
                is = pro.getInputStream();
                result = readStream(is);
                Log.i(TAG, "" + result);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Execute error" + e.toString());
            return null;
        } catch (InterruptedException e) {
            Log.e(TAG, "Execute error", e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(TAG, "close input stream", e);
                }
            }

            if (es != null) {
                try {
                    es.close();
                } catch (IOException e) {
                    Log.e(TAG, "close error stream", e);
                }
            }
            if (pro != null) {
                if (pro.getOutputStream() != null) {
                    try {
                        pro.getOutputStream().close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                pro.destroy();
            }

        }
        return result;
    }

    /**
     * Each line gets "\n" appended, so output ends with a newline; an empty stream gives "".
     */
    private static String readStream(InputStream is) {
        if (is == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String line = null;

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
