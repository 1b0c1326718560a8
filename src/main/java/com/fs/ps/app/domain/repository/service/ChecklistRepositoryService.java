/*
 * Serves checklist records and also loads and saves projects, tasks and task activities through
 * their own repositories, with each method a single repository call. The four save overloads are
 * selected by the static type of the argument.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.ChecklistModel;
import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.model.project.TaskActivityModel;
import com.fs.ps.app.domain.model.project.TaskModel;
import com.fs.ps.app.domain.repository.reactive.IChecklistCrudRepository;
import com.fs.ps.app.domain.repository.reactive.IProjectCrudRepository;
import com.fs.ps.app.domain.repository.reactive.ITaskActivityCrudRepository;
import com.fs.ps.app.domain.repository.reactive.ITaskCrudRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class ChecklistRepositoryService extends BaseRepositoryService {
    @Autowired
    private IChecklistCrudRepository checklistCrudRepository;

    @Autowired
    private IProjectCrudRepository projectCrudRepository;

    @Autowired
    private ITaskCrudRepository taskCrudRepository;

    @Autowired
    private ITaskActivityCrudRepository taskActivityCrudRepository;

    public Mono<ChecklistModel> save(ChecklistModel checklistModel) {
        return checklistCrudRepository.save(checklistModel);
    }

    public Mono<ChecklistModel> findById(Long checklistId) {
        // A null id yields an empty Mono without a repository call.
        return Mono.justOrEmpty(checklistId).flatMap(checklistCrudRepository::findById);
    }

    public Mono<Void> removeById(Long checklistId) {
        // No null check here, unlike findById; the id goes straight to the removal query.
        return checklistCrudRepository.removeById(checklistId);
    }

    public Flux<ChecklistModel> list(String type, Long userTeamId) {
        // Returns the team's own checklists plus those whose comma-separated team columns contain
        // the id, leaving out deleted ones.
        return checklistCrudRepository.findByTypeAndUserTeamId(type, userTeamId);
    }

    public Mono<ProjectModel> findProjectById(Long projectId) {
        // Passes the id through unchanged; there is no justOrEmpty guard as in findById.
        return projectCrudRepository.findById(projectId);
    }

    public Mono<ProjectModel> save(ProjectModel projectModel) {
        return projectCrudRepository.save(projectModel);
    }

    public Mono<TaskModel> findTaskById(Long taskId) {
        // Same direct delegation as findProjectById, with no null guard on the id.
        return taskCrudRepository.findById(taskId);
    }

    public Mono<TaskModel> save(TaskModel taskModel) {
        return taskCrudRepository.save(taskModel);
    }

    public Mono<TaskActivityModel> findTaskActivityById(Long taskActivityId) {
        // Same direct delegation as findTaskById, with no null guard on the id.
        return taskActivityCrudRepository.findById(taskActivityId);
    }

    public Mono<TaskActivityModel> save(TaskActivityModel taskActivityModel) {
        return taskActivityCrudRepository.save(taskActivityModel);
    }
}
