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
                .id((Long)row.get("id",Long.class))
                .taskActivityEmployeeIds(ModelItemMapper.commaSeparatedToStringList((String)row.get("taskActivityEmployeeIds",String.class)))
                .projectId((Long) mapIfExist(row,rowMetadata,"projectId",Long.class))
                .projectName((String) mapIfExist(row,rowMetadata,"projectName",String.class))
                .purchaseOrderNumber((String) mapIfExist(row,rowMetadata,"purchaseOrderNumber",String.class))
                .projectType((String) mapIfExist(row,rowMetadata,"projectType",String.class))
                .projectSubType((String) mapIfExist(row,rowMetadata,"projectSubType",String.class))
                .projectOwner((Long) mapIfExist(row,rowMetadata,"projectOwner",Long.class))
                .projectCategory((String) mapIfExist(row,rowMetadata,"projectCategory",String.class))
                .projectStatus((String) mapIfExist(row,rowMetadata,"projectStatus",String.class))
                .accountName((String) mapIfExist(row,rowMetadata,"accountName",String.class))
                .teamName((String) mapIfExist(row,rowMetadata,"teamName",String.class))
                .clientNames(ModelItemMapper.commaSeparatedToStringList((String) mapIfExist(row,rowMetadata,"clientNames",String.class)))
                .proposalNumber((String) mapIfExist(row,rowMetadata,"proposalNumber",String.class))
                .clientPartner((String) mapIfExist(row,rowMetadata,"clientPartner",String.class))
                .name((String)row.get("name",String.class))
                .serviceLine((String)row.get("serviceLine",String.class))
                .createdDate((LocalDateTime) row.get("createdDate",LocalDateTime.class))
                .estStartTime((LocalDateTime) row.get("estStartTime",LocalDateTime.class))
                .estCompletionTime((LocalDateTime) row.get("estCompletionTime",LocalDateTime.class))
                .billableHours((Long) row.get("billableHours",Long.class))
                .nonBillableHours((Long) row.get("nonBillableHours",Long.class))
                .actualHours((Long) row.get("actualHours",Long.class))
                .estDurationMins((Long) row.get("estDurationMins",Long.class))
                .completedTaskActivityCount((Long) row.get("completedTaskActivityCount",Long.class))
                .taskActivityTotalCount((Integer) row.get("taskActivityTotalCount",Integer.class))
                .status((String) row.get("status",String.class))
                .active(Mapper.toBoolean((Integer) row.get("active",Integer.class)))
                .userTeamId((Long) row.get("userTeamId",Long.class)).build();
    }
}
