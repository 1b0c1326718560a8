/*
 * Turns one R2DBC result row into a TaskInfoProjectActivitySummaryInfo through its builder, so it
 * can be passed wherever a (Row, RowMetadata) mapping function is expected. Task columns are read
 * directly with row.get. The project, account, team and client columns go through the inherited
 * mapIfExist, which also receives the row metadata. The two comma-separated columns are split into
 * lists by ModelItemMapper before they reach the builder.
 */
package com.fs.ps.app.domain.repository.mapper;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.domain.model.project.TaskModel;
import com.fs.ps.app.domain.repository.utils.ModelItemMapper;

import io.r2dbc.spi.Row;
import io.r2dbc.spi.RowMetadata;

import java.time.LocalDateTime;
import java.util.function.BiFunction;

import org.springframework.stereotype.Component;

@Component
public class TaskInfoActivityMapper <T> extends BaseModelMapper implements BiFunction<Row, RowMetadata, TaskModel.TaskInfoProjectActivitySummaryInfo> {
    @Override
    public TaskModel.TaskInfoProjectActivitySummaryInfo apply(Row row, RowMetadata rowMetadata) {
        return TaskModel.TaskInfoProjectActivitySummaryInfo.builder()
                .id(row.get("id",Long.class))
                .taskActivityEmployeeIds(ModelItemMapper.commaSeparatedToStringList(row.get("taskActivityEmployeeIds",String.class)))
                .projectId(mapIfExist(row,rowMetadata,"projectId",Long.class))
                .projectName(mapIfExist(row,rowMetadata,"projectName",String.class))
                .purchaseOrderNumber(mapIfExist(row,rowMetadata,"purchaseOrderNumber",String.class))
                .projectType(mapIfExist(row,rowMetadata,"projectType",String.class))
                .projectSubType(mapIfExist(row,rowMetadata,"projectSubType",String.class))
                .projectOwner(mapIfExist(row,rowMetadata,"projectOwner",Long.class))
                .projectCategory(mapIfExist(row,rowMetadata,"projectCategory",String.class))
                .projectStatus(mapIfExist(row,rowMetadata,"projectStatus",String.class))
                .accountName(mapIfExist(row,rowMetadata,"accountName",String.class))
                .teamName(mapIfExist(row,rowMetadata,"teamName",String.class))
                .clientNames(ModelItemMapper.commaSeparatedToStringList(mapIfExist(row,rowMetadata,"clientNames",String.class)))
                .proposalNumber(mapIfExist(row,rowMetadata,"proposalNumber",String.class))
                .clientPartner(mapIfExist(row,rowMetadata,"clientPartner",String.class))
                .name(row.get("name",String.class))
                .serviceLine(row.get("serviceLine",String.class))
                .createdDate(row.get("createdDate",LocalDateTime.class))
                .estStartTime(row.get("estStartTime",LocalDateTime.class))
                .estCompletionTime(row.get("estCompletionTime",LocalDateTime.class))
                .billableHours(row.get("billableHours",Long.class))
                .nonBillableHours(row.get("nonBillableHours",Long.class))
                .actualHours(row.get("actualHours",Long.class))
                .estDurationMins(row.get("estDurationMins",Long.class))
                .completedTaskActivityCount(row.get("completedTaskActivityCount",Long.class))
                .taskActivityTotalCount(row.get("taskActivityTotalCount",Integer.class))
                .status(row.get("status",String.class))
                .active(Mapper.toBoolean(row.get("active",Integer.class)))
                .userTeamId(row.get("userTeamId",Long.class)).build();
    }
}
