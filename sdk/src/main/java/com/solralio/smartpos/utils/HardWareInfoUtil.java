package com.solralio.smartpos.utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The terminal's hardware description, as the secure processor keeps it (FF 0B): an XML document
 * whose root holds one element per hardware item, for example
 * <pre>
 * &lt;HW&gt;&lt;HDIF&gt;N01S&lt;/HDIF&gt;&lt;TV&gt;2&lt;/TV&gt;&lt;TP&gt;1&lt;/TP&gt;&lt;AND_Mod&gt;AYY&lt;/AND_Mod&gt;&lt;Prnt&gt;PJX&lt;/Prnt&gt;&lt;M_B&gt;VB03_GY&lt;/M_B&gt;&lt;/HW&gt;
 * </pre>
 * TV is the terminal hardware version and TP is 1 on a model with a touch screen.
 */
public class HardWareInfoUtil {

    private static final String TAG = HardWareInfoUtil.class.getSimpleName();

    private static final HardWareInfoUtil INSTANCE = new HardWareInfoUtil();

    private final Map<String, String> items = new HashMap<>();

    public static HardWareInfoUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the description; false when there is none or it is not such a document.
     */
    public synchronized boolean init(byte[] info) {
        // Cleared first, so a failed or empty read never leaves an earlier description's items
        // behind.
        items.clear();
        if (info == null || info.length == 0) {
            return false;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new ByteArrayInputStream(info), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Depth 2 means the direct children of the root. An item with child elements makes
                // nextText throw, which discards the whole description.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    items.put(parser.getName(), parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "bad hardware info", e);
            // All or nothing: a parse error after some items were read leaves no items at all.
            items.clear();
        }
        return !items.isEmpty();
    }

    /**
     * A copy taken under the lock, so later init calls do not change the map the caller holds.
     */
    public synchronized Map parse() {
        return new HashMap<>(items);
    }

    /**
     * Gives 0 when TV is absent or not a number, because parseInt(null) also throws
     * NumberFormatException.
     */
    public synchronized int terminalVersion() {
        try {
            return Integer.parseInt(items.get("TV"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized boolean isTouchScreenModel() {
        return "1".equals(items.get("TP"));
    }
}
