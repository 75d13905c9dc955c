package com.briravio.resource.task;

/**
 * Tells the registered listener which task begins.
 */
public class TaskTracker
{
    public interface Listener
    {
        void taskBegun(String name);
    }

    static Listener listener;

    public static void register(Listener l)
    {
        listener = l;
    }

    public static void beginTask(String name)
    {
        if (listener != null)
            listener.taskBegun(name);
    }
}
