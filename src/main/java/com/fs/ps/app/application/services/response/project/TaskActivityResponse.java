/*
 * Exposes TaskActivityModel.TaskActivityInfo's fields unchanged as a response type, with no fields
 * of its own.
 */
package com.fs.ps.app.application.services.response.project;

import com.fs.ps.app.domain.model.project.TaskActivityModel;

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
public class TaskActivityResponse extends TaskActivityModel.TaskActivityInfo {
}
