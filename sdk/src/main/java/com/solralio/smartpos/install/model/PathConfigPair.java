/*
 * Immutable pairing of a BulkingInfo with a ManifestConfig, stored through
 * InstallSession.addPathConfig.
 */
package com.solralio.smartpos.install.model;

public class PathConfigPair {
    private final BulkingInfo paths;
    private final ManifestConfig config;

    public PathConfigPair(BulkingInfo paths, ManifestConfig config) {
        this.paths = paths;
        this.config = config;
    }

    public BulkingInfo getPaths() {
        return paths;
    }

    public ManifestConfig getConfig() {
        return config;
    }
}
