/*
 * Application config data sent back to callers. The type is plain text here, and children can nest
 * configs of the same shape.
 */
package com.fs.ps.app.application.services.response.user;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.util.List;
import java.util.Map;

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
public class ApplicationConfigResponse extends BaseRepositoryModel.ItemInfo {
    private String name;
    private String type;
    private String category;
    private Long parentId;
    private Map<String, String> config;
    private List<ApplicationConfigResponse> children;
}
