/*
 * Splits comma-separated text into trimmed, non-empty strings, or into longs parsed from those
 * strings. The long variant reuses the string split, so both return null for null or blank input
 * rather than an empty list.
 */
package com.fs.ps.app.domain.repository.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class ModelItemMapper {

    private ModelItemMapper() {
    }

    public static List<String> commaSeparatedToStringList(String value) {
        if (Objects.isNull(value) || value.isBlank()) {
            return null;
        }
        // Pieces that are empty after trimming are dropped, so " a, ,b," gives [a, b].
        return Arrays.stream(value.split(",")).map(String::trim).filter(item -> !item.isEmpty())
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static List<Long> commaSeparatedToLongList(String value) {
        List<String> items = commaSeparatedToStringList(value);
        if (Objects.isNull(items)) {
            return null;
        }
        // Any piece that is not a whole number makes Long.valueOf throw NumberFormatException.
        return items.stream().map(Long::valueOf).collect(Collectors.toCollection(ArrayList::new));
    }
}
