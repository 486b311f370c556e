/*
 * Interface for starting a watch on a directory path, polling whether it changed, and stopping.
 */
package com.galrovel.hairdash.utilities.files;

public interface DirectoryModificationWatcher {
void watchDirectory(String path);

boolean directoryChanged();

void stopWatching();
}
