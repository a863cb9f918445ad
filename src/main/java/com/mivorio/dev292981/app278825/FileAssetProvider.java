/*
 * Content provider that serves files bundled in the app's assets, named by the URI path, and
 * labels every one a JPEG image. onCreate caches the AssetManager that both open methods and query
 * read from. Open calls hand back the asset's file descriptor; query opens the asset only to learn
 * its length and returns a one-row metadata cursor. Insert, update and delete change nothing.
 */
package com.mivorio.dev292981.app278825;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate and shared by every read method.
     */
    private AssetManager assetManager;

    /**
     * Message for the FileNotFoundException thrown by both open methods, formatted from a string
     * resource with the requested URI.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1); // Skip past initial '/'

        if(fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // openFd works only for assets stored uncompressed in the package; any failure,
            // including a missing asset, surfaces as FileNotFoundException.
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Ignores mimeTypeFilter and opts and resolves the asset the same way as openAssetFile.
        String fileName = uri.getPath().substring(1); // Skip past initial '/'

        if(fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Stays 0 if the asset cannot be opened, which query treats the same as an unknown size.
        long length = 0;
        String fileName = uri.getPath().substring(1); // Skip past initial '/'

        if(fileName != null) {
            try {
                AssetFileDescriptor assetFd = assetManager.openFd(fileName);

                if(assetFd != null) {
                    length = assetFd.getLength();

                    try {
                        // The descriptor is opened only to read its length, so it is closed right
                        // away; close failures are ignored.
                        assetFd.close();
                    } catch (IOException e) { }
                }
            }
            catch (IOException e) { }
        }

        // The size column is only reported when the length is known
        String[] columnNames;

        if(length == 0) {
            columnNames = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }
        else {
            columnNames = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }

        MatrixCursor cursor = new MatrixCursor(columnNames);

        Object[] row;

        if(length == 0) {
            // Three values for the three columns; a 2048-byte asset would instead give name, 2048,
            // image/jpeg, name in the four-column order.
            row = new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            };
        }
        else {
            row = new Object[] {
                    uri.getLastPathSegment(),
                    length,
                    "image/jpeg",
                    uri.getLastPathSegment()
            };
        }

        cursor.addRow(row);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
