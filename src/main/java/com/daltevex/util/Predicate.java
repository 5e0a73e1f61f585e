/*
 * Single-method test returning true when the given object satisfies it.
 */
package com.daltevex.util;

public interface Predicate<T> {
    boolean evaluate(T object);
}
