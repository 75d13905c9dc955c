package com.briravio.resource.request;

/**
 * Receives the progress of a ContentLoader run, on the loader's thread.
 */
public interface ContentRequest
{
    /** The list is read: this many files, of this many bytes, are to be fetched. */
    void taskStarted(int fileCount, long totalBytes);

    void fileStarted(String path, int size);

    /** bytes read so far for the current file, and the bytes of the last read. */
    void fileProgress(int done, int bytes);

    void fileDone(String path);

    /** The files are checked and the local list is written. */
    void taskDone(int fileCount);
}
