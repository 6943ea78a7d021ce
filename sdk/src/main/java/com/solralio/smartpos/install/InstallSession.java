/*
 * Mutable state for one install run. CustomerInstaller.install creates it and passes it to every
 * step of the InstallChain. The constructor fixes the context, package path and listener. The
 * other fields start null, false or empty and are filled through setters during the run, so a
 * getter returns null until its setter has been called.
 */
package com.solralio.smartpos.install;

import android.content.Context;

import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.install.model.PathConfigPair;
import com.solralio.smartpos.api.terminal.OnCustomerConfigurationUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class InstallSession implements InstallContext {
    private final Context context;
    private final String packagePath;
    private final OnCustomerConfigurationUpdateListener listener;

    private String customerDir;
    private ManifestConfig manifestConfig;
    private ManifestConfig subManifestConfig;
    private final List<PathConfigPair> pathConfigs = new ArrayList<>();
    /**
     * setSubManifestConfig sets this to true for a non-null config and to false for null.
     * setHasSubManifest can later override it on its own.
     */
    private boolean hasSubManifest;
    private String pendingMessage;

    public InstallSession(Context context, String packagePath, OnCustomerConfigurationUpdateListener listener) {
        this.context = context;
        this.packagePath = packagePath;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public String getCustomerDir() {
        return customerDir;
    }

    public void setCustomerDir(String customerDir) {
        this.customerDir = customerDir;
    }

    public ManifestConfig getManifestConfig() {
        return manifestConfig;
    }

    public void setManifestConfig(ManifestConfig manifestConfig) {
        this.manifestConfig = manifestConfig;
    }

    public ManifestConfig getSubManifestConfig() {
        return subManifestConfig;
    }

    public void setSubManifestConfig(ManifestConfig subManifestConfig) {
        this.subManifestConfig = subManifestConfig;
        this.hasSubManifest = this.subManifestConfig != null;
    }

    public void addPathConfig(PathConfigPair pair) {
        this.pathConfigs.add(pair);
    }

    /**
     * Returns the live list in addPathConfig order, so changes made by callers affect the session.
     */
    public List<PathConfigPair> getPathConfigs() {
        return pathConfigs;
    }

    public void setHasSubManifest(boolean hasSubManifest) {
        this.hasSubManifest = hasSubManifest;
    }

    public boolean isHasSubManifest() {
        return hasSubManifest;
    }

    public void setPendingMessage(String pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    public String getPendingMessage() {
        return pendingMessage;
    }

    public OnCustomerConfigurationUpdateListener getListener() {
        return listener;
    }
}
