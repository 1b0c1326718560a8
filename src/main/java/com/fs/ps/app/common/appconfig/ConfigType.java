/*
 * Lists the two config kinds and parses them from text in any letter case.
 */
package com.fs.ps.app.common.appconfig;

import com.fs.ps.app.common.mapper.Mapper;

public enum ConfigType {
    TEAM, ROLE;

    public static ConfigType valueFromString(String value) {
        return Mapper.valueFromString(values(), value);
    }
}
