/*
 * Runs shell commands by writing them, one per line and followed by exit, to the stdin of a single
 * sh or su process. It then reads stdout on the calling thread while a second thread reads stderr,
 * and returns the exit code with both outputs. The three shorter execCommand overloads fill in
 * defaults and end in the four-argument one: a single command becomes a one-element array,
 * messages are kept unless asked otherwise, and lines are joined with a space.
 */
package com.solralio.smartpos.utils.shell;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs shell commands in one "sh" process ("su" when root is asked) and reports its exit code and
 * output.
 */
public class ShellUtil {

    public static final String COMMAND_SH = "sh";
    public static final String COMMAND_SU = "su";

    /**
     * successMsg and errorMsg stay null when messages were not asked for. After an IOException,
     * ExecutionException or interrupt, errorMsg holds the exception message and successMsg is
     * null.
     */
    public static class CommandResult {
        /** the exit code of the shell; 0 is success, -1 when it could not run */
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    public static CommandResult execCommand(String command, boolean isRoot) {
        return execCommand(new String[]{command}, isRoot, true);
    }

    public static CommandResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCommand(new String[]{command}, isRoot, isNeedResultMsg);
    }

    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        return execCommand(commands, isRoot, isNeedResultMsg, false);
    }

    /**
     * @param isNeedResultMsg whether the output goes into successMsg and errorMsg
     * @param keepLineBreak   whether output lines are joined with "\n" (else with a space)
     */
    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg,
                                            boolean keepLineBreak) {
        // A null or empty array returns -1 without starting a process. Null entries inside a
        // non-empty array are only skipped below, so an array of nulls still runs a shell that
        // gets just exit.
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }
        Process process = null;
        try {
            // If the shell cannot be started, exec throws IOException, which the catch below turns
            // into -1.
            process = Runtime.getRuntime().exec(isRoot ? COMMAND_SU : COMMAND_SH);
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                // getBytes uses the platform default charset, and each command gets its own line.
                os.write(command.getBytes());
                os.writeBytes("\n");
            }
            // Sending exit and closing stdin let the shell end after the last command, so both
            // reads below reach end of stream; without them readLine would wait for more input.
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            // For outputs "one" and "two", true gives "one\ntwo" and false gives "one two".
            String separator = keepLineBreak ? "\n" : " ";
            InputStream errorStream = process.getErrorStream();
            // stderr drains on its own thread, so that neither pipe fills while the other is read
            FutureTask<String> errorRead = new FutureTask<>(() -> read(errorStream, separator));
            new Thread(errorRead).start();
            // stdout is read to its end here, while the other thread empties stderr.
            String successMsg = read(process.getInputStream(), separator);
            // get waits for the stderr thread. An IOException thrown inside read comes back
            // wrapped as an ExecutionException.
            String errorMsg = errorRead.get();
            // waitFor runs only after both streams are drained, so the exit code is read from a
            // shell that has finished its output.
            int result = process.waitFor();
            // The exit code is kept even when the messages are dropped.
            return isNeedResultMsg ? new CommandResult(result, successMsg, errorMsg)
                    : new CommandResult(result, null, null);
        } catch (IOException | ExecutionException e) {
            return new CommandResult(-1, null, e.getMessage());
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that callers further up still see the interrupt.
            Thread.currentThread().interrupt();
            return new CommandResult(-1, null, e.getMessage());
        } finally {
            if (process != null) {
                // destroy runs on every path, including after a normal exit.
                process.destroy();
            }
        }
    }

    /**
     * Joins lines with the separator and never puts one before the first line, so an empty stream
     * gives "".
     */
    private static String read(InputStream in, String separator) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = reader.readLine()) != null) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
}
