/*
 * Lets row mappers read a column by name, getting null instead of a lookup failure when the result
 * lacks that column.
 */
package com.fs.ps.app.domain.repository.mapper;

import io.r2dbc.spi.Row;
import io.r2dbc.spi.RowMetadata;

public abstract class BaseModelMapper {

    /**
     * Checks rowMetadata first, so a mapper can be shared by queries that select different column
     * sets; a null result can mean either an absent column or a SQL NULL.
     */
    protected <T> T mapIfExist(Row row, RowMetadata rowMetadata, String name, Class<T> type) {
        return rowMetadata.contains(name) ? row.get(name, type) : null;
    }
}
