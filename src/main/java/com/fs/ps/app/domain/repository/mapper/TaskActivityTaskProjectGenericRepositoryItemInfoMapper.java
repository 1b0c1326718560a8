/*
 * Turns each R2DBC result row into a GenericRepositoryItemInfo by splitting every column label at
 * RepositoryUtils.TABLE_COLUMN_SEPARATOR into a table part and a property part. The mapper keeps
 * no state between rows, so one bean instance serves every query that uses it.
 */
package com.fs.ps.app.domain.repository.mapper;

import com.fs.ps.app.domain.model.GenericRepositoryItemInfo;
import com.fs.ps.app.domain.utils.RepositoryUtils;

import io.r2dbc.spi.ColumnMetadata;
import io.r2dbc.spi.Row;
import io.r2dbc.spi.RowMetadata;

import java.util.function.BiFunction;

import org.springframework.stereotype.Component;

// Reads the columns that RepositoryUtils.constructQueryValueFields selects (aliased `table.column`) into one item per row.
@Component
public class TaskActivityTaskProjectGenericRepositoryItemInfoMapper<T> extends BaseModelMapper implements BiFunction<Row, RowMetadata, GenericRepositoryItemInfo> {

    @Override
    public GenericRepositoryItemInfo apply(Row row, RowMetadata rowMetadata) {
        GenericRepositoryItemInfo genericRepositoryItemInfo = new GenericRepositoryItemInfo();
        for (ColumnMetadata columnMetadata : rowMetadata.getColumnMetadatas()) {
            String columnName = columnMetadata.getName();
            int separatorIndex = columnName.indexOf(RepositoryUtils.TABLE_COLUMN_SEPARATOR);
            // An index of -1 (no separator) or 0 (label starts with it) skips the column, so plain
            // unprefixed columns are not copied; for a label built as task, separator, name, the
            // table is "task" and the property is "name".
            if (separatorIndex > 0) {
                // Property name goes first and table name second; the column is taken from the
                // row's own metadata, so mapIfExist never returns null for absence here, only for
                // a NULL value.
                genericRepositoryItemInfo.setPropertyValue(columnName.substring(separatorIndex + 1),
                        columnName.substring(0, separatorIndex), mapIfExist(row, rowMetadata, columnName, Object.class));
            }
        }
        return genericRepositoryItemInfo;
    }
}
