/*
 * Plain CRUD repository for tasks with no queries of its own.
 */
package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.project.TaskModel;

import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ITaskCrudRepository extends ReactiveCrudRepository<TaskModel, Long> {
}
