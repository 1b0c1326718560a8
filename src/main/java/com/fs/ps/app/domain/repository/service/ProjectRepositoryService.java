package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.repository.reactive.IProjectCurdRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

@Component
public class ProjectRepositoryService extends BaseRepositoryService {
    @Autowired
    private IProjectCurdRepository projectCurdRepository;

    public Mono<ProjectModel> save(ProjectModel projectModel) {
        return projectCurdRepository.save(projectModel);
    }

    public Mono<ProjectModel> findById(Long projectId) {
        return projectCurdRepository.findById(projectId);
    }

    public Mono<Void> removeById(Long projectId) {
        return projectCurdRepository.removeById(projectId);
    }
}
