package com.daltevex.data.type.series;

/**
 * A series of numbers held in one table cell.
 */
public interface Series {
}
