package com.fs.ps.app.common.mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stateless static helpers; each one passes null through as null, or as an empty result where the
 * method says so.
 */
public final class Mapper {

    private Mapper() {
    }

    // the enum constant named by the value, in any case; null for a blank or unknown value
    public static <E extends Enum<E>> E valueFromString(E[] values, String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        return Arrays.stream(values).filter(item -> item.name().equalsIgnoreCase(value.trim())).findFirst().orElse(null);
    }

    /**
     * Null items are dropped and no spaces are added, so [1, null, 3] gives "1,3". A list holding
     * only nulls gives an empty string, not null.
     */
    public static String convertLongListToCommaSeparatedString(List<Long> values) {
        if (Objects.isNull(values) || values.isEmpty()) {
            return null;
        }
        return values.stream().filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(","));
    }

    // Returns a mutable list (callers add to and remove from it); null for a null or blank string.
    public static List<Long> convertCommaStringToLongList(String value) {
        List<String> items = convertCommaStringToList(value);
        if (Objects.isNull(items)) {
            return null;
        }
        // Throws NumberFormatException if any item is not a whole number.
        return items.stream().map(Long::valueOf).collect(Collectors.toCollection(ArrayList::new));
    }

    public static List<String> convertCommaStringToList(String value) {
        if (Objects.isNull(value) || value.isBlank()) {
            return null;
        }
        // Items are trimmed and empty ones dropped, so " a, ,b" gives [a, b]. A string of only
        // commas gives an empty list, not null.
        return Arrays.stream(value.split(",")).map(String::trim).filter(item -> !item.isEmpty())
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static String toStringVal(Object value) {
        return Objects.nonNull(value) ? value.toString() : null;
    }

    public static boolean toBoolean(Integer value) {
        // Any non-zero value is true, negative values included.
        return Objects.nonNull(value) && value != 0;
    }

    // Keeps the items of the list that the allowed list also holds; an empty allowed list restricts nothing.
    public static List<Long> removeUnwantedFromList(List<Long> values, List<Long> allowedValues) {
        return removeUnwanted(values, allowedValues);
    }

    public static List<String> removeUnwantedFromStringList(List<String> values, List<String> allowedValues) {
        return removeUnwanted(values, allowedValues);
    }

    /**
     * Keeps the order and duplicates of values and always returns a new list, so callers may
     * change it without touching the input.
     */
    private static <T> List<T> removeUnwanted(List<T> values, List<T> allowedValues) {
        if (Objects.isNull(values)) {
            return null;
        }
        if (Objects.isNull(allowedValues) || allowedValues.isEmpty()) {
            return new ArrayList<>(values);
        }
        return values.stream().filter(allowedValues::contains).collect(Collectors.toCollection(ArrayList::new));
    }
}
