/*
 * Writes and lists application configs. Each save or removal also drops that config from the
 * appConfigCache, which EmployeeRepositoryService fills on reads. Eviction runs only after the
 * database call succeeds, so a failed write leaves the cache untouched.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.boot.config.caching.CachingService;
import com.fs.ps.app.common.appconfig.ConfigType;
import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.repository.reactive.IAppConfigCrudRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class AppConfigRepositoryService extends BaseRepositoryService {
    @Autowired
    private CachingService cachingService;

    @Autowired
    private IAppConfigCrudRepository appConfigCrudRepository;

    // a saved or removed config leaves the cache, so EmployeeRepositoryService.findAppConfigById reads it anew
    public Mono<AppConfigModel> save(AppConfigModel appConfigModel) {
        // Eviction runs inside flatMap using the id of the saved entity, so a newly inserted
        // config with a generated id is also evicted; the saved model is re-emitted once eviction
        // completes.
        return appConfigCrudRepository.save(appConfigModel)
                .flatMap(savedAppConfigModel -> evict(savedAppConfigModel.getId()).thenReturn(savedAppConfigModel));
    }

    public Mono<Void> removeById(Long appConfigId) {
        // then() subscribes to the eviction only after the removal completes, and the deferred
        // supplier in evict keeps the cache call from starting earlier.
        return appConfigCrudRepository.removeById(appConfigId).then(evict(appConfigId));
    }

    public Flux<AppConfigModel> findAllByType(ConfigType configType, boolean onlyActive) {
        // The enum's name() is the string compared with the stored type column.
        return onlyActive ? appConfigCrudRepository.findByTypeAndDeleted(configType.name(), false)
                : appConfigCrudRepository.findByType(configType.name());
    }

    public Flux<AppConfigModel> findAllByParentId(Long parentId) {
        return appConfigCrudRepository.findByParentId(parentId);
    }

    public Mono<AppConfigModel> findByUserTeamIdAndName(Long userTeamId, String name) {
        return appConfigCrudRepository.findByUserTeamIdAndName(userTeamId, name);
    }

    private Mono<Void> evict(Long appConfigId) {
        // The supplier form of fromCompletionStage delays removeAsync until subscription; then()
        // discards the cache's result and keeps only completion or error.
        return Mono.fromCompletionStage(() -> cachingService.appConfigCache().removeAsync(appConfigId)).then();
    }
}
