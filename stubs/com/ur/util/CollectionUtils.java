package com.ur.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the host GUI's collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * A new list of the items that the predicate accepts, in order.
     */
    public static <T> List<T> filter(Collection<T> collection, Predicate<? super T> predicate) {
        List<T> accepted = new ArrayList<>();
        for (T item : collection) {
            if (predicate.test(item)) {
                accepted.add(item);
            }
        }
        return accepted;
    }
}
