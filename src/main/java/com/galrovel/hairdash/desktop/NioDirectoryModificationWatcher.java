/*
 * Polls for changes without blocking: watchDirectory closes any earlier service, opens a new
 * WatchService and registers the path for create, delete and modify events. directoryChanged then
 * takes at most one signalled key per call. stopWatching closes the service and drops it.
 * directoryChanged needs a prior watchDirectory, since the service is null until then and again
 * after stopWatching.
 */
package com.galrovel.hairdash.desktop;

import com.galrovel.hairdash.utilities.files.DirectoryModificationWatcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystems;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/**
 * DirectoryModificationWatcher on java.nio's WatchService: a file created, deleted or modified in
 * the watched directory (relative to the working directory) makes the next directoryChanged true.
 */
public class NioDirectoryModificationWatcher implements DirectoryModificationWatcher {
    private WatchService watchService;

    @Override
    public void watchDirectory(String path) {
        // Closing first means a second watchDirectory replaces the old directory instead of
        // leaving two services open.
        stopWatching();
        try {
            watchService = FileSystems.getDefault().newWatchService();
            Paths.get(path).register(watchService, StandardWatchEventKinds.ENTRY_CREATE,
                    StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean directoryChanged() {
        WatchKey key = watchService.poll();
        if (key == null) {
            return false;
        }
        // Draining the events and resetting the key re-arms it; without reset the key is not
        // queued again and later changes would go unreported. Any number of events between two
        // polls yields a single true.
        key.pollEvents();
        key.reset();
        return true;
    }

    @Override
    public void stopWatching() {
        if (watchService == null) {
            return;
        }
        try {
            watchService.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Nulling lets stopWatching be called twice, and lets watchDirectory call it when nothing
        // is being watched yet.
        watchService = null;
    }
}
