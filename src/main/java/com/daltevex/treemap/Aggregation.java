package com.daltevex.treemap;

/**
 * How a group's value is computed from its rows' values.
 */
public enum Aggregation {
    SUM("Sum"), AVERAGE("Average"), WEIGHTED_AVERAGE("Weighted Average"), MIN("Minimum"), MAX("Maximum");

    private final String label;

    Aggregation(String label) {
        this.label = label;
    }

    /**
     * @param values  the rows' values; NaN values are left out
     * @param weights the rows' sizes, used by WEIGHTED_AVERAGE
     * @return the aggregated value, NaN when no value counts
     */
    public double aggregate(double[] values, double[] weights) {
        double result = this == MIN ? Double.POSITIVE_INFINITY : this == MAX ? Double.NEGATIVE_INFINITY : 0;
        double count = 0;
        for (int i = 0; i < values.length; i++) {
            double value = values[i];
            if (Double.isNaN(value)) {
                continue;
            }
            double weight = this == WEIGHTED_AVERAGE ? weights[i] : 1;
            count += weight;
            switch (this) {
                case MIN:
                    result = Math.min(result, value);
                    break;
                case MAX:
                    result = Math.max(result, value);
                    break;
                default:
                    result += value * weight;
            }
        }
        if (count == 0) {
            return Double.NaN;
        }
        return this == AVERAGE || this == WEIGHTED_AVERAGE ? result / count : result;
    }

    @Override
    public String toString() {
        return label;
    }
}
