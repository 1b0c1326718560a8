/*
 * Holds a stored schedule row: the item it targets, its last and next run times, its cron
 * expression, mail recipients and subject, and a JSON payload whose shape depends on scheduleType.
 * The nested classes ItemRecurringInfo and AutoReportInfo give that payload's two shapes. Each
 * enum turns text into a constant through the shared Mapper helper. Lombok generates the
 * accessors, a parent-aware toString and a builder that toBuilder can start from an existing
 * instance.
 */
package com.fs.ps.app.domain.model;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Column;
import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table(TableNameMapping.TableSchedulingModel.TABLE_NAME)
public class ScheduleModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableSchedulingModel.name)
    private String name;

    @Column(TableNameMapping.TableSchedulingModel.itemId)
    private Long itemId;

    @Column(TableNameMapping.TableSchedulingModel.nextRun)
    private Timestamp nextRun;

    @Column(TableNameMapping.TableSchedulingModel.lastRun)
    private Timestamp lastRun;

    @Column(TableNameMapping.TableSchedulingModel.cronExpression)
    private String cronExpression;

    @Column(TableNameMapping.TableSchedulingModel.cronString)
    private String cronString;

    @Column(TableNameMapping.TableSchedulingModel.scheduleType)
    private ScheduleType scheduleType;

    @Column(TableNameMapping.TableSchedulingModel.endDate)
    private Timestamp endDate;

    @Column(TableNameMapping.TableSchedulingModel.requestedBy)
    private Long requestedBy;

    /**
     * The cc and to recipients are each kept in a single text column, not in a collection, so
     * splitting them into addresses is left to the code that reads them.
     */
    @Column(TableNameMapping.TableSchedulingModel.ccList)
    private String ccList;

    @Column(TableNameMapping.TableSchedulingModel.toList)
    private String toList;

    @Column(TableNameMapping.TableSchedulingModel.subject)
    private String subject;

    @Column(TableNameMapping.TableSchedulingModel.enabled)
    private Boolean enabled;

    // JSON of an ItemRecurringInfo or an AutoReportInfo, as the schedule type says
    @Column(TableNameMapping.TableSchedulingModel.recurringInfoJson)
    private String recurringInfoJson;

    public enum ScheduleType {
        ITEM_RECURRING, AUTO_REPORT;

        /**
         * Passes every constant of this enum to Mapper.valueFromString, which does the lookup;
         * what comes back for unknown or null text depends on that helper.
         */
        public static ScheduleType valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    @Getter
    @Setter
    @ToString
    @NoArgsConstructor
    public static class ItemRecurringInfo implements Serializable {
        private String itemType;
    }

    @Getter
    @Setter
    @ToString
    @NoArgsConstructor
    public static class AutoReportInfo implements Serializable {
        private ReportType reportType;

        /**
         * Lists the reports an AUTO_REPORT schedule can name. Renaming a constant changes the text
         * that valueFromString resolves to it.
         */
        public enum ReportType {
            TIME_SHEET_DUMP,
            UTILIZATION_BY_EMPLOYEE_BY_SKILLS,
            UTILIZATION_BY_EMPLOYEE_BY_PROJECT_CATEGORY,
            EMPLOYEE_SITE_ACTIVITY,
            EMPLOYEE_UTILIZATION,
            WEEKLY_PROJECT_HOURS,
            MY_TIMESHEET_DATA,
            MY_UTILIZATION,
            MY_TIMESHEET_DATA_DUMP,
            WEEKWISE_EMPLOYEE_UTILIZATION_MONTHLY,
            WEEKWISE_EMPLOYEE_UTILIZATION_MONTHLY_ENE,
            WEEKLY_PO_ESTIMATION,
            PROJECT_15_PERCENTAGE,
            EST_VS_ACTUAL_BY_DELIVERABLES,
            PROJECT_COMPLETION,
            RESOURCE_ALLOCATION;

            public static ReportType valueFromString(String value) {
                return Mapper.valueFromString(values(), value);
            }
        }
    }
}
