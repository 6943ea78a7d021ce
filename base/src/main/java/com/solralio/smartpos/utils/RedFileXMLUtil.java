/*
 * Reads two kinds of XML descriptors with DOM parsers that have doctype declarations disabled.
 * getFiles turns each file entry into an XmlFiles holding its type, path and dest_path.
 * getOemVersionStr reads a version attribute once and caches it in a static field for later calls.
 * Parse and lookup failures are printed and never thrown.
 */
package com.solralio.smartpos.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RedFileXMLUtil {

    private static final String TAG = "RedFileXMLUtil";

    public List<XmlFiles> getFiles(String filesFile, Context context){
        File xmlfile = new File(filesFile);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        disallowDoctype(dbFactory);
        DocumentBuilder dBuilder = null;
        List<XmlFiles> xmlFiles = new ArrayList<>();
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(xmlfile);
            doc.getDocumentElement().normalize();

            NodeList nl = doc.getElementsByTagName("file");
            for(int i=0;i<nl.getLength();i++){
                XmlFiles obj=new XmlFiles();
                // The i-th type, path and dest_path are looked up across the whole document, not
                // inside the i-th file element, so they pair up only by order. A missing one
                // throws, which ends the loop and returns the entries built so far.
                String type = doc.getElementsByTagName("type").item(i).getFirstChild().getNodeValue();
                Log.i(TAG,"type:"+type);
                String price = doc.getElementsByTagName("path").item(i).getFirstChild().getNodeValue();
                Log.i(TAG,"path:"+price);
                String position = doc.getElementsByTagName("dest_path").item(i).getFirstChild().getNodeValue();
                Log.i(TAG,"dest_path:"+position);

                obj.setType(type);
                obj.setPath(price);
                obj.setDestPath(position);
                xmlFiles.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xmlFiles;
    }

    /**
     * Cached after the first successful read; later calls skip parsing and ignore their file
     * argument.
     */
    public static String version = null;
    public static String getOemVersionStr(String file){
        try {
            if(version == null) {
                File xmlFile = new File(file);
                // A missing file returns null without caching, so a later call can still read the
                // file.
                if(!xmlFile.exists()){
                    return null;
                }
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                disallowDoctype(dbFactory);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(xmlFile);
                Element element=doc.getDocumentElement();
                NodeList items = element.getChildNodes();
                // item(1) is the root's second child node. With indented XML, item(0) is usually
                // the whitespace text before the first element, so this reaches that element.
                if (items != null && items.getLength() > 1) {
                    Node item = items.item(1);
                    if (item.getNodeType() == Node.ELEMENT_NODE)
                        version = item.getAttributes().getNamedItem("version").getNodeValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("", "oem ver:" + version);
        return version;
    }

    // Keep external entities out of the parsed files; parsers without the feature fall back to not expanding entities
    private static void disallowDoctype(DocumentBuilderFactory dbFactory) {
        try {
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            dbFactory.setExpandEntityReferences(false);
        }
    }

}
