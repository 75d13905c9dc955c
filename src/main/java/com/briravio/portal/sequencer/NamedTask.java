/*
 * A Runnable with a name; TaskSequencer treats queued tasks with equal names as the same job.
 */
package com.briravio.portal.sequencer;

public interface NamedTask extends Runnable {
  public String getName();
}
