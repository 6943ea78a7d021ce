package com.solralio.jni.vfc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in support for the terminal's JNI bridges (not part of the SDK): every call is recorded
 * with its arguments and answers success (0); a method that hands back bytes hands back what the
 * test or example set for it, else an empty array.
 */
public abstract class NativeStandIn {

    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Integer> results = new HashMap<>();
    private final Map<String, byte[]> outputs = new HashMap<>();

    /** Records a call as "Method(arg, ...)", byte arrays as hex. */
    protected void record(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(args[i] instanceof byte[] ? hex((byte[]) args[i]) : String.valueOf(args[i]));
        }
        calls.add(sb.append(')').toString());
    }

    protected synchronized int result(String method) {
        Integer result = results.get(method);
        return result == null ? 0 : result;
    }

    protected synchronized byte[] output(String method) {
        byte[] out = outputs.get(method);
        return out == null ? new byte[0] : out.clone();
    }

    /** What the named method returns from now on. */
    public synchronized void setResult(String method, int result) {
        results.put(method, result);
    }

    /** The bytes the named method hands back from now on. */
    public synchronized void setOutput(String method, byte[] output) {
        outputs.put(method, output);
    }

    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Forgets the calls and everything that was set. */
    public synchronized void reset() {
        calls.clear();
        results.clear();
        outputs.clear();
    }

    static String hex(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static byte[] copy(byte[] data) {
        return data == null ? null : Arrays.copyOf(data, data.length);
    }
}
