package com.briravio.portal;

/**
 * A task run on its own thread.
 */
public interface Task extends Runnable {
}
