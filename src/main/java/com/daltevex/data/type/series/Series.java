package com.daltevex.data.type.series;

/**
 * A series of numbers held in one table cell; columns of this type are drawn, not measured.
 */
public interface Series {
    double[] getValues();
}
