package com.baidu.wallet.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies into files, making the parent directories first. Every stream given or opened here is
 * closed when the copy ends.
 */
public final class FileCopyUtils {
    private static final int BUFFER_SIZE = 8192;

    private FileCopyUtils() {
    }

    /**
     * @return false when the copy failed; a partly written file is deleted
     */
    public static boolean copyToFile(InputStream in, File file) {
        try {
            copy(in, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // copy has closed both streams by now, so no open handle is left on the partial file.
            file.delete();
            return false;
        }
    }

    public static void copy(File from, File to) throws IOException {
        // copy closes the stream opened here, even when opening the target fails.
        copy(new FileInputStream(from), to);
    }

    public static void copy(byte[] bytes, File to) throws IOException {
        OutputStream out = open(to);
        try {
            // Parent directories are made here as well; there is no input stream to close.
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        try {
            OutputStream out = open(to);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                // read returns -1 only at the end; a 0-byte read just loops.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static OutputStream open(File file) throws IOException {
        File parent = file.getParentFile();
        // exists() comes first because mkdirs returns false for a directory already present.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        return new FileOutputStream(file);
    }
}
