/*
 * Converts between task requests, stored task models and task responses, and builds copies of
 * existing tasks. The one-argument map fills in default values and then calls the two-argument map
 * to copy the request fields onto them. mapBasic and mapTask read a model into responses with
 * different sets of fields, and both finish through the base mapper's map. Lists of restriction
 * IDs and skills are stored on the model as strings through the comma-separated helpers, and
 * mapTask turns them back into lists.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.application.services.request.project.TaskRequest;
import com.fs.ps.app.application.services.response.project.TaskResponse;
import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.project.TaskModel;

import org.springframework.stereotype.Component;

@Component
public class TaskMapper extends BaseMapper {
    /**
     * Seeds a new model with status NEW, active true and deleted false. The two-argument map never
     * sets these three fields, so the defaults survive the request overlay.
     */
    public TaskModel map(final TaskRequest request) {
        return map(request, TaskModel.builder()
            .status(TaskModel.TaskStatus.NEW)
            .active(true)
            .deleted(false)
            .build());
    }

    /**
     * Starts from a copy of base, so any field not listed here keeps its base value, including
     * status, active, deleted and checklistData. Every listed field is overwritten with the
     * request's value, even when that value is null.
     */
    public TaskModel map(final TaskRequest request, final TaskModel base) {
        return base.toBuilder()
            .id(request.getId())
            .projectId(request.getProjectId())
            .name(request.getName())
            .userTeamId(request.getUserTeamId())
            .description(request.getDescription())
            .priority(TaskModel.TaskPriority.valueFromString(request.getPriority()))
            .estStartTime(DateUtils.toTimeStamp(request.getEstStartTime()))
            .estCompletionTime(DateUtils.toTimeStamp(request.getEstCompletionTime()))
            .estDurationMins(request.getEstDurationMins())
            .taskOwner(request.getTaskOwner())
            .taskType(TaskModel.TaskType.valueFromString(request.getTaskType()))
            .serviceLine(request.getServiceLine())
            .taskCategory(request.getTaskCategory())
            .restrictedByUserTeamIds(convertLongListToCommaSeparatedString(request.getRestrictedByUserTeamIds()))
            .restrictedByEmployeeIds(convertLongListToCommaSeparatedString(request.getRestrictedByEmployeeIds()))
            .restrictedByEmployeeSkills(convertListToCommaSeparatedString(request.getRestrictedByEmployeeSkills()))
            .build();
    }

    /**
     * Returns a reduced response with only identity, description and classification fields.
     * Timestamps, audit data, status and restrictions are left unset.
     */
    public TaskResponse mapBasic(final TaskModel model) {
        var taskResponse = TaskResponse.builder()
            .id(model.getId())
            .name(model.getName())
            .description(model.getDescription())
            .taskType(Mapper.toStringVal(model.getTaskType()))
            .serviceLine(model.getServiceLine())
            .taskCategory(model.getTaskCategory())
            .build();
        // The partly built response and the source model go to the inherited map, and its result
        // is what callers receive.
        return super.map(taskResponse, model);
    }

    /**
     * Returns the full response: timestamps become LocalDateTime, enums become strings, and the
     * stored restriction strings become lists again. The deleted and clonedFromId fields are not
     * carried over.
     */
    public TaskResponse mapTask(final TaskModel model) {
        var taskResponse = TaskResponse.builder()
            .id(model.getId())
            .createdDate(DateUtils.toLocalDateTime(model.getCreatedDate()))
            .lastModifiedDate(DateUtils.toLocalDateTime(model.getLastModifiedDate()))
            .createdBy(model.getCreatedBy())
            .modifiedBy(model.getModifiedBy())
            .userTeamId(model.getUserTeamId())
            .projectId(model.getProjectId())
            .name(model.getName())
            .description(model.getDescription())
            .priority(toStringVal(model.getPriority()))
            .estStartTime(DateUtils.toLocalDateTime(model.getEstStartTime()))
            .estCompletionTime(DateUtils.toLocalDateTime(model.getEstCompletionTime()))
            .estDurationMins(model.getEstDurationMins())
            .taskOwner(model.getTaskOwner())
            .taskType(toStringVal(model.getTaskType()))
            .status(toStringVal(model.getStatus()))
            .active(model.getActive())
            .checklistData(model.getChecklistData())
            .serviceLine(model.getServiceLine())
            .taskCategory(model.getTaskCategory())
            .restrictedByUserTeamIds(convertCommaStringToLongList(model.getRestrictedByUserTeamIds()))
            .restrictedByEmployeeIds(convertCommaStringToLongList(model.getRestrictedByEmployeeIds()))
            .restrictedByEmployeeSkills(convertCommaStringToList(model.getRestrictedByEmployeeSkills()))
            .build();
        return super.map(taskResponse, model);
    }

    /**
     * Copies every field of base, records the source ID in clonedFromId and clears id. It moves
     * the schedule to start now while keeping the original length. For example, a task from 09:00
     * to 10:30 spans 90 minutes, so a copy made at 14:00 runs until 15:30. Status returns to NEW,
     * while active and deleted keep the values from base.
     */
    public TaskModel mapForDuplicate(TaskModel base) {
        return base.toBuilder()
            .clonedFromId(base.getId())
            .id(null)
            .estStartTime(DateUtils.getCurrentTimeStamp())
            .estCompletionTime(DateUtils.addMinutesToTimestamp(DateUtils
                .getTimeDifferenceInMinute(base.getEstStartTime(),base.getEstCompletionTime()), DateUtils.getCurrentTimeStamp()))
            .status(TaskModel.TaskStatus.NEW)
            .build();
    }
}
