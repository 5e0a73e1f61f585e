/*
 * DecimalFormat that remembers the pattern passed to its constructor and returns it from
 * getPattern.
 */
package com.daltevex.treemap.v3.model;

import java.text.DecimalFormat;

public class MyDecimalFormat extends DecimalFormat {
    private String pattern;

    public MyDecimalFormat(String pattern) {
        super(pattern);

        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
