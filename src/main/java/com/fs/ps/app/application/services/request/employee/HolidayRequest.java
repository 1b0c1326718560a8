/*
 * Carries a holiday to create or update: a required name and date, an optional description and a
 * list of location names, on top of the inherited item fields.
 */
package com.fs.ps.app.application.services.request.employee;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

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
public class HolidayRequest extends BaseRepositoryModel.ItemInfo {
    /**
     * Null, empty and whitespace-only names fail once Bean Validation runs on the request.
     */
    @NotBlank
    private String name;
    private String description;
    @NotNull
    private LocalDateTime holidayDate;
    private List<String> locations;
}
