package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import reactor.core.publisher.Flux;

public abstract class BaseRepositoryService {

    // FIND_IN_SET takes a single value, so a query with FIND_IN_SET(:userTeamIds, ...) runs once per team id
    private static Set<Long> distinctIds(List<Long> userTeamIds) {
        // A null list and null ids are dropped, and duplicates collapse in first-seen order: [3,
        // null, 3, 7] runs queries for 3 then 7.
        return Optional.ofNullable(userTeamIds).orElse(List.of()).stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    // FIND_IN_SET(:userTeamIds, ...): the rows found for any of the teams, each once
    protected <T extends BaseRepositoryModel> Flux<T> findForAnyTeam(List<Long> userTeamIds, Function<Long, Flux<T>> finder) {
        return Flux.fromIterable(distinctIds(userTeamIds))
                .concatMap(finder)
                .distinct(BaseRepositoryModel::getId);
    }

    // NOT FIND_IN_SET(:userTeamIds, ...): only the rows found for every one of the teams
    protected <T extends BaseRepositoryModel> Flux<T> findForNoneOfTeams(List<Long> userTeamIds, Function<Long, Flux<T>> finder) {
        return Flux.fromIterable(distinctIds(userTeamIds))
                .concatMap(userTeamId -> finder.apply(userTeamId).collectList())
                .reduce((keptItems, teamItems) -> {
                    Set<Long> teamItemIds = teamItems.stream().map(BaseRepositoryModel::getId).collect(Collectors.toSet());
                    return keptItems.stream().filter(item -> teamItemIds.contains(item.getId())).collect(Collectors.toList());
                })
                .flatMapIterable(Function.identity());
    }
}
