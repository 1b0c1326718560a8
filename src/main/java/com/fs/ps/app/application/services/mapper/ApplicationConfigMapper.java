/*
 * Converts config and holiday models to and from their requests and responses. Config maps are
 * stored as JSON text through JsonUtils and read back as string maps. Each conversion sets the
 * type-specific fields first and then hands the id, audit, team and deleted fields to BaseMapper.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.application.services.request.employee.HolidayRequest;
import com.fs.ps.app.application.services.request.user.ApplicationConfigRequest;
import com.fs.ps.app.application.services.response.employee.HolidayResponse;
import com.fs.ps.app.application.services.response.user.ApplicationConfigResponse;
import com.fs.ps.app.common.appconfig.ConfigType;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.model.HolidayModel;
import com.fs.ps.app.domain.repository.utils.JsonUtils;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApplicationConfigMapper extends BaseMapper {

    @Autowired
    private JsonUtils jsonUtils;

    public AppConfigModel map(Long userTeamId, String name, ConfigType configType) {
        // The type is stored as the enum's name. Audit fields stay unset here and are left to the
        // store or to later mapping.
        return AppConfigModel.builder()
                .userTeamId(userTeamId)
                .name(name)
                .type(configType.name())
                .config(jsonUtils.convert(Map.of()))
                .deleted(false)
                .build();
    }

    // as for the base fields, only what the request carries changes the config
    public AppConfigModel map(ApplicationConfigRequest applicationConfigRequest, AppConfigModel existingAppConfigModel) {
        // A config in the request replaces the stored map as a whole rather than merging into it;
        // updateProperty merges before calling this.
        return super.map(existingAppConfigModel.toBuilder()
                .name(ObjectUtils.defaultIfNull(applicationConfigRequest.getName(), existingAppConfigModel.getName()))
                .type(Objects.nonNull(applicationConfigRequest.getType()) ? applicationConfigRequest.getType().name() : existingAppConfigModel.getType())
                .category(ObjectUtils.defaultIfNull(applicationConfigRequest.getCategory(), existingAppConfigModel.getCategory()))
                .parentId(ObjectUtils.defaultIfNull(applicationConfigRequest.getParentId(), existingAppConfigModel.getParentId()))
                .config(Objects.nonNull(applicationConfigRequest.getConfig()) ? jsonUtils.convert(applicationConfigRequest.getConfig())
                        : existingAppConfigModel.getConfig())
                .build(), applicationConfigRequest);
    }

    public Map<String, String> mapConfig(AppConfigModel appConfigModel) {
        // The result is whatever JsonUtils parses, and callers that need a map guard against null.
        return jsonUtils.convertStringToMap(appConfigModel.getConfig());
    }

    public ApplicationConfigResponse map(AppConfigModel appConfigModel) {
        // The config JSON is parsed again on every call, and the base fields come from the model.
        return super.map(ApplicationConfigResponse.builder()
                .name(appConfigModel.getName())
                .type(appConfigModel.getType())
                .category(appConfigModel.getCategory())
                .parentId(appConfigModel.getParentId())
                .config(mapConfig(appConfigModel))
                .build(), appConfigModel);
    }

    public HolidayModel map(HolidayRequest holidayRequest, HolidayModel existingHolidayModel) {
        // Unlike the config mapping, every holiday field is taken from the request, so a null
        // there clears the stored value.
        return super.map(existingHolidayModel.toBuilder()
                .name(holidayRequest.getName())
                .description(holidayRequest.getDescription())
                .holidayDate(DateUtils.toTimeStamp(holidayRequest.getHolidayDate()))
                .locations(convertListToCommaSeparatedString(holidayRequest.getLocations()))
                .build(), holidayRequest);
    }

    public HolidayResponse map(HolidayModel holidayModel) {
        // Locations are split back from the comma text by Mapper.
        return super.map(HolidayResponse.builder()
                .name(holidayModel.getName())
                .description(holidayModel.getDescription())
                .holidayDate(DateUtils.toLocalDateTime(holidayModel.getHolidayDate()))
                .locations(convertCommaStringToList(holidayModel.getLocations()))
                .build(), holidayModel);
    }
}
