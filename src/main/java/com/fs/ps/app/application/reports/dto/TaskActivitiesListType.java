/*
 * Names six ways to select task activities; carries no behaviour itself.
 */
package com.fs.ps.app.application.reports.dto;

public enum TaskActivitiesListType {
	UNIQUE,
	LEAVE_HOLIDAY_ALL,
	ALL,
	ALL_EXCLUDE,
	ADD_SAME_TASK,
	NON_BILLABLE_ALL;
}
