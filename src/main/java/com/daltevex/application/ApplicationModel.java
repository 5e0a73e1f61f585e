/*
 * Keeps an application's name together with its version string, wrapped in a VersionModel so the
 * version can be compared with other dot-separated versions.
 */
package com.daltevex.application;

public class ApplicationModel {
    private final String name;
    private final VersionModel versionModel;

    public ApplicationModel(String name, String version) {
        this.name = name;
        this.versionModel = new VersionModel(version);
    }

    public String getName() {
        return name;
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }
}
