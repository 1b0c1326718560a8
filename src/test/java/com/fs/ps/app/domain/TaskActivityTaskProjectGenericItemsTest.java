/*
 * Checks the generic item query that joins task activities to their task and project. Each result
 * row holds columns from all three tables, and a value is read by column name plus table name. One
 * project, one task, an activity on that task and a leave activity without a task are inserted,
 * then team 7 is queried over March.
 */
package com.fs.ps.app.domain;

import com.fs.ps.app.IntegrationTest;
import com.fs.ps.app.domain.model.GenericRepositoryItemInfo;
import com.fs.ps.app.domain.repository.service.ProjectTaskRepositoryService;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

class TaskActivityTaskProjectGenericItemsTest extends IntegrationTest {

    /**
     * Tables in activity, task, project order; each assertion below reads one column from each
     * table in this order.
     */
    private static final List<String> TABLES = List.of("fs_task_activity_model", "fs_task_model", "fs_project_model");

    @Autowired
    private ProjectTaskRepositoryService projectTaskRepositoryService;

    @Test
    void readsTheSameNamedColumnsOfActivityTaskAndProjectApart() {
        Long projectId = insert("insert into fs_project_model (name) values ('Brand tracker')");
        Long taskId = insert("insert into fs_task_model (name, project_id) values ('Fieldwork', " + projectId + ")");
        Long activityId = insert("insert into fs_task_activity_model (name, task_id, employee_id, user_team_id, type, actual_start_time, "
                + "actual_end_time) values ('Coding', " + taskId + ", 3, 7, 'PROJECT', '2026-03-02 09:30:00', '2026-03-02 11:00:00')");
        // Leave entry with no task_id, so it has no task or project to join to.
        Long leaveId = insert("insert into fs_task_activity_model (name, employee_id, user_team_id, type, actual_start_time, "
                + "actual_end_time) values ('Leave', 3, 7, 'LEAVE', '2026-03-03 08:00:00', '2026-03-03 16:00:00')");

        // Team 7, the null second argument, and 1 to 31 March, a window that holds both
        // activities.
        List<GenericRepositoryItemInfo> items = projectTaskRepositoryService.getTaskActivityTaskProjectGenericItems(List.of(7L), null,
                LocalDateTime.of(2026, 3, 1, 0, 0), LocalDateTime.of(2026, 3, 31, 0, 0)).collectList().block();
        // Sorting by activity id keeps the index lookups below from depending on the query's row
        // order; the project activity is expected at index 0.
        items.sort(Comparator.comparing(item -> item.getLongPropertyValue("id", "fs_task_activity_model")));

        GenericRepositoryItemInfo activity = items.get(0);
        // The same column name "id" gives a different value for each table named.
        assertThat(TABLES).extracting(table -> activity.getLongPropertyValue("id", table)).containsExactly(activityId, taskId, projectId);
        assertThat(TABLES).extracting(table -> activity.getPropertyValue("name", table)).containsExactly("Coding", "Fieldwork", "Brand tracker");
        assertThat(activity.getLocalDateTimePropertyValue("actual_start_time", TABLES.get(0))).isEqualTo(LocalDateTime.of(2026, 3, 2, 9, 30));
        GenericRepositoryItemInfo leave = items.get(1);
        // Task and project columns read as null for the leave row, so activities without a task
        // are still returned.
        assertThat(TABLES).extracting(table -> leave.getLongPropertyValue("id", table)).containsExactly(leaveId, null, null);
        assertThat(items).hasSize(2);
    }
}
