package com.briravio.resource.cache;

import com.briravio.resource.request.ContentRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Brings localDir up to date with the content list remoteBaseUrl/baseName.CRC: one line
 * "crc32(hex) size path" per file. Files whose size or CRC differ are fetched from
 * remoteBaseUrl/path beside their place (path.part) and put in place once whole and checked, so a
 * failed file leaves the installed one as it was; the list itself is written last, so it only
 * stands when every file does.
 */
public class ContentLoader
{
    /** No answer from the host. */
    public static final int IO_ERROR = -1;
    /** A fetched file does not match its line in the list. */
    public static final int CHECK_ERROR = -2;

    final String remoteBaseUrl;
    final String localDir;
    final String fileName;
    final String baseName;
    final ContentRequest request;

    public ContentLoader(String remoteBaseUrl, String localDir, String fileName, String baseName, ContentRequest request)
    {
        this.remoteBaseUrl = remoteBaseUrl;
        this.localDir = localDir;
        this.fileName = fileName;
        this.baseName = baseName;
        this.request = request;
    }

    public void load() throws CacheException
    {
        ResourceBundleCache cache = new ResourceBundleCache(this);
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        fetch(cache.crc.name, list, false);
        cache.crc.contentEntries = parse(list.toString());

        List todo = new ArrayList();
        long bytes = 0;
        for (Iterator iter = cache.crc.contentEntries.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry e = (Map.Entry) iter.next();
            long[] line = (long[]) e.getValue();
            File f = new File(localDir, (String) e.getKey());
            if (f.length() != line[1] || crc(f) != line[0]) {
                todo.add(e.getKey());
                bytes += line[1];
            }
        }
        request.taskStarted(todo.size(), bytes);
        for (Iterator iter = todo.iterator(); iter.hasNext(); ) {
            String path = (String) iter.next();
            long[] line = (long[]) cache.crc.contentEntries.get(path);
            File f = new File(localDir, path);
            File part = new File(localDir, path + ".part");
            f.getParentFile().mkdirs();
            request.fileStarted(path, (int) line[1]);
            try {
                OutputStream out = new FileOutputStream(part);
                try {
                    fetch(path, out, true);
                } finally {
                    out.close();
                }
                if (part.length() != line[1] || crc(part) != line[0] || !part.renameTo(f))
                    throw new CacheException(CHECK_ERROR);
            } catch (IOException e) {
                throw new CacheException(IO_ERROR);
            } finally {
                part.delete();
            }
            request.fileDone(path);
        }
        try {
            OutputStream out = new FileOutputStream(cache.crc.localPath);
            out.write(list.toByteArray());
            out.close();
        } catch (IOException e) {
            throw new CacheException(IO_ERROR);
        }
        request.taskDone(todo.size());
    }

    static Map parse(String text)
    {
        Map entries = new LinkedHashMap();
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            String[] f = line.split("\\s+", 3);
            entries.put(f[2], new long[] { Long.parseLong(f[0], 16), Long.parseLong(f[1]) });
        }
        return entries;
    }

    /**
     * CRC32 of a file, or -1 when it can't be read.
     */
    public static long crc(File f)
    {
        CRC32 crc = new CRC32();
        byte[] buf = new byte[8192];
        try {
            InputStream in = new FileInputStream(f);
            for (int n; (n = in.read(buf)) > 0; )
                crc.update(buf, 0, n);
            in.close();
        } catch (IOException e) {
            return -1;
        }
        return crc.getValue();
    }

    /**
     * Copies remoteBaseUrl/path to out, reporting each read if asked. An HTTP error gives its status.
     */
    private void fetch(String path, OutputStream out, boolean report) throws CacheException
    {
        try {
            HttpURLConnection cx = (HttpURLConnection) new URL(remoteBaseUrl + "/" + path).openConnection();
            if (cx.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new CacheException(cx.getResponseCode());
            InputStream in = cx.getInputStream();
            try {
                byte[] buf = new byte[8192];
                int done = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (report)
                        request.fileProgress(done, n);
                }
            } finally {
                in.close();
                cx.disconnect();
            }
        } catch (IOException e) {
            throw new CacheException(IO_ERROR);
        }
    }
}
