package com.fs.ps.app.common.appconfig;

import java.util.Arrays;

public enum ConfigType {
    TEAM, ROLE;

    public static ConfigType valueFromString(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        return Arrays.stream(values()).filter(item -> item.name().equalsIgnoreCase(value.trim())).findFirst().orElse(null);
    }
}
