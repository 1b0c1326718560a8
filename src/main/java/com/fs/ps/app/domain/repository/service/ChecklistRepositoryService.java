package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.ChecklistModel;
import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.model.project.TaskActivityModel;
import com.fs.ps.app.domain.model.project.TaskModel;
import com.fs.ps.app.domain.repository.reactive.IChecklistCurdRepository;
import com.fs.ps.app.domain.repository.reactive.IProjectCurdRepository;
import com.fs.ps.app.domain.repository.reactive.ITaskActivityCurdRepository;
import com.fs.ps.app.domain.repository.reactive.ITaskCurdRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class ChecklistRepositoryService extends BaseRepositoryService {
    @Autowired
    private IChecklistCurdRepository checklistCurdRepository;

    @Autowired
    private IProjectCurdRepository projectCurdRepository;

    @Autowired
    private ITaskCurdRepository taskCurdRepository;

    @Autowired
    private ITaskActivityCurdRepository taskActivityCurdRepository;

    public Mono<ChecklistModel> save(ChecklistModel checklistModel) {
        return checklistCurdRepository.save(checklistModel);
    }

    public Mono<ChecklistModel> findById(Long checklistId) {
        return Mono.justOrEmpty(checklistId).flatMap(checklistCurdRepository::findById);
    }

    public Mono<Void> removeById(Long checklistId) {
        return checklistCurdRepository.removeById(checklistId);
    }

    public Flux<ChecklistModel> list(String type, Long userTeamId) {
        return checklistCurdRepository.findByTypeAndUserTeamId(type, userTeamId);
    }

    public Mono<ProjectModel> findProjectById(Long projectId) {
        return projectCurdRepository.findById(projectId);
    }

    public Mono<ProjectModel> save(ProjectModel projectModel) {
        return projectCurdRepository.save(projectModel);
    }

    public Mono<TaskModel> findTaskById(Long taskId) {
        return taskCurdRepository.findById(taskId);
    }

    public Mono<TaskModel> save(TaskModel taskModel) {
        return taskCurdRepository.save(taskModel);
    }

    public Mono<TaskActivityModel> findTaskActivityById(Long taskActivityId) {
        return taskActivityCurdRepository.findById(taskActivityId);
    }

    public Mono<TaskActivityModel> save(TaskActivityModel taskActivityModel) {
        return taskActivityCurdRepository.save(taskActivityModel);
    }
}
