package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.InvoiceModel;
import com.fs.ps.app.domain.repository.reactive.IAccountsCurdRepository;
import com.fs.ps.app.domain.repository.reactive.IInvoiceCurdRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class AccountsRepositoryService extends BaseRepositoryService {
    @Autowired
    private IAccountsCurdRepository accountsCurdRepository;

    @Autowired
    private IInvoiceCurdRepository invoiceCurdRepository;

    public Mono<AccountsModel> save(AccountsModel accountsModel) {
        return accountsCurdRepository.save(accountsModel);
    }

    public Mono<InvoiceModel> save(InvoiceModel invoiceModel) {
        return invoiceCurdRepository.save(invoiceModel);
    }

    public Mono<AccountsModel> findById(Long accountsId) {
        return Mono.justOrEmpty(accountsId).flatMap(accountsCurdRepository::findById);
    }

    public Mono<InvoiceModel> findInvoiceById(Long invoiceId) {
        return Mono.justOrEmpty(invoiceId).flatMap(invoiceCurdRepository::findById);
    }

    public Mono<Void> removeById(Long accountsId) {
        return accountsCurdRepository.removeById(accountsId);
    }

    public Mono<Void> deleteInvoiceById(Long invoiceId) {
        return invoiceCurdRepository.removeById(invoiceId);
    }

    public Flux<AccountsModel> findAllAccounts() {
        return accountsCurdRepository.findAllActive();
    }

    public Flux<AccountsModel> findAllAccounts(List<Long> userTeamIds) {
        return findForAnyTeam(userTeamIds, accountsCurdRepository::findByTeamId);
    }

    public Flux<InvoiceModel> findAllInvoices() {
        return invoiceCurdRepository.findAllNewestFirst();
    }

    // excludeUserTeams: the ones not given to the user teams (isAll: every one of the type, not only the parent's);
    // onlyForUserTeams: the parent's ones given to the user teams; otherwise all the parent's ones
    public Flux<AccountsModel> findAllSubAccountsByParentId(List<Long> userTeamIds, Long parentId, String type,
                                                            boolean excludeUserTeams, boolean onlyForUserTeams, boolean isAll) {
        if (excludeUserTeams) {
            if (isAll) {
                return findForNoneOfTeams(userTeamIds,
                        userTeamId -> accountsCurdRepository.findAllSubAccountsTypeAndExcludeUserTeam(parentId, type, userTeamId));
            }
            return findForNoneOfTeams(userTeamIds,
                    userTeamId -> accountsCurdRepository.findAllSubAccountsByParentIdAndExcludeUserTeam(parentId, type, userTeamId));
        }
        if (onlyForUserTeams) {
            return findForAnyTeam(userTeamIds,
                    userTeamId -> accountsCurdRepository.findAllUserTeamSubAccountsByParentId(parentId, type, userTeamId));
        }
        return accountsCurdRepository.findAllSubAccountsByParentId(parentId, type);
    }
}
