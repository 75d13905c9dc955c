/*
 * Tags which store the worker took a task from, deciding where it returns.
 */
package com.briravio.thumb;

public enum TaskPriority {
	PRIORITY, BULK, FAILED;
}
