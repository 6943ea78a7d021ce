/*
 * Reads and rewrites three boolean flags stored in /oem/SecMode.xml. loadConfig starts from
 * defaults derived from system properties, then overrides each flag whose element has non-blank
 * text under the root. newEditor loads values the same way, its setters chain, and save rewrites
 * the whole file. When the file is missing or fails to parse, the defaults are returned.
 */
package com.solralio.smartpos.appbackup;

import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.SysProp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Helper class for accessing and editing /oem/SecMode.xml:
 * <code>&lt;security&gt;
 * &lt;!-- 标记无线连接是否允许使用未加密的认证模式默认不允许（只能宿主机设置） --&gt;
 * &lt;config_non_secure_connect&gt;false&lt;/config_non_secure_connect&gt;
 * &lt;!-- 标记无线扫描是否允许仅扫描安全热点默认不允许（只能宿主机设置） --&gt;
 * &lt;config_non_secure_scan&gt;false&lt;/config_non_secure_scan&gt;
 * &lt;config_non_ums_airplane&gt;false&lt;/config_non_ums_airplane&gt;
 * &lt;/security&gt;</code>
 */

public class SecModeConfigs {

    private static final String CONFIG_PATH = "/oem/SecMode.xml";
    private static final String ROOT_TAG = "security";
    private static final String NON_SECURE_CONNECT_TAG = "config_non_secure_connect";
    private static final String NON_SECURE_SCAN_TAG = "config_non_secure_scan";
    private static final String NON_UMS_AIRPLANE_TAG = "config_non_ums_airplane";

    private SecModeConfigs() {
    }

    public static SecModeConfigEditor newEditor() {
        return new SecModeConfigEditor();
    }

    public static SecModelConfig loadConfig() {
        SecModelConfig config = new SecModelConfig();

        SAXReader saxReader = new SAXReader();
        try {
            // 禁止解析外部实体
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL("file:///" + CONFIG_PATH);
            Document doc = saxReader.read(url);
            if (doc != null) {
                // The root's name is never compared with ROOT_TAG. Direct children are matched by
                // name, unknown ones are ignored, and for a repeated tag the last non-blank value
                // wins.
                Element root = doc.getRootElement();
                Iterator it = root.elementIterator();
                while (it.hasNext()) {
                    Element e = (Element) it.next();
                    if (NON_SECURE_CONNECT_TAG.equals(e.getName())) {
                        if (!e.getStringValue().trim().isEmpty()) {
                            // parseBoolean gives true only for "true" in any letter case, so other
                            // non-blank text such as "yes" sets the flag to false rather than
                            // keeping the default.
                            config.nonSecureConnect = Boolean.parseBoolean(e.getStringValue().trim());
                        }
                    } else if (NON_SECURE_SCAN_TAG.equals(e.getName())) {
                        if (!e.getStringValue().trim().isEmpty()) {
                            config.nonSecureScan = Boolean.parseBoolean(e.getStringValue().trim());
                        }
                    } else if (NON_UMS_AIRPLANE_TAG.equals(e.getName())) {
                        if (!e.getStringValue().trim().isEmpty()) {
                            config.noneUmsAirplane = Boolean.parseBoolean(e.getStringValue().trim());
                        }
                    }
                }
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Its private fields are written directly by loadConfig and the editor, which Java allows
     * within the enclosing class.
     */
    public static class SecModelConfig {
        /**
         * Each default negates a property parsed as boolean. With the given fallbacks the defaults
         * are true, true and false, and a property set to "true" makes the matching flag false.
         */
        private boolean nonSecureConnect = !Boolean.parseBoolean(SysProp.get("evretec.wifi.secmode", "false"));
        private boolean nonSecureScan = !Boolean.parseBoolean(SysProp.get("evretec.wifi.secscan", "false"));
        private boolean noneUmsAirplane = !Boolean.parseBoolean(SysProp.get("evretec.priairplan.mode", "true"));

        public boolean isNonSecureConnect() {
            return nonSecureConnect;
        }

        public boolean isNonSecureScan() {
            return nonSecureScan;
        }

        public boolean isNoneUmsAirPlane(){
            return noneUmsAirplane;
        }

        @Override
        public String toString() {
            return "SecModelConfig{" +
                    "isNonSecureConnect=" + nonSecureConnect +
                    ", isNonSecureScan=" + nonSecureScan +
                    ", isNoneUmsAirPlane=" + noneUmsAirplane +
                    '}';
        }
    }

    public static class SecModeConfigEditor {
        /**
         * Loaded once when the editor is created, so save writes that snapshot plus the setters'
         * changes and overwrites any edit made to the file in between.
         */
        private final SecModelConfig config = loadConfig();

        private SecModeConfigEditor() {
        }

        public SecModeConfigEditor setNonSecureConnect(boolean enable) {
            config.nonSecureConnect = enable;

            return this;
        }

        public SecModeConfigEditor setNonSecureScan(boolean enable) {
            config.nonSecureScan = enable;

            return this;
        }

        public SecModeConfigEditor setNoneUmsAirplane(boolean enable) {
            config.noneUmsAirplane = enable;

            return this;
        }

        /**
         * 保存到设备
         *
         * @return true-成功, false-失败
         */
        public boolean save() {
            // The createOrExistsFile result is not checked; the return value comes from the write
            // alone. Every flag is written, unchanged ones with their loaded values, and the old
            // file's XML comments are not kept.
            FileUtils.createOrExistsFile(CONFIG_PATH);
            return FileUtils.writeFileFromString(CONFIG_PATH,
                    "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>\n" +
                            "<" + ROOT_TAG + ">\n" +
                            "<" + NON_SECURE_CONNECT_TAG + ">" + config.nonSecureConnect +
                            "</" + NON_SECURE_CONNECT_TAG + ">\n" +
                            "<" + NON_SECURE_SCAN_TAG + ">" + config.nonSecureScan +
                            "</" + NON_SECURE_SCAN_TAG + ">\n" +
                            "<" + NON_UMS_AIRPLANE_TAG + ">" + config.noneUmsAirplane +
                            "</" + NON_UMS_AIRPLANE_TAG + ">\n" +
                            "</" + ROOT_TAG + ">\n", false);
        }
    }
}
