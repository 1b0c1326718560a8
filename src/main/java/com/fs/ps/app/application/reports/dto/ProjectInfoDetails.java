/*
 * Holds one project's details for reports as a serializable value object, with public getters and
 * setters for every field and a self-typed builder for construction. builder() starts a builder
 * whose fields are all null, while toBuilder() copies every field of an existing object into a new
 * builder so a caller can change a few values and build a modified copy. build() hands the builder
 * to the protected constructor, which copies each builder field into the object field of the same
 * name without checks. The client-name list moves by reference at each step, so an object, its
 * builder and any toBuilder copy share one list instance.
 */
package com.fs.ps.app.application.reports.dto;

import com.fs.ps.app.domain.model.project.BaseProjectModel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * The string form lists every field, including the client-name list's own string form, and masks
 * none of them.
 */
@ToString
public class ProjectInfoDetails implements Serializable {
    /**
     * The three timestamps are LocalDateTime values with no zone or offset, so their meaning
     * depends on the zone the caller used when creating them.
     */
    @Setter
    private LocalDateTime projectStartTime;
    @Setter
    private LocalDateTime lastModifiedTime;
    @Setter
    private LocalDateTime projectCompletionTime;

    @Setter
    @Getter
    private String projectCode;
    @Setter
    @Getter
    private Long projectId;
    @Setter
    @Getter
    private String projectNumber;
    /**
     * A boxed Integer, so it is null when never set; code that unboxes it must check for null
     * first.
     */
    @Setter
    @Getter
    private Integer projectDurationHrs;
    @Setter
    @Getter
    private String projectName;
    @Setter
    @Getter
    private BaseProjectModel.Status projectStatus;
    @Setter
    @Getter
    private BaseProjectModel.Type projectType;
    @Setter
    @Getter
    private String projectCategory;
    @Setter
    @Getter
    private String projectAccountName;
    @Setter
    @Getter
    private String projectTeamName;
    /**
     * Stored as given and not copied, so null and an empty list stay distinct and later changes to
     * the caller's list show through.
     */
    @Setter
    @Getter
    private List<String> projectClientNames;
    @Setter
    @Getter
    private Long projectLead;
    @Setter
    @Getter
    private String proposalNumber;
    @Setter
    @Getter
    private String purchaseOrderNumber;
    @Setter
    @Getter
    private String location;
    @Setter
    @Getter
    private String clientPartner;
    @Setter
    @Getter
    private Integer deliveryLead;
    @Setter
    @Getter
    private String deliveryLeadName;
    @Setter
    @Getter
    private String userGroupName;
    @Setter
    @Getter
    private String productName;
    @Setter
    @Getter
    private String capexOpex;
    @Setter
    @Getter
    private String completedBy;
    @Setter
    @Getter
    private String closedBy;

    /**
     * The three timestamp fields are read and written through the explicit methods here, which
     * just return or store the field with no conversion.
     */
    public LocalDateTime getProjectStartTime() {
        return projectStartTime;
    }

    public LocalDateTime getLastModifiedTime() {
        return lastModifiedTime;
    }

    public LocalDateTime getProjectCompletionTime() {
        return projectCompletionTime;
    }

    public void setProjectStartTime(LocalDateTime projectStartTime) {
        this.projectStartTime = projectStartTime;
    }

    public void setLastModifiedTime(LocalDateTime lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setProjectCompletionTime(LocalDateTime projectCompletionTime) {
        this.projectCompletionTime = projectCompletionTime;
    }

    /**
     * Protected, so instances come only from build() or a subclass builder; every field is copied
     * as is, so anything left unset on the builder stays null and nothing is validated.
     */
    protected ProjectInfoDetails(ProjectInfoDetailsBuilder<?, ?> builder) {
        this.projectStartTime = builder.projectStartTime;
        this.lastModifiedTime = builder.lastModifiedTime;
        this.projectCompletionTime = builder.projectCompletionTime;
        this.projectCode = builder.projectCode;
        this.projectId = builder.projectId;
        this.projectNumber = builder.projectNumber;
        this.projectDurationHrs = builder.projectDurationHrs;
        this.projectName = builder.projectName;
        this.projectStatus = builder.projectStatus;
        this.projectType = builder.projectType;
        this.projectCategory = builder.projectCategory;
        this.projectAccountName = builder.projectAccountName;
        this.projectTeamName = builder.projectTeamName;
        this.projectClientNames = builder.projectClientNames;
        this.projectLead = builder.projectLead;
        this.proposalNumber = builder.proposalNumber;
        this.purchaseOrderNumber = builder.purchaseOrderNumber;
        this.location = builder.location;
        this.clientPartner = builder.clientPartner;
        this.deliveryLead = builder.deliveryLead;
        this.deliveryLeadName = builder.deliveryLeadName;
        this.userGroupName = builder.userGroupName;
        this.productName = builder.productName;
        this.capexOpex = builder.capexOpex;
        this.completedBy = builder.completedBy;
        this.closedBy = builder.closedBy;
    }

    /**
     * Each call returns a new, independent builder; its setters return that same builder, so calls
     * chain until build().
     */
    public static ProjectInfoDetailsBuilder<?, ?> builder() {
        return new ProjectInfoDetailsBuilderImpl();
    }

    /**
     * Example: details.toBuilder().projectName("X").build() gives a new object matching details in
     * every field but projectName, and details itself is left unchanged apart from the shared
     * client list.
     */
    public ProjectInfoDetailsBuilder<?, ?> toBuilder() {
        return new ProjectInfoDetailsBuilderImpl().$fillValuesFrom(this);
    }

    /**
     * C is the type build() returns and B the concrete builder type, so setter chains keep the
     * subclass type and a subclass of ProjectInfoDetails can add its own fields and setters on top
     * of these.
     */
    public static abstract class ProjectInfoDetailsBuilder<C extends ProjectInfoDetails, B extends ProjectInfoDetailsBuilder<C, B>> {
        private LocalDateTime projectStartTime;
        private LocalDateTime lastModifiedTime;
        private LocalDateTime projectCompletionTime;
        private String projectCode;
        private Long projectId;
        private String projectNumber;
        private Integer projectDurationHrs;
        private String projectName;
        private BaseProjectModel.Status projectStatus;
        private BaseProjectModel.Type projectType;
        private String projectCategory;
        private String projectAccountName;
        private String projectTeamName;
        private List<String> projectClientNames;
        private Long projectLead;
        private String proposalNumber;
        private String purchaseOrderNumber;
        private String location;
        private String clientPartner;
        private Integer deliveryLead;
        private String deliveryLeadName;
        private String userGroupName;
        private String productName;
        private String capexOpex;
        private String completedBy;
        private String closedBy;

        /**
         * Loads every field of instance into this builder and returns self() so toBuilder() can
         * chain on the result.
         */
        protected B $fillValuesFrom(C instance) {
            ProjectInfoDetailsBuilder.$fillValuesFromInstanceIntoBuilder(instance, this);
            return self();
        }

        /**
         * Static and typed on the base classes so it serves any C; it reads the instance fields
         * directly and passes each through the matching setter, so a new field needs a builder
         * field, a setter, a constructor line and a line here, or toBuilder() would drop it.
         */
        private static void $fillValuesFromInstanceIntoBuilder(ProjectInfoDetails instance, ProjectInfoDetailsBuilder<?, ?> builder) {
            builder.projectStartTime(instance.projectStartTime);
            builder.lastModifiedTime(instance.lastModifiedTime);
            builder.projectCompletionTime(instance.projectCompletionTime);
            builder.projectCode(instance.projectCode);
            builder.projectId(instance.projectId);
            builder.projectNumber(instance.projectNumber);
            builder.projectDurationHrs(instance.projectDurationHrs);
            builder.projectName(instance.projectName);
            builder.projectStatus(instance.projectStatus);
            builder.projectType(instance.projectType);
            builder.projectCategory(instance.projectCategory);
            builder.projectAccountName(instance.projectAccountName);
            builder.projectTeamName(instance.projectTeamName);
            builder.projectClientNames(instance.projectClientNames);
            builder.projectLead(instance.projectLead);
            builder.proposalNumber(instance.proposalNumber);
            builder.purchaseOrderNumber(instance.purchaseOrderNumber);
            builder.location(instance.location);
            builder.clientPartner(instance.clientPartner);
            builder.deliveryLead(instance.deliveryLead);
            builder.deliveryLeadName(instance.deliveryLeadName);
            builder.userGroupName(instance.userGroupName);
            builder.productName(instance.productName);
            builder.capexOpex(instance.capexOpex);
            builder.completedBy(instance.completedBy);
            builder.closedBy(instance.closedBy);
        }

        /**
         * Each setter stores its argument as given, null included, and returns self() rather than
         * this so the return type stays B for chaining.
         */
        public B projectStartTime(LocalDateTime projectStartTime) {
            this.projectStartTime = projectStartTime;
            return self();
        }

        public B lastModifiedTime(LocalDateTime lastModifiedTime) {
            this.lastModifiedTime = lastModifiedTime;
            return self();
        }

        public B projectCompletionTime(LocalDateTime projectCompletionTime) {
            this.projectCompletionTime = projectCompletionTime;
            return self();
        }

        public B projectCode(String projectCode) {
            this.projectCode = projectCode;
            return self();
        }

        public B projectId(Long projectId) {
            this.projectId = projectId;
            return self();
        }

        public B projectNumber(String projectNumber) {
            this.projectNumber = projectNumber;
            return self();
        }

        public B projectDurationHrs(Integer projectDurationHrs) {
            this.projectDurationHrs = projectDurationHrs;
            return self();
        }

        public B projectName(String projectName) {
            this.projectName = projectName;
            return self();
        }

        public B projectStatus(BaseProjectModel.Status projectStatus) {
            this.projectStatus = projectStatus;
            return self();
        }

        public B projectType(BaseProjectModel.Type projectType) {
            this.projectType = projectType;
            return self();
        }

        public B projectCategory(String projectCategory) {
            this.projectCategory = projectCategory;
            return self();
        }

        public B projectAccountName(String projectAccountName) {
            this.projectAccountName = projectAccountName;
            return self();
        }

        public B projectTeamName(String projectTeamName) {
            this.projectTeamName = projectTeamName;
            return self();
        }

        /**
         * Keeps the caller's reference, so objects built afterwards share this list with the
         * caller.
         */
        public B projectClientNames(List<String> projectClientNames) {
            this.projectClientNames = projectClientNames;
            return self();
        }

        public B projectLead(Long projectLead) {
            this.projectLead = projectLead;
            return self();
        }

        public B proposalNumber(String proposalNumber) {
            this.proposalNumber = proposalNumber;
            return self();
        }

        public B purchaseOrderNumber(String purchaseOrderNumber) {
            this.purchaseOrderNumber = purchaseOrderNumber;
            return self();
        }

        public B location(String location) {
            this.location = location;
            return self();
        }

        public B clientPartner(String clientPartner) {
            this.clientPartner = clientPartner;
            return self();
        }

        public B deliveryLead(Integer deliveryLead) {
            this.deliveryLead = deliveryLead;
            return self();
        }

        public B deliveryLeadName(String deliveryLeadName) {
            this.deliveryLeadName = deliveryLeadName;
            return self();
        }

        public B userGroupName(String userGroupName) {
            this.userGroupName = userGroupName;
            return self();
        }

        public B productName(String productName) {
            this.productName = productName;
            return self();
        }

        public B capexOpex(String capexOpex) {
            this.capexOpex = capexOpex;
            return self();
        }

        public B completedBy(String completedBy) {
            this.completedBy = completedBy;
            return self();
        }

        public B closedBy(String closedBy) {
            this.closedBy = closedBy;
            return self();
        }

        /**
         * Subclasses must return this; returning any other builder would make chained setter calls
         * write to a different builder than the one later built.
         */
        protected abstract B self();

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * build several objects that share the client-name list.
         */
        public abstract C build();

        /**
         * Lists every builder field in declaration order, showing unset fields as "null".
         */
        public String toString() {
            return "ProjectInfoDetails.ProjectInfoDetailsBuilder(projectStartTime=" + this.projectStartTime + ", lastModifiedTime=" + this.lastModifiedTime + ", projectCompletionTime=" + this.projectCompletionTime + ", projectCode=" + this.projectCode + ", projectId=" + this.projectId + ", projectNumber=" + this.projectNumber + ", projectDurationHrs=" + this.projectDurationHrs + ", projectName=" + this.projectName + ", projectStatus=" + this.projectStatus + ", projectType=" + this.projectType + ", projectCategory=" + this.projectCategory + ", projectAccountName=" + this.projectAccountName + ", projectTeamName=" + this.projectTeamName + ", projectClientNames=" + this.projectClientNames + ", projectLead=" + this.projectLead + ", proposalNumber=" + this.proposalNumber + ", purchaseOrderNumber=" + this.purchaseOrderNumber + ", location=" + this.location + ", clientPartner=" + this.clientPartner + ", deliveryLead=" + this.deliveryLead + ", deliveryLeadName=" + this.deliveryLeadName + ", userGroupName=" + this.userGroupName + ", productName=" + this.productName + ", capexOpex=" + this.capexOpex + ", completedBy=" + this.completedBy + ", closedBy=" + this.closedBy + ")";
        }
    }

    /**
     * Private and final, so builder() and toBuilder() are the only way to get a builder for the
     * base class; it fixes C to ProjectInfoDetails and B to itself.
     */
    private static final class ProjectInfoDetailsBuilderImpl extends ProjectInfoDetails.ProjectInfoDetailsBuilder<ProjectInfoDetails, ProjectInfoDetails.ProjectInfoDetailsBuilderImpl> {
        private ProjectInfoDetailsBuilderImpl() {
        }

        /**
         * Returns this, which keeps every chained setter call on the same builder instance.
         */
        protected ProjectInfoDetails.ProjectInfoDetailsBuilderImpl self() {
            return this;
        }

        /**
         * Delegates all copying to the protected constructor, so the builder stays usable after
         * build() and can build again.
         */
        public ProjectInfoDetails build() {
            return new ProjectInfoDetails(this);
        }
    }
}
