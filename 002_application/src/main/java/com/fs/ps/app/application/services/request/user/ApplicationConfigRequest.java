package com.fs.ps.app.application.services.request.user;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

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
    private String type;
    private String category;
    private Long parentId;
    private String config;
}
