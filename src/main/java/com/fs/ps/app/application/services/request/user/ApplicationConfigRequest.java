/*
 * Carries an application config to update: its name, TEAM or ROLE type, category, optional parent
 * id and a map of property names to values.
 */
package com.fs.ps.app.application.services.request.user;

import com.fs.ps.app.common.appconfig.ConfigType;
import com.fs.ps.app.domain.model.BaseRepositoryModel;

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
public class ApplicationConfigRequest extends BaseRepositoryModel.ItemInfo {
    private String name;
    private ConfigType type;
    private String category;
    private Long parentId;
    private Map<String, String> config;
}
