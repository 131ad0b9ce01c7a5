package com.qualato.fajie.mtpt;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Output files for the image editor, in the app's external pictures folder.
 */
public class ImageFiles {

    /**
     * Creates a new empty file with a name no other call returns.
     */
    public static File newOutputFile() {
        try {
            File dir = MyApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return File.createTempFile("edit_", ".jpg", dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
