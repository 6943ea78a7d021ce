/*
 * Loads an update package's config.ini as JSON and builds a VfuupConfig from its model, version
 * and optional data list of bin file names. The config is kept only if validateConfig finds a
 * non-empty model and version, every listed bin and revision.xml under the same path. Any failure
 * yields null.
 */
package com.solralio.smartpos.vfusb;

import android.text.TextUtils;
import android.util.Log;

import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupConfig;
import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupItemBin;
import com.solralio.smartpos.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VfuupConfigParser {

    private static final String TAG_VFUUP = "vfuup";
    private static final String REVISION_FILE_NAME = "revision.xml";
    private static final String CONFIG_FILE_NAME = "config.ini";

    private static final String KEY_MODEL = "model";
    private static final String KEY_VERSION = "version";
    private static final String KEY_DATA = "data";
    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_SECURE_CHIP_MODEL = "secureChipModel";
    private static final String KEY_FIRMWARE_TYPE = "firmwareType";
    private static final String KEY_FRAMEWORK = "framework";

    public VfuupConfig parseConfig(String updateFilePath) {
        try {
            // Names are appended to the path with no separator, so it must end with one:
            // /sdcard/up/ gives /sdcard/up/config.ini.
            String configStr = FileUtils.readFile2String(updateFilePath + CONFIG_FILE_NAME, "UTF-8");
            if (TextUtils.isEmpty(configStr)) {
                return null;
            }
            JSONObject configJsonObject = new JSONObject(configStr);
            // A missing model or version falls through to the error log below; a missing data key
            // gives an empty list.
            if (configJsonObject.has(KEY_MODEL) && configJsonObject.has(KEY_VERSION)) {
                List<VfuupItemBin> data = new ArrayList<>();
                if (configJsonObject.has(KEY_DATA)) {
                    JSONArray jsonArray = configJsonObject.getJSONArray(KEY_DATA);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataJsonObject = jsonArray.getJSONObject(i);
                        // One item without fileName rejects the whole config.
                        if (!dataJsonObject.has(KEY_FILE_NAME)) {
                            android.util.Log.e(TAG_VFUUP, "parse item bin err, missing the necessary configuration >> " + i);
                            return null;
                        }
                        String fileName = dataJsonObject.getString(KEY_FILE_NAME).trim();
                        // Only the trimmed file name is kept; the other item fields are empty
                        // strings.
                        data.add(new VfuupItemBin(fileName, "", "", ""));
                    }
                }
                String model = configJsonObject.getString(KEY_MODEL).trim();
                String version = configJsonObject.getString(KEY_VERSION).trim();
                VfuupConfig config = new VfuupConfig(model, version, data);
                // A validation failure returns null here, skipping the generic error log.
                return validateConfig(updateFilePath, config) ? config : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        android.util.Log.e(TAG_VFUUP, "parse config json err or failed");
        return null;
    }

    private boolean validateConfig(String updateFilePath, VfuupConfig config) {
        // Values were trimmed during parsing, so whitespace-only ones count as empty here.
        if (TextUtils.isEmpty(config.getModel()) || TextUtils.isEmpty(config.getVersion())) {
            android.util.Log.e(TAG_VFUUP, "model or version is empty");
            return false;
        }
        for (int i = 0; i < config.getData().size(); i++) {
            VfuupItemBin item = config.getData().get(i);
            if (TextUtils.isEmpty(item.getFileName())) {
                android.util.Log.e(TAG_VFUUP, "model or version is empty");
                return false;
            }
            // The first missing bin stops validation.
            if (!FileUtils.isFileExists(updateFilePath + item.getFileName())) {
                android.util.Log.e(TAG_VFUUP, "bin file not exists >> " + updateFilePath + item.getFileName());
                return false;
            }
        }
        // revision.xml is required even with no bins listed, and its absence returns false without
        // logging.
        if (!FileUtils.isFileExists(updateFilePath + REVISION_FILE_NAME)) {
            return false;
        }
        return true;
    }

}
