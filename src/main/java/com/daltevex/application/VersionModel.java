package com.daltevex.application;

// A version of dot-separated numbers, such as "3.0.0".
public class VersionModel {
    private final String version;

    public VersionModel(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    // Negative, zero or positive as this version is older, equal or newer (missing numbers count as 0).
    public int compareTo(String other) {
        String[] a = version.split("\\.");
        String[] b = other.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int c = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
