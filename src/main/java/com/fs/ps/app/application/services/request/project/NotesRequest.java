/*
 * Carries a note to create or update, with its date-time, status and a remind-me flag.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder(toBuilder = true)
@Setter
@ToString
@NoArgsConstructor
public class NotesRequest extends BaseRepositoryModel.ItemInfo {
    private String name;
    private String description;
    private LocalDateTime noteDateTime;
    /**
     * A primitive boolean, so a request that leaves it out reads as false.
     */
    private boolean remindMe;
    private String status;
}
