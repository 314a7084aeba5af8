/*
 * Holds defaultFileOps, an implementation with three helpers. They delete one file, empty a
 * directory recursively, and replace one file with another by deleting the target and then
 * renaming.
 */
package com.jallalor.jizhang.mymoney;

import java.io.File;
import java.io.IOException;

public interface FileOps {

    FileOps defaultFileOps = new FileOps() {

        // A missing file counts as deleted. An IOException comes only when delete fails and the
        // file is still there afterwards.
        public void delete(File path) throws IOException {
            // If delete() fails, make sure it's because the file didn't exist!
            if (!path.delete() && path.exists()) {
                throw new IOException("failed to delete " + path);
            }
        }

        // Works depth first, so a subdirectory is emptied before it is deleted. The given
        // directory itself is kept. The first failure throws, and files removed before it stay
        // removed.
        public void deleteContents(File directory) throws IOException {
            File[] files = directory.listFiles();
            if (files == null) {
                throw new IOException("not a readable directory: " + directory);
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                if (!file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
            }
        }

        // Deletes and then renames. If the rename fails, `to` is already gone and `from` remains
        // in place.
        public void replace(File from, File to) throws IOException {
            delete(to);
            if (!from.renameTo(to)) {
                throw new IOException("failed to rename " + from + " to " + to);
            }
        }
    };

}
