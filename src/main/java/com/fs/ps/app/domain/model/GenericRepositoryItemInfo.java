/*
 * Keeps values in a two-level map, by table name and then column name, filled by setPropertyValue
 * and read back by typed getters. Every getter returns null when the table or the column is
 * absent. The numeric getters accept either a Number or a numeric string. The date-time getter
 * accepts LocalDateTime, LocalDate or Timestamp.
 */
package com.fs.ps.app.domain.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.ToString;

// One row of columns from several tables, read back by column and table name.
@ToString
public class GenericRepositoryItemInfo implements Serializable {

    /**
     * A plain HashMap, so an instance should not be filled and read by several threads at once.
     */
    private final Map<String, Map<String, Object>> tableValues = new HashMap<>();

    public void setPropertyValue(String name, String tableName, Object value) {
        // Setting the same name in the same table again replaces the earlier value; a stored null
        // reads back as null.
        tableValues.computeIfAbsent(tableName, key -> new HashMap<>()).put(name, value);
    }

    private Object getPropertyObjectValue(String name, String tableName) {
        Map<String, Object> values = tableValues.get(tableName);
        return Objects.nonNull(values) ? values.get(name) : null;
    }

    public String getPropertyValue(String name, String tableName) {
        Object value = getPropertyObjectValue(name, tableName);
        // Any non-null value comes back through its toString, so numbers and dates are returned as
        // text.
        return Objects.nonNull(value) ? value.toString() : null;
    }

    public Long getLongPropertyValue(String name, String tableName) {
        Object value = getPropertyObjectValue(name, tableName);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // A string is trimmed and parsed, so " 42 " gives 42, while non-numeric text throws
        // NumberFormatException. Blank text and any other type give null.
        return value instanceof String && !((String) value).isBlank() ? Long.valueOf(((String) value).trim()) : null;
    }

    public Integer getIntPropertyValue(String name, String tableName) {
        Object value = getPropertyObjectValue(name, tableName);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value instanceof String && !((String) value).isBlank() ? Integer.valueOf(((String) value).trim()) : null;
    }

    public LocalDateTime getLocalDateTimePropertyValue(String name, String tableName) {
        Object value = getPropertyObjectValue(name, tableName);
        if (value instanceof LocalDateTime) {
            return (LocalDateTime) value;
        }
        if (value instanceof LocalDate) {
            return ((LocalDate) value).atStartOfDay();
        }
        if (value instanceof Timestamp) {
            return ((Timestamp) value).toLocalDateTime();
        }
        // Any other type, including a date written as a string, gives null rather than being
        // parsed.
        return null;
    }
}
