/*
 * Describes an upgrade package by model, version and its list of bin items, all fixed at
 * construction.
 */
package com.solralio.smartpos.api.entities.terminal.vfuup;

import java.util.ArrayList;
import java.util.List;

public class VfuupConfig {
    private final String model;
    private final String version;
    private final List<VfuupItemBin> data;

    public VfuupConfig(String model, String version, List<VfuupItemBin> data) {
        this.model = model;
        this.version = version;

        // The items are copied into a fresh ArrayList, so a null or empty argument gives an empty
        // list and later changes to the caller's list do not show here.
        this.data = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public List<VfuupItemBin> getData() {
        return data;
    }
}
