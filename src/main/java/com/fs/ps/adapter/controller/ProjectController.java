/*
 * Maps project endpoints under /projects onto IProjectService: create and update with validated
 * bodies, lookups, listing by teams, employees and date range, status and archive changes, search
 * and estimates. Each handler binds its inputs, forwards a chosen subset of them to the service
 * and returns BaseController.respond's 200-or-not-found answer. Some accepted parameters are not
 * forwarded, so changing what the service receives means editing the call and not only the
 * mapping.
 */
package com.fs.ps.adapter.controller;

import com.fs.ps.adapter.service.port.IProjectController;
import com.fs.ps.app.application.services.port.IProjectService;
import com.fs.ps.app.application.services.request.project.ProjectRequest;
import com.fs.ps.app.application.services.request.project.ProjectSearchRequest;
import com.fs.ps.app.application.services.response.user.ServiceResponse;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@RequestMapping("/projects")
public class ProjectController extends BaseController implements IProjectController {

    @Autowired
    private IProjectService projectService;

    @Override
    @PostMapping
    public Mono<ResponseEntity<ServiceResponse>> create(@Valid @NotNull @RequestBody ProjectRequest projectRequest) {
        return respond(projectService.create(projectRequest));
    }

    @Override
    @PutMapping
    public Mono<ResponseEntity<ServiceResponse>> update(@Valid @NotNull @RequestBody ProjectRequest projectRequest) {
        return respond(projectService.update(projectRequest));
    }

    /**
     * The literal GET routes /purchase-orders and /timesheet take precedence over this pattern, so
     * those words never arrive here as a projectId.
     */
    @Override
    @GetMapping("/{projectId}")
    public Mono<ResponseEntity<ServiceResponse>> details(@NotNull @PathVariable("projectId") Long projectId) {
        return respond(projectService.details(projectId));
    }

    @Override
    @PutMapping("/{projectId}/delete/{isDelete}")
    public Mono<ResponseEntity<ServiceResponse>> delete(@NotNull @PathVariable("projectId") Long projectId, @PathVariable("isDelete") Boolean isDelete) {
        return respond(projectService.delete(projectId, isDelete));
    }

    /**
     * userTeamIds and assignedEmployeeIds are optional and reach the service as null when absent;
     * both date bounds are required ISO date-times, and includeSubOrdinates defaults to false.
     */
    @Override
    @GetMapping
    public Mono<ResponseEntity<ServiceResponse>> list(@RequestParam(name = "userTeamIds", required = false) List<Long> userTeamIds,
                                                      @RequestParam(name = "assignedEmployeeIds", required = false) List<Long> assignedEmployeeIds,
                                                      @RequestParam(name = "startDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime startDate,
                                                      @RequestParam(name = "endDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime endDate,
                                                      @RequestParam(name = "includeSubOrdinates", defaultValue = "false") boolean includeSubOrdinates) {
        return respond(projectService.list(userTeamIds, assignedEmployeeIds, startDate, endDate, includeSubOrdinates));
    }

    /**
     * status arrives as a free String path segment and is sent together with employeeId, a
     * required query parameter.
     */
    @Override
    @PutMapping("/{projectId}/status/{status}")
    public Mono<ResponseEntity<ServiceResponse>> statusUpdate(@NotNull @PathVariable("projectId") Long projectId, @PathVariable("status") String status,
                                                              @RequestParam("employeeId") Long employeeId) {
        return respond(projectService.statusUpdate(projectId, status, employeeId));
    }

    /**
     * A request without an employeeId query parameter lands here and the service receives null for
     * the employee; when employeeId is present, Spring prefers the params-restricted mapping
     * below.
     */
    @Override
    @PutMapping("/{projectId}/archive/{isArchived}")
    public Mono<ResponseEntity<ServiceResponse>> archive(@NotNull @PathVariable("projectId") Long projectId, @PathVariable("isArchived") Boolean isArchived) {
        return respond(projectService.archive(projectId, null, isArchived));
    }

    // the same route with an employeeId records who archived the project
    @Override
    @PutMapping(value = "/{projectId}/archive/{isArchived}", params = "employeeId")
    public Mono<ResponseEntity<ServiceResponse>> archive(@NotNull @PathVariable("projectId") Long projectId, @RequestParam("employeeId") Long employeeId,
                                                         @PathVariable("isArchived") Boolean isArchived) {
        return respond(projectService.archive(projectId, employeeId, isArchived));
    }

    @Override
    @DeleteMapping("/{projectId}")
    public Mono<ResponseEntity<ServiceResponse>> remove(@NotNull @PathVariable("projectId") Long projectId, @RequestParam Map<String, String> params) {
        return respond(projectService.remove(projectId));
    }

    /**
     * purchaseOrderIds is required and userTeamId is optional, passing null when absent; for
     * example ?purchaseOrderIds=4,9 reaches the service as [4, 9].
     */
    @Override
    @GetMapping("/purchase-orders")
    public Mono<ResponseEntity<ServiceResponse>> listByPurchaseOrderIds(@RequestParam(name = "userTeamId", required = false) Long userTeamId,
                                                                        @RequestParam(name = "purchaseOrderIds") List<Long> purchaseOrderIds) {
        return respond(projectService.listByPurchaseOrderIds(userTeamId, purchaseOrderIds));
    }

    // the repository's query is for one employee: includeSubOrdinates is accepted but does not widen it
    @Override
    @GetMapping("/timesheet")
    public Mono<ResponseEntity<ServiceResponse>> listForTimesheet(@RequestParam(name = "employeeId") Long employeeId,
                                                                  @RequestParam(name = "userTeamId") Long userTeamId,
                                                                  @RequestParam(name = "startDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime startDate,
                                                                  @RequestParam(name = "endDate") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime endDate,
                                                                  @RequestParam(name = "includeSubOrdinates", defaultValue = "false") boolean includeSubOrdinates) {
        return respond(projectService.listForTimesheet(employeeId, userTeamId, startDate, endDate));
    }

    // the search has no employee filter: the first employee only marks the favorites
    @Override
    @PostMapping("/search")
    public Mono<ResponseEntity<ServiceResponse>> searchItem(@RequestParam(name = "teamId") Long teamId,
                                                            @RequestParam(name = "employeeIds") List<Long> employeeIds,
                                                            @RequestParam(name = "includeSubOrdinates", defaultValue = "false") boolean includeSubOrdinates,
                                                            @Valid @NotNull @RequestBody ProjectSearchRequest projectSearchRequest) {
        // Only employeeIds.get(0) is passed on, so a request with several ids behaves as if only
        // the first were sent, and an empty list throws IndexOutOfBoundsException here; teamId and
        // the validated body go through unchanged.
        return respond(projectService.searchItem(teamId, employeeIds.get(0), projectSearchRequest));
    }

    /**
     * Takes the same single id as details but calls a different service method, reached through
     * the /info sub-path.
     */
    @Override
    @GetMapping("/{projectId}/info")
    public Mono<ResponseEntity<ServiceResponse>> info(@NotNull @PathVariable("projectId") Long projectId) {
        return respond(projectService.info(projectId));
    }

    @Override
    @PostMapping("/{projectId}/estimate")
    public Mono<ResponseEntity<ServiceResponse>> addProjectEstimate(@NotNull @PathVariable("projectId") Long projectId,
                                                                    @Valid @NotNull @RequestBody ProjectRequest.ProjectEstimateRequest projectEstimateRequest) {
        return respond(projectService.addProjectEstimate(projectId, projectEstimateRequest));
    }
}
