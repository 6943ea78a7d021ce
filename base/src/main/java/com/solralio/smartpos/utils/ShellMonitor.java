package com.solralio.smartpos.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ShellMonitor {

  private final static String TAG = ShellMonitor.class.getSimpleName();

  /**
   * Runs cmd through "sosu -c". Success means the process wrote nothing to stderr; the exit code
   * is never checked.
   */
  public static boolean executeCmd(String cmd) {
    boolean state = false;
    Log.i(TAG, "cmd#" + cmd);

    Process process = null;

    InputStream error = null;

    InputStream input = null;

    try {
      String[] finalcmd = new String[3];
      finalcmd[0] = "sosu";
      finalcmd[1] = "-c";
      finalcmd[2] = cmd;

      Runtime runtime = Runtime.getRuntime();
      process = runtime.exec(finalcmd);
      if (process == null) {
        return false;
      }
      // stdout drains on its own thread while stderr is read, so neither pipe fills up
      input = process.getInputStream();
      final InputStream output = input;
      FutureTask<String> outputRead = new FutureTask<>(() -> getInfo(output));
      new Thread(outputRead).start();

      error = process.getErrorStream();
      String errorInfo = getInfo(error);
      process.waitFor();
      if (TextUtils.isEmpty(errorInfo)) {
        Log.i(TAG, ""+ outputRead.get());
        state = true;
      } else {
        Log.e(TAG, ""+ errorInfo);
      }

    } catch (IOException e) {
      Log.e(TAG, "Execute error", e);
      return false;
    } catch (InterruptedException | ExecutionException e) {
      Log.e(TAG, "Execute error", e);
      return false;
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          Log.e(TAG, "close input stream", e);
        }
      }
      if (error != null) {
        try {
          error.close();
        } catch (IOException e) {
          Log.e(TAG, "close error stream", e);
        }
      }
      // Closes stdin and destroys the process on every path, including after an early return.
      if (process != null) {
        if (process.getOutputStream() != null){
          try {
            process.getOutputStream().close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        process.destroy();
      }

    }
    return state;
  }
  /**
   * Returns stdout when stderr is empty. It returns null for empty input, stderr output, or
   * exceptions.
   */
  public static String executeCmdArr(String cmd) {
   if (StringUtil.isEmpty(cmd)) {
    Log.e(TAG, "cmd " + " param error");
    return null;
   }
   Process process = null;

   InputStream error = null;

   InputStream input = null;

   try {
    String[] finalcmd = new String[3];
    finalcmd[0] = "sosu";
    finalcmd[1] = "-c";
    finalcmd[2] = cmd;

    for (int k = 0; k < finalcmd.length; k++) {
     Log.d(TAG, "finalcmd--:" + finalcmd[k]);
    }

    Runtime runtime = Runtime.getRuntime();
    process = runtime.exec(finalcmd);
    if (process == null) {
     return null;
    }
    input = process.getInputStream();
    final InputStream output = input;
    FutureTask<String> outputRead = new FutureTask<>(() -> getInfo(output));
    new Thread(outputRead).start();

    error = process.getErrorStream();
    String errorInfo = getInfo(error);
    process.waitFor();
    if (TextUtils.isEmpty(errorInfo)) {
     String resultStr = outputRead.get();
     Log.i(TAG, "" + resultStr);
     return resultStr;
    } else {
     Log.e(TAG, "" + errorInfo);
    }

   } catch (IOException e) {
     e.printStackTrace();
    Log.e(TAG, "Execute error"+ "" + e.toString());
    return null;
   } catch (InterruptedException | ExecutionException e) {
    Log.e(TAG, "Execute error", e);
    return null;
   } finally {
    if (input != null) {
     try {
      input.close();
     } catch (IOException e) {
      Log.e(TAG, "close input stream", e);
     }
    }
    if (error != null) {
     try {
      error.close();
     } catch (IOException e) {
      Log.e(TAG, "close error stream", e);
     }
    }
    if (process != null) {
     if (process.getOutputStream() != null){
      try {
       process.getOutputStream().close();
      } catch (IOException e) {
       e.printStackTrace();
      }
     }
     process.destroy();
    }
  }
   return null;
 }
  /**
   * Returns the stream as lines each ending in "\n", and "" for no output. Read errors keep
   * whatever text was collected. The reader is closed, which also closes the stream.
   */
  private static String getInfo(InputStream stream) {
    if (stream == null) {
      return null;
    }

    StringBuilder output = new StringBuilder();
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    try {
      String lineStr = null;
      while ((lineStr = reader.readLine()) != null) {
        output.append(lineStr + "\n");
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
    return output.toString();
  }

}
