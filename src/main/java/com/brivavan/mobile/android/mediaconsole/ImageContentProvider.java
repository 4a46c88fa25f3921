/*
 * Serves local image files as scaled PNG streams through a pipe. openFile decodes the file named
 * by the URI path and scales it, then a background StreamCopyThread writes the PNG into the pipe's
 * write end while the caller receives the read end. Every other provider operation throws
 * UnsupportedOperationException.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import unnamed.AppUtils;
import unnamed.StreamCopyThread;

public class ImageContentProvider extends ContentProvider {
    public ImageContentProvider() {
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final String getType(Uri uri) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) {
        String imagePath = uri.getPath();
        ParcelFileDescriptor[] out = null;
        try {
            out = ParcelFileDescriptor.createPipe();
            // The file path is the URI path after its first slash, URL-decoded: "/%2Fdata%2Fc.png"
            // becomes "/data/c.png".
            imagePath = imagePath.replaceFirst("/", "");
            imagePath = URLDecoder.decode(imagePath, "UTF-8");
            if (imagePath != null && imagePath.length() > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    // Scales to exactly 500x500 with filtering, so a non-square image is
                    // stretched.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 0 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
                    // The whole image is encoded in memory first; the thread only copies bytes.
                    InputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    OutputStream fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(out[1]);
                    // Copies the scaled image into the write end of the pipe in the background
                    StreamCopyThread probitWriter = new StreamCopyThread(0);
                    probitWriter.input = inputStream;
                    probitWriter.output = fileOutputStream;
                    probitWriter.start();
                } else {
                    // No image (a title without a cover): the reader gets an empty stream.
                    out[1].close();
                }
            } else {
                // An empty path also closes the write end, so the reader sees end of stream right
                // away.
                out[1].close();
            }
        } catch (Throwable throwable) {
            // After any failure the error is logged and the write end is closed, so a reader is
            // not left waiting on a pipe that no one writes to.
            AppUtils.logError(2027, throwable);
            if (out != null) {
                try {
                    out[1].close();
                } catch (IOException ignored) {
                }
            }
        }
        // Returns the read end, or null only when the pipe itself could not be created.
        return out != null ? out[0] : null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
