/*
 * Copies the fields every stored model shares, such as id, audit users and dates, team and deleted
 * flag, between models and the ItemInfo objects of requests and responses. It also provides
 * comma-list helpers, most of which delegate to Mapper. Subclass mappers build their own fields
 * first and then pass the object through one of the two map methods.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class BaseMapper {

    public <T extends BaseRepositoryModel.ItemInfo> T map(T response, BaseRepositoryModel model) {
        // A null on either side returns the response unchanged, which may itself be null.
        if (Objects.isNull(response) || Objects.isNull(model)) {
            return response;
        }
        // All seven base fields are copied even when null, and the dates are converted to
        // LocalDateTime.
        response.setId(model.getId());
        response.setCreatedBy(model.getCreatedBy());
        response.setModifiedBy(model.getModifiedBy());
        response.setCreatedDate(DateUtils.toLocalDateTime(model.getCreatedDate()));
        response.setLastModifiedDate(DateUtils.toLocalDateTime(model.getLastModifiedDate()));
        response.setUserTeamId(model.getUserTeamId());
        response.setDeleted(model.getDeleted());
        return response;
    }

    // Only what the request carries overrides the model: an update keeps the stored id and creator,
    // the audit dates stay the store's, and a model never marked is not deleted.
    public <T extends BaseRepositoryModel> T map(T model, BaseRepositoryModel.ItemInfo request) {
        if (Objects.isNull(model) || Objects.isNull(request)) {
            return model;
        }
        if (Objects.nonNull(request.getId())) {
            model.setId(request.getId());
        }
        // A creator already stored survives: a model with creator 3 keeps 3 even when the request
        // says 9, while a new model with none takes 9.
        if (Objects.isNull(model.getCreatedBy())) {
            model.setCreatedBy(request.getCreatedBy());
        }
        if (Objects.nonNull(request.getModifiedBy())) {
            model.setModifiedBy(request.getModifiedBy());
        }
        if (Objects.nonNull(request.getUserTeamId())) {
            model.setUserTeamId(request.getUserTeamId());
        }
        // An explicit flag in the request wins. Otherwise a null flag becomes false, so no model
        // is saved with an unset deleted flag.
        if (Objects.nonNull(request.getDeleted())) {
            model.setDeleted(request.getDeleted());
        } else if (Objects.isNull(model.getDeleted())) {
            model.setDeleted(false);
        }
        return model;
    }

    protected static String convertListToCommaSeparatedString(List<String> values) {
        // A null or empty list gives null. Entries are trimmed and blanks and nulls dropped: ["
        // a", " ", "b "] gives "a,b", and a list of only blanks gives an empty string, not null.
        if (Objects.isNull(values) || values.isEmpty()) {
            return null;
        }
        return values.stream()
                .filter(Objects::nonNull)
                .map(String::trim)
                .filter(value -> !value.isEmpty())
                .collect(Collectors.joining(","));
    }

    protected static List<String> convertCommaStringToList(String value) {
        return Mapper.convertCommaStringToList(value);
    }

    protected static String convertLongListToCommaSeparatedString(List<Long> values) {
        return Mapper.convertLongListToCommaSeparatedString(values);
    }

    protected static List<Long> convertCommaStringToLongList(String value) {
        return Mapper.convertCommaStringToLongList(value);
    }

    protected static String toStringVal(Object value) {
        return Mapper.toStringVal(value);
    }
}
