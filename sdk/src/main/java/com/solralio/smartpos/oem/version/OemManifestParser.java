/*
 * Reads an OEM manifest file made of several top-level XML elements with no single root, wraps it
 * in a synthetic OemManifest root, and maps the children into a ManifestConfig; it also adds
 * bulking entries to such a file by editing its raw text. buildManifestXml supplies the wrapped
 * text, parseXmlDocument turns it into a dom4j tree, and parseManifest walks that tree's direct
 * children by tag name. appendBulkingEntry writes each BulkingInfo's custom dir as name and its
 * source dir as digest, and parseManifest reads them back into the same two fields, so both
 * methods share one on-disk layout.
 */
package com.solralio.smartpos.oem.version;

import android.text.TextUtils;

import com.solralio.smartpos.install.model.BulkingInfo;
import com.solralio.smartpos.install.model.FileInfo;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.install.model.VersionInfo;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.Log;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class OemManifestParser {
    private static final String VERSION_TAG = "Version";
    private static final String ITEM_TAG = "Item";
    private static final String MIN_ROM_VERSION_TAG = "MinROMVersion";
    private static final String CUSTOM_ID_TAG = "CustomID";
    private static final String SUB_CUSTOM_ID_TAG = "SubCustomID";
    private static final String TYPE_TAG = "Type";
    private static final String FILES_TAG = "files";
    private static final String FILE_TAG = "file";
    private static final String FILE_TYPE_TAG = "type";
    private static final String PATH_TAG = "path";
    private static final String DEST_PATH_TAG = "dest-path";
    private static final String BULKINGS_TAG = "bulkings";
    private static final String BULKING_TAG = "bulking";
    private static final String NAME_TAG = "name";
    private static final String DIGEST_TAG = "digest";
    private static final String ITEM_NAME_TAG = "name";
    private static final String VERSION_ATTRIBUTE = "version";
    private static final String ROOT_OPEN_TAG = "<OemManifest>";
    private static final String ROOT_CLOSE_TAG = "</OemManifest>";
    private static final String BULKINGS_CLOSE_TAG = "</bulkings>";


    /**
     * Returns false without touching anything when the file is absent; otherwise the result is
     * whatever the file write returns. The entry is spliced into the text because the file has no
     * single root, which is also why parsing needs buildManifestXml's wrapper.
     */
    public static boolean appendBulkingEntry(String path, BulkingInfo bulkingInfo) {
        if (!FileUtils.isFileExists(path)) {
            return false;
        }

        byte[] fileData = FileUtils.readFile2Bytes(path);
        String xmlContent = new String(fileData, StandardCharsets.UTF_8);
        // Only the first occurrence of the closing tag is used, so with two bulkings sections the
        // entry lands in the first one.
        int insertIndex = xmlContent.indexOf(BULKINGS_CLOSE_TAG);

        // If no bulkings section exists, append a new one to the file
        if (insertIndex == -1) {
            // The new section carries just this one entry; the flag true here, against false
            // below, separates adding a section to the file from rewriting the file whole.
            String newContent = "<" + BULKINGS_TAG + ">\n" +
                    "<" + BULKING_TAG + ">\n" +
                    "<" + NAME_TAG + ">" + bulkingInfo.getCustomDir() + "</" + NAME_TAG + ">\n" +
                    "<" + DIGEST_TAG + ">" + bulkingInfo.getSourceDir() + "</" + DIGEST_TAG + ">\n" +
                    "</" + BULKING_TAG + ">\n" +
                    BULKINGS_CLOSE_TAG;
            return FileUtils.writeFileFromString(path, newContent, true);
        }

        // Insert new bulking entry before closing tag
        StringBuilder updatedContent = new StringBuilder(xmlContent);
        String newBulking = "<" + BULKING_TAG + ">\n" +
                "<" + NAME_TAG + ">" + bulkingInfo.getCustomDir() + "</" + NAME_TAG + ">\n" +
                "<" + DIGEST_TAG + ">" + bulkingInfo.getSourceDir() + "</" + DIGEST_TAG + ">\n" +
                "</" + BULKING_TAG + ">\n";
        // Inserting at the closing tag's index puts the entry after every existing bulking, e.g.
        // "<bulkings><bulking>A</bulking></bulkings>" becomes
        // "...A</bulking><bulking>\n<name>...</bulking>\n</bulkings>".
        updatedContent.insert(insertIndex, newBulking);
        return FileUtils.writeFileFromString(path, updatedContent.toString(), false);
    }


    /**
     * Returns null for an empty file, a document that fails to parse, or any exception while
     * mapping. Children with unrecognised tags are skipped, and repeated tags are each processed
     * in file order.
     */
    public static ManifestConfig parseManifest(String path) {
        try {
            String manifestXml = buildManifestXml(path);
            if (manifestXml == null) {
                return null;
            }
            ManifestConfig manifestConfig = new ManifestConfig();
            Document document = parseXmlDocument(manifestXml);
            if (document == null) {
                return null;
            }
            Iterator elementIterator = document.getRootElement().elementIterator();
            while (elementIterator.hasNext()) {
                Element element = (Element) elementIterator.next();
                String name = element.getName();
                if (VERSION_TAG.equals(name)) {
                    // setVersionInfo is called once per Item with its name and version attributes;
                    // attributeValue gives null for an absent attribute.
                    Iterator it = element.elements(ITEM_TAG).iterator();
                    while (it.hasNext()) {
                        Element itemElement = (Element) it.next();
                        manifestConfig.setVersionInfo(new VersionInfo(itemElement.attributeValue(ITEM_NAME_TAG), itemElement.attributeValue(VERSION_ATTRIBUTE)));
                    }
                } else if (MIN_ROM_VERSION_TAG.equals(name)) {
                    manifestConfig.setMinRomVersion(element.getStringValue().trim());
                } else if (CUSTOM_ID_TAG.equals(name)) {
                    manifestConfig.setCustomId(element.getStringValue().trim());
                } else if (SUB_CUSTOM_ID_TAG.equals(name)) {
                    manifestConfig.setSubCustomId(element.getStringValue().trim());
                } else if (TYPE_TAG.equals(name)) {
                    manifestConfig.setPackageType(element.getStringValue().trim());
                } else if (FILES_TAG.equals(name)) {
                    Iterator it2 = element.elements(FILE_TAG).iterator();
                    while (it2.hasNext()) {
                        Element fileElement = (Element) it2.next();
                        FileInfo fileInfo = new FileInfo();
                        // element() yields null when a child is missing, so a file entry lacking
                        // type, path or dest-path throws a NullPointerException that the catch
                        // below turns into a null result for the whole manifest.
                        fileInfo.setType(fileElement.element(FILE_TYPE_TAG).getStringValue().trim());
                        fileInfo.setPath(fileElement.element(PATH_TAG).getStringValue().trim());
                        fileInfo.setDestPath(fileElement.element(DEST_PATH_TAG).getStringValue().trim());
                        manifestConfig.addFileInfo(fileInfo);
                    }
                } else if (BULKINGS_TAG.equals(name)) {
                    Iterator it3 = element.elements(BULKING_TAG).iterator();
                    while (it3.hasNext()) {
                        Element bulkingElement = (Element) it3.next();
                        BulkingInfo bulkingInfo = new BulkingInfo();
                        // As with files, a bulking without name or digest makes the whole parse
                        // return null; name maps back to customDir and digest to sourceDir,
                        // mirroring appendBulkingEntry.
                        bulkingInfo.setCustomDir(bulkingElement.element(NAME_TAG).getStringValue().trim());
                        bulkingInfo.setSourceDir(bulkingElement.element(DIGEST_TAG).getStringValue().trim());
                        manifestConfig.addBulkingInfo(bulkingInfo);
                    }
                }
            }
            return manifestConfig;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Document parseXmlDocument(String content) throws Exception {
        SAXReader reader = new SAXReader();
        // External entities resolve to empty content
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return reader.read(new StringReader(content));
    }

    /**
     * Returns null when the file decodes to an empty string; otherwise the trimmed content wrapped
     * in the root tags. The raw content is logged before wrapping and the wrapped text after.
     */
    private static String buildManifestXml(String path) {
        byte[] fileData = FileUtils.readFile2Bytes(path);
        String xmlContent = new String(fileData, StandardCharsets.UTF_8);
        Log.d("xmlValue = " + xmlContent);
        if (TextUtils.isEmpty(xmlContent)) {
            return null;
        }

        // Wrap the file content in a single root element, keeping any XML declaration first
        StringBuilder xmlBuilder = new StringBuilder();
        String trimmedContent = xmlContent.trim();
        // An XML declaration must come before the root element, so it is kept in front: "<?xml
        // version="1.0"?><Version/>" becomes the declaration, a newline, <OemManifest>,
        // "<Version/>", and </OemManifest>. The trailing space in the prefix means a declaration
        // written as "<?xml?>" is not treated as one.
        if (trimmedContent.startsWith("<?xml ")) {
            int headerEnd = trimmedContent.indexOf("?>");
            // headerEnd + 2 takes the two characters of "?>" into the header.
            xmlBuilder.append(trimmedContent, 0, headerEnd + 2)
                    .append("\n")
                    .append(ROOT_OPEN_TAG)
                    .append("\n")
                    .append(trimmedContent.substring(headerEnd + 2))
                    .append("\n")
                    .append(ROOT_CLOSE_TAG);
        } else {
            xmlBuilder.append(ROOT_OPEN_TAG)
                    .append("\n")
                    .append(trimmedContent)
                    .append("\n")
                    .append(ROOT_CLOSE_TAG);
        }

        String result = xmlBuilder.toString();
        Log.d("xmlValue = " + result);
        return result;
    }
}
