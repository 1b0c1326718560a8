/*
 * Declares the columns that ProjectModel and PurchaseOrderModel share. It has no @Table, so each
 * field is stored in the table of whichever subclass is saved. Status, type, priority and
 * complexity are typed as nested enums on the entity. The nested BaseProjectInfo carries the same
 * data with those values as text, the timestamps as LocalDateTime, and several text columns as
 * lists or a map. Lombok's SuperBuilder lets each subclass builder set these inherited fields.
 */
package com.fs.ps.app.domain.model.project;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.table.mapping.TableNameMapping;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Column;

@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
public class BaseProjectModel extends BaseRepositoryModel {

    @Column(TableNameMapping.TableBaseProjectModel.completedBy)
    private Long completedBy;

    @Column(TableNameMapping.TableBaseProjectModel.closedBy)
    private Long closedBy;

    @Column(TableNameMapping.TableBaseProjectModel.name)
    private String name;

    @Column(TableNameMapping.TableBaseProjectModel.purchaseOrderNumber)
    private String purchaseOrderNumber;

    /**
     * The summary field is stored in the description column, so queries and column-level code must
     * use description, not summary.
     */
    @Column(TableNameMapping.TableBaseProjectModel.description)
    private String summary;

    @Column(TableNameMapping.TableBaseProjectModel.projectType)
    private String projectType;

    /**
     * Its column name comes from TableProjectModel's constant, not TableBaseProjectModel's. It is
     * the only field in this class that takes its name from there.
     */
    @Column(TableNameMapping.TableProjectModel.type)
    private Type type;

    @Column(TableNameMapping.TableBaseProjectModel.owner)
    private Long owner;

    @Column(TableNameMapping.TableBaseProjectModel.category)
    private String category;

    @Column(TableNameMapping.TableBaseProjectModel.priority)
    private Priority priority;

    @Column(TableNameMapping.TableBaseProjectModel.complexity)
    private Complexity complexity;

    @Column(TableNameMapping.TableBaseProjectModel.estStartTime)
    private Timestamp estStartTime;

    @Column(TableNameMapping.TableBaseProjectModel.estCompletionTime)
    private Timestamp estCompletionTime;

    @Column(TableNameMapping.TableBaseProjectModel.estHours)
    private Integer estHours;

    @Column(TableNameMapping.TableBaseProjectModel.estToolHours)
    private Integer estToolHours;

    @Column(TableNameMapping.TableBaseProjectModel.estCost)
    private Integer estCost;

    @Column(TableNameMapping.TableBaseProjectModel.estHourlyRate)
    private Integer estHourlyRate;

    @Column(TableNameMapping.TableBaseProjectModel.status)
    private Status status;

    /**
     * Held as one text value here, while BaseProjectInfo carries clientNames as a list of strings.
     * tagEmployees and watchers differ between the two in the same way.
     */
    @Column(TableNameMapping.TableBaseProjectModel.clientNames)
    private String clientNames;

    @Column(TableNameMapping.TableBaseProjectModel.accountName)
    private String accountName;

    @Column(TableNameMapping.TableBaseProjectModel.teamName)
    private String teamName;

    @Column(TableNameMapping.TableBaseProjectModel.archived)
    private Boolean archived;

    @Column(TableNameMapping.TableBaseProjectModel.proposalNumber)
    private String proposalNumber;

    @Column(TableNameMapping.TableBaseProjectModel.clientPartner)
    private String clientPartner;

    @Column(TableNameMapping.TableBaseProjectModel.clonedFromId)
    private Long clonedFromId;

    @Column(TableNameMapping.TableBaseProjectModel.tagEmployees)
    private String tagEmployees;

    @Column(TableNameMapping.TableBaseProjectModel.watchers)
    private String watchers;

    /**
     * Plain text on the entity, but a map of maps in BaseProjectInfo.
     */
    @Column(TableNameMapping.TableBaseProjectModel.serviceLineEstimate)
    private String serviceLineEstimate;

    /**
     * These three checklist columns take their names from TableBaseItemModel, the same constants
     * that TaskModel and TaskActivityModel use.
     */
    @Column(TableNameMapping.TableBaseItemModel.checklistStatus)
    private String checklistStatus;

    @Column(TableNameMapping.TableBaseItemModel.checklistData)
    private String checklistData;

    @Column(TableNameMapping.TableBaseItemModel.checklistTemplateForChild)
    private Long checklistTemplateForChild;

    public enum Status {
        NEW, CREATED, INPROGRESS, COMPLETED, CLOSED;

        /**
         * Hands all five status constants to Mapper.valueFromString, and that helper decides the
         * result for unknown text.
         */
        public static Status valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    public enum Type {
        BILLABLE, BILLABLE_DA, NON_BILLABLE;

        public static Type valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    public enum Priority {
        LOW, MEDIUM, HIGH;

        public static Priority valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    /**
     * MEDIUM appears in both Priority and Complexity, but the two are separate enum types, so a
     * value of one cannot be assigned to the other's field.
     */
    public enum Complexity {
        SIMPLE, MEDIUM, COMPLEX;

        public static Complexity valueFromString(String value) {
            return Mapper.valueFromString(values(), value);
        }
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    @SuperBuilder(toBuilder = true)
    @NoArgsConstructor
    public static class BaseProjectInfo extends BaseRepositoryModel.ItemInfo {
        private Long completedBy;
        private Long closedBy;
        private String name;
        private String purchaseOrderNumber;
        private String summary;
        private String projectType;
        private String type;
        private Long owner;
        private String category;
        private String priority;
        private String complexity;
        private LocalDateTime estStartTime;
        private LocalDateTime estCompletionTime;
        private Integer estHours;
        private Integer estToolHours;
        private Integer estCost;
        private Integer estHourlyRate;
        private String status;
        private List<String> clientNames;
        private String accountName;
        private String teamName;
        private String proposalNumber;
        private String clientPartner;
        private Long clonedFromId;
        private Map<String, Map<String, Object>> serviceLineEstimate;
        private String checklistData;
        private List<String> tagEmployees;
        private List<String> watchers;
    }
}
