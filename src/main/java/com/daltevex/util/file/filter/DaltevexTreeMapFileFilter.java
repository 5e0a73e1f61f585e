/*
 * File-chooser filter accepting every extension of every data format DataSourceFactory reports;
 * the first becomes the default.
 */
package com.daltevex.util.file.filter;

import com.daltevex.data.source.DataSourceFactory;

import java.util.Arrays;

public class DaltevexTreeMapFileFilter extends AbstractFileFilter {
    public DaltevexTreeMapFileFilter() {
        super("Data files", DataSourceFactory.getDataFormats().stream().flatMap(f -> Arrays.stream(f.getExtensions())).toArray(String[]::new));
    }
}
