/*
 * Holiday data sent back to callers, with the same fields as HolidayRequest but without its
 * validation annotations, on top of the inherited item fields.
 */
package com.fs.ps.app.application.services.response.employee;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.time.LocalDateTime;
import java.util.List;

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
public class HolidayResponse extends BaseRepositoryModel.ItemInfo {
    private String name;
    private String description;
    private LocalDateTime holidayDate;
    private List<String> locations;
}
