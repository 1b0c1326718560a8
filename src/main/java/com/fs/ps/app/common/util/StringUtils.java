/*
 * Makes Apache Commons Lang's static string helpers available under this package.
 */
package com.fs.ps.app.common.util;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
