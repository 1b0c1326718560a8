/*
 * Converts one R2DBC result row into a TaskActivityModel.TaskActivityTaskProjectInfo, a flat view
 * that combines a task activity with fields of its parent task and project. apply reads every
 * column directly from the Row except clonedByIds, which goes through the inherited mapIfExist and
 * a ModelItemMapper list converter. It uses nothing but the row and metadata it is given.
 */
package com.fs.ps.app.domain.repository.mapper;

import com.fs.ps.app.domain.model.project.TaskActivityModel;
import com.fs.ps.app.domain.repository.utils.ModelItemMapper;

import io.r2dbc.spi.Row;
import io.r2dbc.spi.RowMetadata;

import java.time.LocalDateTime;
import java.util.function.BiFunction;

import org.springframework.stereotype.Component;

@Component
public class TaskActivityTaskProjectInfoMapper<T> extends BaseModelMapper implements BiFunction<Row, RowMetadata, TaskActivityModel.TaskActivityTaskProjectInfo> {
    /**
     * Every column except clonedByIds is read with row.get, so any query using this mapper must
     * select all of them under exactly these aliases. Only clonedByIds may be left out;
     * rowMetadata is passed along so mapIfExist can consult the selected columns.
     */
    @Override
    public TaskActivityModel.TaskActivityTaskProjectInfo apply(Row row, RowMetadata rowMetadata) {
        // Some column aliases differ from the fields: "type" fills taskType, "activityType" fills
        // taskActivityType, "code" and "category" fill projectCode and projectCategory, and
        // "estimatedStartTime" fills estStartTime. The task and project estimated start and
        // completion times are read as String, unlike the LocalDateTime activity timestamps, so
        // they reach the model unparsed. durationInMins, estDurationInMins and projectEstHours are
        // read as Integer while taskEstDurationMins is Long. Each requested class must be one the
        // driver can convert that column to.
        return TaskActivityModel.TaskActivityTaskProjectInfo.builder()
                .id(row.get("id", Long.class))
                .userTeamId(row.get("userTeamId", Long.class))
                .name(row.get("name", String.class))
                .taskType(row.get("type", String.class))
                .taskActivityType(row.get("activityType", String.class))
                .checklistStatus(row.get("checklistStatus", String.class))
                .taskActCategory(row.get("taskActCategory", String.class))
                .status(row.get("status", String.class))
                .description(row.get("description", String.class))
                .clonedByIds(ModelItemMapper.commaSeparatedToLongList(mapIfExist(row, rowMetadata, "clonedByIds", String.class)))
                .clonedFromId(row.get("clonedFromId", Long.class))
                .taskId(row.get("taskId", Long.class))
                .taskName(row.get("taskName", String.class))
                .taskCategory(row.get("taskCategory", String.class))
                .taskServiceLine(row.get("taskServiceLine", String.class))
                .skill(row.get("skill", String.class))
                .teamName(row.get("teamName", String.class))
                .taskPriority(row.get("taskPriority", String.class))
                .clientPartner(row.get("clientPartner", String.class))
                .division(row.get("division", String.class))
                .account(row.get("account", String.class))
                .projectId(row.get("projectId", Long.class))
                .projectCode(row.get("code", String.class))
                .projectCategory(row.get("category", String.class))
                .createdBy(row.get("createdBy", Long.class))
                .createdDate(row.get("createdDate", LocalDateTime.class))
                .lastModifiedDate(row.get("lastModifiedDate", LocalDateTime.class))
                .completedBy(row.get("completedBy", Long.class))
                .projectName(row.get("projectName", String.class))
                .employeeId(row.get("employeeId", Long.class))
                .actualStartTime(row.get("actualStartTime", LocalDateTime.class))
                .taskPausedTime(row.get("taskPausedTime", LocalDateTime.class))
                .taskActivityPausedTime(row.get("taskActivityPausedTime", LocalDateTime.class))
                .actualEndTime(row.get("actualEndTime", LocalDateTime.class))
                .estStartTime(row.get("estimatedStartTime", LocalDateTime.class))
                .recordedStartTime(row.get("recordedStartTime", LocalDateTime.class))
                .recordedEndTime(row.get("recordedEndTime", LocalDateTime.class))
                .durationInMins(row.get("durationInMins", Integer.class))
                .estDurationInMins(row.get("estDurationInMins", Integer.class))
                .quantity(row.get("quantity", Integer.class))
                .timeSheetId(row.get("timeSheetId", Long.class))
                .taskEstStartTime(row.get("taskEstStartTime", String.class))
                .taskEstCompletionTime(row.get("taskEstCompletionTime", String.class))
                .projectEstStartTime(row.get("projectEstStartTime", String.class))
                .projectEstCompletionTime(row.get("projectEstCompletionTime", String.class))
                .taskEstDurationMins(row.get("taskEstDurationMins", Long.class))
                .projectEstHours(row.get("projectEstHours", Integer.class))
                .stage(row.get("stage", Integer.class))
                .build();
    }
}
