/*
 * Runs a command string by starting "sosu" with "-c" and the string as one argument, then collects
 * the process output. Both public methods handle the process the same way. A helper thread reads
 * stdout while the calling thread reads stderr, and then the method waits for the process to exit.
 * Any stderr text counts as failure. The finally block closes all three pipes and destroys the
 * process, even when the method returns early. readStream turns each pipe into text.
 */
package com.solralio.smartpos.appbackup;

import android.text.TextUtils;

import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Holds no state beyond TAG, and each call starts its own process, so calls on separate threads
 * share no streams.
 */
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
            // exec takes the array as is, so cmd stays one argument, with its spaces and quotes
            // intact, rather than being split into words.
            String[] cmds = {"sosu", "-c", cmd};
            pro = Runtime.getRuntime().exec(cmds);
            if (pro != null) {
                // stdout drains on its own thread while stderr is read, so neither pipe fills up
                is = pro.getInputStream();
                final InputStream output = is;
                FutureTask<String> outputRead = new FutureTask<>(() -> readStream(output));
                new Thread(outputRead).start();
                es = pro.getErrorStream();
                // Blocks until stderr reaches end of stream, which normally happens when the
                // process closes it or exits.
                String errInfo = readStream(es);
                // The exit value from waitFor is discarded; only the stderr text decides the
                // result.
                pro.waitFor();
                // Any stderr text, even a warning, counts as failure.
                if (TextUtils.isEmpty(errInfo)) {  //execute successful
                    // get() blocks until the stdout thread reaches end of stream. The text is only
                    // logged here and is not returned.
                    Log.i(TAG, "" + outputRead.get());
                    result = true;
                } else {
                    Log.e(TAG, "" + errInfo);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Execute error", e);
            // The finally block still runs after this return, so the streams are closed and the
            // process is destroyed.
            return false;
        } catch (InterruptedException | ExecutionException e) {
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
                // Runs after all pipes are closed, so a process that is still running is stopped
                // on every exit path.
                pro.destroy();
            }
        }

        return result;
    }


    /**
     * Returns stdout text, or null on empty command, any stderr output or an exception.
     */
    public static String executeForOutput(String cmd) {

        // Null or empty input stops here before any process starts; execute has no such check.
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
            // Logs each of the three argument strings separately.
            for (int i = 0; i < cmds.length; i++) {
                Log.d(TAG, "finalcmd--:" + cmds[i]);
            }
            pro = Runtime.getRuntime().exec(cmds);
            if (pro == null) {
                return null;
            }
            is = pro.getInputStream();
            final InputStream output = is;
            FutureTask<String> outputRead = new FutureTask<>(() -> readStream(output));
            new Thread(outputRead).start();
            es = pro.getErrorStream();

            String errInfo = readStream(es);
            pro.waitFor();

            if (!TextUtils.isEmpty(errInfo)) {  //execute  error
                Log.e(TAG, "" + errInfo);
                return null;
            } else {
                // The returned text keeps the trailing newline that readStream adds, so output
                // "ok" comes back as "ok\n".
                result = outputRead.get();
                Log.i(TAG, "" + result);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Execute error" + e.toString());
            return null;
        } catch (InterruptedException | ExecutionException e) {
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
        // Non-null only on the success path; every failure path returns null earlier.
        return result;
    }

    /**
     * Each line gets "\n" appended, so output ends with a newline; an empty stream gives "".
     */
    private static String readStream(InputStream is) {
        // Both callers pass streams taken from the process, so this branch covers a null stream
        // only.
        if (is == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String line = null;

        // No charset is given, so bytes are decoded with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // An IOException ends the loop without rethrowing, so the caller gets the lines read
            // so far. For example, "a" then a failure yields "a\n".
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Two lines "x" and "y" give "x\ny\n".
        return sb.toString();
    }
}
