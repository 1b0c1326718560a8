/*
 * Registers custom R2DBC conversions for the MySQL dialect, so entities can carry Timestamp and
 * ProjectModel.ProjectEstimateInfo fields. On save, a Timestamp is handed to the driver as a
 * LocalDateTime, and an estimate becomes JSON text through the injected ObjectMapper. On load, the
 * reading converters turn LocalDateTime back into Timestamp and JSON text back into an estimate
 * object. Each writing converter must stay the inverse of its reading partner, or a value changes
 * across a save-and-load round trip.
 */
package com.fs.ps.app.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fs.ps.app.domain.model.project.ProjectModel;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.ReadingConverter;
import org.springframework.data.convert.WritingConverter;
import org.springframework.data.r2dbc.convert.R2dbcCustomConversions;
import org.springframework.data.r2dbc.dialect.MySqlDialect;

// r2dbc-mariadb has no codec for java.sql.Timestamp, and some entity fields are objects kept as JSON text
@Configuration
public class R2dbcConfiguration {

    @Bean
    public R2dbcCustomConversions r2dbcCustomConversions(ObjectMapper objectMapper) {
        // Uses the context's ObjectMapper bean, so any Jackson settings on it also shape the
        // stored estimate JSON.
        return R2dbcCustomConversions.of(MySqlDialect.INSTANCE, List.of(
                new TimestampToLocalDateTimeConverter(),
                new LocalDateTimeToTimestampConverter(),
                new ProjectEstimateInfoToStringConverter(objectMapper),
                new StringToProjectEstimateInfoConverter(objectMapper)));
    }

    /**
     * Applied when saving; it keeps the same wall-clock value, since no time zone is involved.
     */
    @WritingConverter
    static class TimestampToLocalDateTimeConverter implements Converter<Timestamp, LocalDateTime> {
        @Override
        public LocalDateTime convert(Timestamp source) {
            return source.toLocalDateTime();
        }
    }

    /**
     * Applied when loading; it turns the driver's LocalDateTime back into the entity's Timestamp
     * field.
     */
    @ReadingConverter
    static class LocalDateTimeToTimestampConverter implements Converter<LocalDateTime, Timestamp> {
        @Override
        public Timestamp convert(LocalDateTime source) {
            return Timestamp.valueOf(source);
        }
    }

    @WritingConverter
    static class ProjectEstimateInfoToStringConverter implements Converter<ProjectModel.ProjectEstimateInfo, String> {
        private final ObjectMapper objectMapper;

        ProjectEstimateInfoToStringConverter(ObjectMapper objectMapper) {
            this.objectMapper = objectMapper;
        }

        @Override
        public String convert(ProjectModel.ProjectEstimateInfo source) {
            try {
                return objectMapper.writeValueAsString(source);
            } catch (JsonProcessingException e) {
                // Converter.convert cannot throw the checked JsonProcessingException, so the
                // failure is wrapped in an unchecked IllegalArgumentException.
                throw new IllegalArgumentException("Cannot write the project estimate as JSON", e);
            }
        }
    }

    @ReadingConverter
    static class StringToProjectEstimateInfoConverter implements Converter<String, ProjectModel.ProjectEstimateInfo> {
        private final ObjectMapper objectMapper;

        StringToProjectEstimateInfoConverter(ObjectMapper objectMapper) {
            this.objectMapper = objectMapper;
        }

        @Override
        public ProjectModel.ProjectEstimateInfo convert(String source) {
            // A column that is empty or only whitespace reads as no estimate, instead of failing
            // JSON parsing.
            if (source.isBlank()) {
                return null;
            }
            try {
                return objectMapper.readValue(source, ProjectModel.ProjectEstimateInfo.class);
            } catch (JsonProcessingException e) {
                throw new IllegalArgumentException("Cannot read the project estimate JSON", e);
            }
        }
    }
}
