/*
 * SimpleDateFormat that remembers the pattern passed to its constructor and returns it from
 * getPattern.
 */
package com.daltevex.treemap.v3.model;

import java.text.SimpleDateFormat;

public class MyDateFormat extends SimpleDateFormat {
    private String pattern;

    public MyDateFormat(String pattern) {
        super(pattern);

        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
