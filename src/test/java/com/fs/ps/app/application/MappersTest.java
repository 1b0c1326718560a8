/*
 * Calls the mappers directly, without Spring, on models and DTOs built by hand, and checks the
 * shapes they produce. The cases cover the account tree, monthly skill estimates, timesheets to
 * activities and back, and won opportunities to purchase orders. Mappers that need JSON support
 * get a single shared JsonUtils whose ObjectMapper is set by reflection. The opportunity test
 * reuses that same instance to parse the mapper's JSON output.
 */
package com.fs.ps.app.application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fs.ps.app.application.services.dto.TimeSheetInfo;
import com.fs.ps.app.application.services.dto.TimeSheetInfo.TimeSheetTaskInfo;
import com.fs.ps.app.application.services.dto.TimeSheetInfo.WorkItemTimeEntry;
import com.fs.ps.app.application.services.mapper.AccountsMapper;
import com.fs.ps.app.application.services.mapper.BaseProjectMapper;
import com.fs.ps.app.application.services.mapper.ProjectMapper;
import com.fs.ps.app.application.services.mapper.PurchaseOrderMapper;
import com.fs.ps.app.application.services.mapper.TaskActivityMapper;
import com.fs.ps.app.application.services.response.employee.TimeSheetResponse;
import com.fs.ps.app.application.services.response.project.AccountsResponse;
import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.model.project.ProjectModel.ProjectEstimateInfo;
import com.fs.ps.app.domain.model.project.PurchaseOrderModel;
import com.fs.ps.app.domain.model.project.TaskActivityModel;
import com.fs.ps.app.domain.model.project.TaskActivityModel.TaskActivityTaskProjectInfo;
import com.fs.ps.app.domain.model.project.TaskActivityModel.TaskActivityType;
import com.fs.ps.app.domain.model.project.TaskActivityModel.TaskType;
import com.fs.ps.app.domain.repository.utils.JsonUtils;
import com.fs.ps.app.sf.rest.response.OpportunityResponse;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import static com.fs.ps.app.domain.model.AccountsModel.AccountType.ACCOUNT;
import static com.fs.ps.app.domain.model.AccountsModel.AccountType.CLIENT;
import static com.fs.ps.app.domain.model.AccountsModel.AccountType.TEAM;
import static com.fs.ps.app.domain.model.project.ProjectModel.ProjectEstimateInfo.EstimateType.SKILL;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;

class MappersTest {

    /**
     * One instance, shared by withJson and by the final test, which uses it to parse
     * serviceLineEstimate.
     */
    private final JsonUtils jsonUtils = new JsonUtils();

    // The project mappers have a JsonUtils field of their own and one in BaseProjectMapper.
    private <T extends BaseProjectMapper> T withJson(T mapper) {
        // Without Spring nothing injects the ObjectMapper, so a plain one is set on the field by
        // reflection.
        ReflectionTestUtils.setField(jsonUtils, "objectMapper", new ObjectMapper());
        ReflectionTestUtils.setField(mapper, "jsonUtils", jsonUtils);
        // The name-only call above finds the subclass's field first, so this call names
        // BaseProjectMapper to reach the field that the subclass hides.
        ReflectionTestUtils.setField(mapper, BaseProjectMapper.class, "jsonUtils", jsonUtils, null);
        return mapper;
    }

    private static AccountsModel account(long id, AccountsModel.AccountType type, String parentItems) {
        return AccountsModel.builder().id(id).type(type).parentItems(parentItems).build();
    }

    @Test
    void accountsBecomeATreeAndOrphansAreDropped() {
        // Account 4 points at parent "99", which is not in the list, so it is dropped. The TEAM 2
        // and CLIENT 3 nest under ACCOUNT 1 as teams and clients.
        List<AccountsResponse> tree = new AccountsMapper().map(List.of(account(1, ACCOUNT, null), account(2, TEAM, "1"),
                account(3, CLIENT, "1"), account(4, CLIENT, "99")));

        assertThat(tree).extracting(AccountsResponse::getId).containsExactly(1L);
        assertThat(tree.get(0).getTeams()).extracting(AccountsResponse::getId).containsExactly(2L);
        assertThat(tree.get(0).getClients()).extracting(AccountsResponse::getId).containsExactly(3L);
    }

    @Test
    void projectEstimatesMapToAndFromTheMonthlySkillSplit() {
        ProjectEstimateInfo.TeamEstimate teamEstimate = new ProjectEstimateInfo.TeamEstimate();
        // Nesting is month, then estimate type, then skill, then a map holding "estimate" and/or
        // "estimateAutomation" hours.
        teamEstimate.setEstimates(Map.of("Jan 2026", Map.of(SKILL,
                Map.of("Coding", Map.of("estimate", 10.0), "Design", Map.of("estimateAutomation", 3.0), "Review", Map.of("estimate", 2.0, "estimateAutomation", 1.0)))));
        ProjectEstimateInfo estimate = new ProjectEstimateInfo();
        estimate.setTeamEstimate(Map.of("7", teamEstimate));

        // The team is looked up under the key "7" built from 7L. An "estimate" value keeps the
        // skill name and an "estimateAutomation" value gets a "WT-" prefix. Review has both, so it
        // becomes one map with two entries.
        assertThat(ProjectMapper.getProjectEstimatedHours(SKILL, 7L, estimate).get("Jan 2026"))
                .containsExactlyInAnyOrder(Map.of("Coding", 10.0), Map.of("WT-Design", 3.0), Map.of("Review", 2.0, "WT-Review", 1.0));

        // Older format: the month key uses an underscore, "Jan_2026", and holds a list of
        // skill-to-hours maps, with "WT-" marking automation hours.
        ProjectModel oldProject = ProjectModel.builder().userTeamId(7L)
                .hoursUserSkillMonthlySplitJson("{\"Jan_2026\":[{\"Coding\":10.0,\"WT-Coding\":2.0}]}").build();
        // The mapper is expected to rebuild the new structure: the month becomes "Jan 2026",
        // WT-Coding becomes Coding's estimateAutomation, and the result sits under team "7" taken
        // from userTeamId.
        assertThat(withJson(new ProjectMapper()).map(oldProject).getProjectEstimate().getTeamEstimate().get("7")
                .getEstimates().get("Jan 2026").get(SKILL))
                .isEqualTo(Map.of("Coding", Map.of("estimate", 10.0, "estimateAutomation", 2.0)));
    }

    @Test
    void timesheetEntriesBecomeActivitiesAndActivitiesATimesheet() {
        // Three entries: 2 March starting 9:30 for 90 minutes, 3 March with zero minutes, and 4
        // March marked as not new.
        TimeSheetTaskInfo projectTask = TimeSheetTaskInfo.builder().taskId(11L).employeeId(3L).timeEntry(Map.of(
                "2026-Mar-02", entry(null, "9:30", 90, true), "2026-Mar-03", entry(null, null, 0, true),
                "2026-Mar-04", entry(null, null, 60, false))).build();
        // The leave entry carries an existing work item id of 44 and no start time.
        TimeSheetTaskInfo leaveTask = TimeSheetTaskInfo.builder().employeeId(3L)
                .timeEntry(Map.of("2026-Mar-05", entry(44L, null, 480, true))).build();
        TimeSheetInfo timeSheet = TimeSheetInfo.builder()
                .project(Map.of("5", TimeSheetInfo.TimeSheetProjectInfo.builder().tasks(List.of(projectTask)).build()))
                .nonProject(Map.of("Leave", TimeSheetInfo.TimeSheetNonProjectInfo.builder().tasks(List.of(leaveTask)).build()))
                .build();

        // Only two activities come out, so the zero-minute entry and the not-new entry produce
        // nothing. The 2 March entry runs 09:30 + 90 min = 11:00. The leave entry has no start
        // time and starts at 08:00, so 480 minutes end at 16:00. Project entries map to BILLABLE,
        // and leave keeps id 44 and maps to NON_BILLABLE.
        assertThat(new TaskActivityMapper().map(timeSheet, 3L, LocalDateTime.of(2026, 3, 2, 0, 0)))
                .extracting(TaskActivityModel::getId, TaskActivityModel::getTaskType, TaskActivityModel::getTaskActivityType,
                        TaskActivityModel::getDurationInMins, TaskActivityModel::getActualStartTime, TaskActivityModel::getActualEndTime)
                .containsExactly(
                        tuple(null, TaskType.PROJECT, TaskActivityType.BILLABLE, 90,
                                Timestamp.valueOf("2026-03-02 09:30:00"), Timestamp.valueOf("2026-03-02 11:00:00")),
                        tuple(44L, TaskType.LEAVE, TaskActivityType.NON_BILLABLE, 480,
                                Timestamp.valueOf("2026-03-05 08:00:00"), Timestamp.valueOf("2026-03-05 16:00:00")));

        // All four share task 11 and project 5; 21 and 23 both fall on 2 March, 22 on 3 March, and
        // leave 24 on 5 March.
        TimeSheetResponse response = new TaskActivityMapper().mapTimesheet(List.of(activity(21L, "PROJECT", 2),
                activity(22L, "PROJECT", 3), activity(23L, "PROJECT", 2), activity(24L, "LEAVE", 5)));

        List<TimeSheetTaskInfo> projectTasks = response.getProject().get("5").getTasks();
        // Activities 21 and 22 fill the first task's 2 and 3 March. Activity 23 lands on a day
        // that row already holds, so it opens a second row for the same task.
        assertThat(projectTasks.get(0).getTimeEntry()).containsOnlyKeys("2026-Mar-02", "2026-Mar-03");
        assertThat(projectTasks.get(1).getTimeEntry().get("2026-Mar-02").getWorkItemId()).isEqualTo(23L);
        // The leave is grouped under "Leave", taken from its taskActCategory, with only its own
        // day.
        assertThat(response.getNonProject().get("Leave").getTasks().get(0).getTimeEntry()).containsOnlyKeys("2026-Mar-05");
    }

    /**
     * Builds one day's timesheet cell; a null id leaves the work item unset.
     */
    private static WorkItemTimeEntry entry(Long id, String start, int mins, boolean isNew) {
        return WorkItemTimeEntry.builder().workItemId(id).workItemStartTime(start).timesheetTimeMins(mins).isNew(isNew).build();
    }

    /**
     * Every activity shares task, employee, project, name and category, and differs only in id,
     * task type and day (09:00 in March 2026).
     */
    private static TaskActivityTaskProjectInfo activity(Long id, String taskType, int day) {
        return TaskActivityTaskProjectInfo.builder().id(id).taskId(11L).employeeId(3L).projectId(5L).name("Coding")
                .taskType(taskType).taskActCategory("Leave").actualStartTime(LocalDateTime.of(2026, 3, day, 9, 0)).build();
    }

    @Test
    void wonOpportunitiesBecomeSalesForcePurchaseOrders() {
        // Two skill records; the second has no hourly rate and no currency.
        OpportunityResponse.Opportunity opportunity = OpportunityResponse.Opportunity.builder().id("006A")
                .projectStartDate("2026-03-01").projectEndDate("2026-04-30")
                .account(OpportunityResponse.Account.builder().name("Acme").build())
                .owner(OpportunityResponse.Owner.builder().name("Jane Roe").build())
                .projectSkillsDetails(OpportunityResponse.ProjectSkillsDetailsR.builder().projectSkills(List.of(
                        OpportunityResponse.ProjectSkillsRecord.builder().serviceLine("Coding").estimatedHours("120")
                                .hourlyFTEPerMonthRate("40").currencyIsoCode("USD").build(),
                        OpportunityResponse.ProjectSkillsRecord.builder().serviceLine("Design").estimatedHours("8").build())).build())
                .build();

        // The team id 7 passed here becomes the order's userTeamId.
        PurchaseOrderModel order = withJson(new PurchaseOrderMapper()).map(List.of(opportunity), 7L).get(0);

        // Date strings become midnight timestamps. The account name is stored as accountName and
        // the owner's name as clientCompanyName.
        assertThat(order).extracting(PurchaseOrderModel::getSalesForceId, PurchaseOrderModel::getSource,
                PurchaseOrderModel::getUserTeamId, PurchaseOrderModel::getEstStartTime, PurchaseOrderModel::getEstCompletionTime,
                PurchaseOrderModel::getAccountName, PurchaseOrderModel::getClientCompanyName)
                .containsExactly("006A", PurchaseOrderModel.Source.SF, 7L, Timestamp.valueOf("2026-03-01 00:00:00"),
                        Timestamp.valueOf("2026-04-30 00:00:00"), "Acme", "Jane Roe");
        // serviceLineEstimate is a JSON string keyed by service line. A missing currency is kept
        // as a null entry instead of being left out.
        assertThat(jsonUtils.convertStringToMapOfMap(order.getServiceLineEstimate()))
                .containsOnlyKeys("Coding", "Design")
                .containsEntry("Coding", Map.of("estHours", "120", "estHourlyRate", "40", "currencyCode", "USD"))
                .hasEntrySatisfying("Design", design -> assertThat(design).containsEntry("estHours", "8").containsEntry("currencyCode", null));
    }
}
