package com.daltevex.treemap;

import java.util.DoubleSummaryStatistics;
import java.util.function.ToDoubleFunction;
import java.util.stream.DoubleStream;

/** How a group's value is computed from its rows' values. */
public enum Aggregation {
    SUM("Sum", DoubleSummaryStatistics::getSum), AVERAGE("Average", DoubleSummaryStatistics::getAverage),
    MIN("Minimum", DoubleSummaryStatistics::getMin), MAX("Maximum", DoubleSummaryStatistics::getMax);

    private final String label;
    private final ToDoubleFunction<DoubleSummaryStatistics> function;

    Aggregation(String label, ToDoubleFunction<DoubleSummaryStatistics> function) {
        this.label = label;
        this.function = function;
    }

    /** @return the aggregate of the values other than NaN, NaN when there are none */
    public double aggregate(DoubleStream values) {
        DoubleSummaryStatistics statistics = values.filter(value -> !Double.isNaN(value)).summaryStatistics();
        return statistics.getCount() == 0 ? Double.NaN : function.applyAsDouble(statistics);
    }

    @Override
    public String toString() {
        return label;
    }
}
