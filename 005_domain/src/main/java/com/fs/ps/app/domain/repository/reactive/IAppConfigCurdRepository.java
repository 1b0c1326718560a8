package com.fs.ps.app.domain.repository.reactive;

import com.fs.ps.app.domain.model.AppConfigModel;

import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface IAppConfigCurdRepository extends ReactiveCrudRepository<AppConfigModel, Long> {
}
