/*
 * Runs the repository's task list query against a real database. Rows are inserted with plain SQL,
 * then getTaskList is called for one project and employee 3, and the single returned row's name,
 * billable total and completed count are checked.
 */
package com.fs.ps.app.domain;

import com.fs.ps.app.IntegrationTest;
import com.fs.ps.app.domain.model.project.TaskModel.TaskInfoProjectActivitySummaryInfo;
import com.fs.ps.app.domain.repository.reactive.ProjectTaskActivitiesRepository;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

class ProjectTaskListTest extends IntegrationTest {

    @Autowired
    private ProjectTaskActivitiesRepository projectTaskActivitiesRepository;

    @Test
    void listsTheEmployeesTasksWithTheirBillableMinutesAndCompletedActivitiesLeavingDeletedOnesOut() {
        Long projectId = insert("insert into fs_project_model (name) values ('Brand tracker')");
        Long taskId = insert("insert into fs_task_model (name, project_id, task_owner) values ('Fieldwork', " + projectId + ", 3)");
        // A second task owned by employee 4; the employee list passed to the query must keep it
        // out of the result.
        insert("insert into fs_task_model (name, project_id, task_owner) values ('Other', " + projectId + ", 4)");
        // Activity template for the Fieldwork task: status, minutes and deleted flag are filled in
        // per row by String.format.
        String activity = "insert into fs_task_activity_model (task_id, employee_id, task_activity_type, status, duration_mins, recorded_end_time, deleted) values ("
                + taskId + ", 3, 'BILLABLE', '%s', %d, '2026-03-02 11:00:00', %d)";
        insert(String.format(activity, "COMPLETED", 60, 0));
        insert(String.format(activity, "INPROGRESS", 30, 0));
        // Deleted row: its 500 minutes and COMPLETED status must not count.
        insert(String.format(activity, "COMPLETED", 500, 1));

        // Expected 90 is 60 + 30, the minutes of both live rows whatever their status. The
        // completed count of 1 comes only from the first row, because the second is INPROGRESS and
        // the third is deleted.
        assertThat(projectTaskActivitiesRepository.getTaskList(projectId, null, List.of(3L)).collectList().block())
                .extracting(TaskInfoProjectActivitySummaryInfo::getName, TaskInfoProjectActivitySummaryInfo::getBillableHours,
                        TaskInfoProjectActivitySummaryInfo::getCompletedTaskActivityCount)
                .containsExactly(tuple("Fieldwork", 90L, 1L));
    }
}
