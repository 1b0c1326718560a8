/*
 * Converts one R2DBC result row into a ProjectModel.ProjectTaskSummaryInfo. The project's columns
 * fill the summary, and any task columns in the same row become a nested TaskInfo. apply reads the
 * fixed columns straight from the Row and reads the optional ones (aggregates, id lists, favorite
 * and task columns) through the inherited mapIfExist, then hands the task part to getTaskInfoList.
 * Comma-joined list columns go through ModelItemMapper converters and integer flag columns through
 * Mapper.toBoolean. Each call reads only the row and metadata it is given.
 */
package com.fs.ps.app.domain.repository.mapper;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.model.project.TaskModel;
import com.fs.ps.app.domain.repository.utils.ModelItemMapper;

import io.r2dbc.spi.Row;
import io.r2dbc.spi.RowMetadata;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;

import org.springframework.stereotype.Component;

@Component
public class ProjectTaskInfoMapper extends BaseModelMapper implements BiFunction<Row, RowMetadata, ProjectModel.ProjectTaskSummaryInfo> {

    /**
     * Columns read with row.get must be selected by every query that uses this mapper. mapIfExist
     * also receives rowMetadata, which lets it consult the columns actually selected, so it is
     * used for the columns some queries may leave out.
     */
    @Override
    public ProjectModel.ProjectTaskSummaryInfo apply(Row row, RowMetadata rowMetadata) {
        // Several column aliases differ from the builder fields: "projectSubType" fills type while
        // "type" fills projectType, "estimatedStartTime" and "estimatedCompletionTime" fill
        // estStartTime and estCompletionTime, "proposalNo" fills proposalNumber, and
        // "projectOwnerUserTeamId" fills userTeamId. Renaming a SQL alias must be matched here.
        // shared and archived are read as Integer before Mapper.toBoolean; favorite is read the
        // same way but through mapIfExist.
        return ProjectModel.ProjectTaskSummaryInfo.builder()
                .id(row.get("id", Long.class))
                .name(row.get("name", String.class))
                .code(row.get("code", String.class))
                .createdDate(row.get("createdDate", LocalDateTime.class))
                .createdBy(row.get("createdBy", Long.class))
                .completedBy(row.get("completedBy", Long.class))
                .closedBy(row.get("closedBy", Long.class))
                .modifiedBy(row.get("modifiedBy", Long.class))
                .lastModifiedDate(row.get("lastModifiedDate", LocalDateTime.class))
                .estStartTime(row.get("estimatedStartTime", LocalDateTime.class))
                .orderBookRef(row.get("orderBookRefNo", String.class))
                .proposalNumber(row.get("proposalNo", String.class))
                .location(row.get("projectLocation", String.class))
                .type(row.get("projectSubType", String.class))
                .projectType(row.get("type", String.class))
                .clientPartner(row.get("clientPartner", String.class))
                .category(row.get("category", String.class))
                .estHours(row.get("estHours", Integer.class))
                .estToolHours(row.get("estToolHours", Integer.class))
                .estCost(row.get("estCost", Integer.class))
                .estHourlyRate(row.get("estHourlyRate", Integer.class))
                .estCompletionTime(row.get("estimatedCompletionTime", LocalDateTime.class))
                .status(row.get("status", String.class))
                .userTeamId(row.get("projectOwnerUserTeamId", Long.class))
                .owner(row.get("projectOwner", Long.class))
                .accountName(row.get("accountName", String.class))
                .teamName(row.get("teamName", String.class))
                .clientNames(ModelItemMapper.commaSeparatedToStringList(mapIfExist(row, rowMetadata, "clientNames", String.class)))
                .shared(Mapper.toBoolean(row.get("shared", Integer.class)))
                .archived(Mapper.toBoolean(row.get("archived", Integer.class)))
                .favorite(Mapper.toBoolean(mapIfExist(row, rowMetadata, "favorite", Integer.class)))
                .productName(row.get("productName", String.class))
                .capexOpex(row.get("capexOpex", String.class))
                .billableMins(mapIfExist(row, rowMetadata, "billableMins", Long.class))
                .nonBillableMins(mapIfExist(row, rowMetadata, "nonBillableMins", Long.class))
                .actualHours(mapIfExist(row, rowMetadata, "actualHours", Long.class))
                .actualDurationInMins(mapIfExist(row, rowMetadata, "actualDurationInMins", Long.class))
                .completedTaskCount(mapIfExist(row, rowMetadata, "completedTaskCount", Long.class))
                .taskTotalCount(mapIfExist(row, rowMetadata, "taskTotalCount", Integer.class))
                .taskIds(ModelItemMapper.commaSeparatedToStringList(mapIfExist(row, rowMetadata, "taskIds", String.class)))
                .contributors(ModelItemMapper.commaSeparatedToLongList(mapIfExist(row, rowMetadata, "contributors", String.class)))
                .restrictedByEmployeeIds(ModelItemMapper.commaSeparatedToLongList(mapIfExist(row, rowMetadata, "restrictedByEmployeeIds", String.class)))
                .restrictedByEmployeeSkills(ModelItemMapper.commaSeparatedToStringList(mapIfExist(row, rowMetadata, "restrictedByEmployeeSkills", String.class)))
                .restrictedByUserTeamIds(ModelItemMapper.commaSeparatedToLongList(mapIfExist(row, rowMetadata, "restrictedByUserTeamIds", String.class)))
                .taskInfoList(getTaskInfoList(row, rowMetadata))
                .build();
    }

    // Returns a one-element set when the row carries a task, otherwise null.
    private Set<TaskModel.TaskInfo> getTaskInfoList(Row row, RowMetadata rowMetadata) {
        // Task columns carry task-prefixed aliases (taskName, taskStatus and so on) so they don't
        // collide with the project's own id, name and status columns in the same row. taskId alone
        // decides whether a task is built.
        Long taskId = mapIfExist(row, rowMetadata, "taskId", Long.class);
        // When taskId is null, none of the other task columns are read. A row from a query without
        // task columns, or with a null task id, therefore gets no task set.
        if (Objects.nonNull(taskId)) {
            // Set.of yields an immutable set, and copying it into a HashSet gives a modifiable
            // one-element set that can take further TaskInfo entries after mapping. Each of the
            // three restriction lists is built from the task's own column and the project's
            // matching column (for example taskRestrictedByEmployeeIds with
            // restrictedByEmployeeIds). Both are parsed and passed to
            // Mapper.removeUnwantedFromList or removeUnwantedFromStringList.
            return new HashSet<>(Set.of(TaskModel.TaskInfo.builder()
                    .id(taskId)
                    .name(mapIfExist(row, rowMetadata, "taskName", String.class))
                    .serviceLine(mapIfExist(row, rowMetadata, "taskServiceLine", String.class))
                    .taskCategory(mapIfExist(row, rowMetadata, "taskCategory", String.class))
                    .createdDate(mapIfExist(row, rowMetadata, "taskCreatedDate", LocalDateTime.class))
                    .estStartTime(mapIfExist(row, rowMetadata, "taskEstStartTime", LocalDateTime.class))
                    .estCompletionTime(mapIfExist(row, rowMetadata, "taskEstCompletionTime", LocalDateTime.class))
                    .estDurationMins(mapIfExist(row, rowMetadata, "taskEstDurationMins", Long.class))
                    .status(mapIfExist(row, rowMetadata, "taskStatus", String.class))
                    .userTeamId(mapIfExist(row, rowMetadata, "taskOwnerUserTeamId", Long.class))
                    .restrictedByEmployeeIds(Mapper.removeUnwantedFromList(ModelItemMapper.commaSeparatedToLongList(mapIfExist(row, rowMetadata, "taskRestrictedByEmployeeIds", String.class)), ModelItemMapper.commaSeparatedToLongList(mapIfExist(row, rowMetadata, "restrictedByEmployeeIds", String.class))))
                    .restrictedByUserTeamIds(Mapper.removeUnwantedFromList(ModelItemMapper.commaSeparatedToLongList(mapIfExist(row, rowMetadata, "taskRestrictedByUserTeamIds", String.class)), ModelItemMapper.commaSeparatedToLongList(mapIfExist(row, rowMetadata, "restrictedByUserTeamIds", String.class))))
                    .restrictedByEmployeeSkills(Mapper.removeUnwantedFromStringList(ModelItemMapper.commaSeparatedToStringList(mapIfExist(row, rowMetadata, "taskRestrictedByEmployeeSkills", String.class)), ModelItemMapper.commaSeparatedToStringList(mapIfExist(row, rowMetadata, "restrictedByEmployeeSkills", String.class))))
                    .build()));
        }
        // Because this is null rather than an empty set, code reading taskInfoList must null-check
        // it before iterating or adding to it.
        return null;
    }

}
