/*
 * Saves, finds and removes projects by direct delegation to the project repository.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.project.ProjectModel;
import com.fs.ps.app.domain.repository.reactive.IProjectCrudRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

@Component
public class ProjectRepositoryService extends BaseRepositoryService {
    @Autowired
    private IProjectCrudRepository projectCrudRepository;

    public Mono<ProjectModel> save(ProjectModel projectModel) {
        return projectCrudRepository.save(projectModel);
    }

    public Mono<ProjectModel> findById(Long projectId) {
        // No null guard on the id here, unlike the justOrEmpty finders in the other services.
        return projectCrudRepository.findById(projectId);
    }

    public Mono<Void> removeById(Long projectId) {
        // Uses the repository's removal query and emits only completion.
        return projectCrudRepository.removeById(projectId);
    }
}
