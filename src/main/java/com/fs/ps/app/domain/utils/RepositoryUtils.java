package com.fs.ps.app.domain.utils;

import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Builds SELECT column lists from the constants in TableNameMapping's nested classes.
 */
public final class RepositoryUtils {

    // Separates table and column in the alias of a selected column: `fs_task_model.name`.
    public static final String TABLE_COLUMN_SEPARATOR = ".";

    private static final String TABLE_NAME_FIELD = "TABLE_NAME";

    // The aliases the queries' FROM clauses give these tables.
    private static final Map<String, String> TABLE_ALIASES = Map.of(
            TableNameMapping.TableTaskActivityModel.TABLE_NAME, "fstam",
            TableNameMapping.TableTaskModel.TABLE_NAME, "fstm",
            TableNameMapping.TableProjectModel.TABLE_NAME, "fspm");

    // Column groups a table holds beside those of its own mapping class.
    private static final Map<String, List<Class<?>>> ADDITIONAL_COLUMNS = Map.of(
            TableNameMapping.TableProjectModel.TABLE_NAME,
            List.of(TableNameMapping.TableBaseProjectModel.class, TableNameMapping.TableBaseItemModel.class));

    private RepositoryUtils() {
    }

    // Lists the table's columns as "alias.column AS `table.column`", comma separated.
    public static String constructQueryValueFields(String tableName) {
        // Nested classes without a TABLE_NAME give null and never match. An unknown table fails
        // with IllegalArgumentException.
        Class<?> tableMapping = Arrays.stream(TableNameMapping.class.getDeclaredClasses())
                .filter(mapping -> tableName.equals(getTableName(mapping)))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No table mapping for " + tableName));
        // Columns shared by several groups appear once, in first-seen order. Additional groups
        // come after the table's own columns.
        Set<String> columns = new LinkedHashSet<>(getColumns(tableMapping));
        ADDITIONAL_COLUMNS.getOrDefault(tableName, List.of()).forEach(mapping -> columns.addAll(getColumns(mapping)));
        // A table with no alias is referenced by its own name.
        String alias = TABLE_ALIASES.getOrDefault(tableName, tableName);
        // With alias fstm and column name, this gives "fstm.name AS `<table>.name`". The
        // backquotes keep the dot in the result label.
        return columns.stream()
                .map(column -> alias + "." + column + " AS `" + tableName + TABLE_COLUMN_SEPARATOR + column + "`")
                .collect(Collectors.joining(", "));
    }

    /**
     * Returns null when the class has no accessible public TABLE_NAME, so lookups skip it instead
     * of failing.
     */
    private static String getTableName(Class<?> mapping) {
        try {
            return (String) mapping.getField(TABLE_NAME_FIELD).get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    // The values of the public static String constants of the class and its superclasses, TABLE_NAME excluded.
    private static Set<String> getColumns(Class<?> mapping) {
        Set<String> columns = new LinkedHashSet<>();
        // getFields includes inherited public fields, which is how superclass columns are picked
        // up.
        for (Field field : mapping.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && String.class.equals(field.getType())
                    && !TABLE_NAME_FIELD.equals(field.getName())) {
                try {
                    columns.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Constants holding null are dropped so no "alias.null" column is produced.
        columns.removeIf(Objects::isNull);
        return columns;
    }
}
