/*
 * Stand-in for Volley's DiskBasedCache: keeps cacheable answers as files in a directory, dropping
 * the oldest files once they pass the size limit.
 */
package io.fennemex.oversea.datacoll.volley.toolbox;

import io.fennemex.oversea.datacoll.volley.NetworkResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class DiskBasedCache {

    /**
     * Unlike Volley's Entry, this one has no etag, serverDate, lastModified or softTtl.
     */
    public static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        public final byte[] data;
        public final HashMap<String, String> responseHeaders;
        /** When the entry stops being fresh, in epoch milliseconds. */
        public final long ttl;

        public Entry(byte[] data, Map<String, String> responseHeaders, long ttl) {
            this.data = data;
            this.responseHeaders = new HashMap<>(responseHeaders);
            this.ttl = ttl;
        }

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public NetworkResponse toNetworkResponse() {
            return new NetworkResponse(200, data, responseHeaders);
        }
    }

    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    private final File mRootDirectory;
    private final int mMaxCacheSizeInBytes;

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    public DiskBasedCache(File rootDirectory) {
        this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
    }

    public synchronized Entry get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // the file name is a hash: the key kept inside tells a collision apart
            return key.equals(in.readUTF()) ? (Entry) in.readObject() : null;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    public synchronized void put(String key, Entry entry) {
        mRootDirectory.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeUTF(key);
            out.writeObject(entry);
        } catch (Exception e) {
            fileFor(key).delete();
        }
        prune();
    }

    /** Deletes the least recently written files until the directory fits the limit. */
    private void prune() {
        // Evicts by file modification time only down to the limit; Volley evicts the least
        // recently used entries until they are under 90% of the limit.
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.length && total > mMaxCacheSizeInBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /**
     * Volley names files by the hash codes of the key's two halves instead of one hex hash.
     */
    private File fileFor(String key) {
        return new File(mRootDirectory, Integer.toHexString(key.hashCode()));
    }
}
