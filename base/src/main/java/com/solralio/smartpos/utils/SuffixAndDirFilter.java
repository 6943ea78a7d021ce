/*
 * A file filter that accepts every directory and any file whose name ends with one of the
 * registered suffixes.
 */
package com.solralio.smartpos.utils;

import com.solralio.smartpos.utils.log4j.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class SuffixAndDirFilter implements FileFilter {

    private static Logger logger = Logger.getLogger(SuffixAndDirFilter.class);

    /**
     * Suffixes are kept in insertion order, and duplicates are kept too.
     */
    private List<String> pramas = new ArrayList<>();

    public void addParams(String[] pramas) {
        for (String prama : pramas) {
            addParam(prama);
        }
    }
    public void addParam(String prama){
        pramas.add(prama);
    }
    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        for (String prama : pramas) {
            // Matching is case-sensitive; with no suffixes added, every plain file is rejected.
            if (file.getName().endsWith(prama)){
                return true;
            }
        }

        return false;
    }
}
