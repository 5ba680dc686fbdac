/*
 * Handles files in an app folder on external storage, and turns content or file URIs into paths,
 * names, bytes and MIME types. createRootDir is the base for the folder helpers and creates the
 * folder on demand. getRealPathFromURI picks a lookup by document authority or URI scheme, and
 * most branches end in a getDataColumn query. moveFileToDir builds on it to rename a picked file
 * onto a fresh temp image in the folder. Deleting a file also removes the matching MediaStore
 * images row.
 */
package com.rendalix.app.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Folder name under the external storage root; File normalizes away the trailing slash when
     * createRootDir builds the absolute path.
     */
    public static final String DIR_PATH = "RendaLix/";

    /**
     * Pixel minimums checked by checkImageSize; both must be met.
     */
    public static final int UPLOAD_IMAGE_MIN_WIDTH = 400;
    public static final int UPLOAD_IMAGE_MIN_HEIGHT = 480;

    /**
     * Decodes the whole bitmap only to read its size, then recycles it at once to free the pixel
     * memory. For example, 400x479 fails because the height is below 480.
     */
    public static boolean checkImageSize(File file) {

        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        bmp.recycle();

        return width >= UPLOAD_IMAGE_MIN_WIDTH && height >= UPLOAD_IMAGE_MIN_HEIGHT;
    }

    public static String getMimeType(Context context, Uri uri) {
        String mimeType = null;

        // Content URIs ask their provider for the type. Other URIs fall back to the extension in
        // the URI string, lowercased so that "JPG" resolves like "jpg". A URI with no extension
        // gives null.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        return mimeType;
    }

    // 是否有SD卡
    public static boolean isSDCard() {
        // Only the exact mounted state counts, so storage mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    // 建立SD卡空間
    public static String createRootDir() {

        // mkdirs also creates any missing parents, and the absolute path is returned whether the
        // folder already existed or was just made.
        File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DIR_PATH);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        return rootDir.getAbsolutePath();
    }

    // 清除SD卡資料夾內的檔案
    public static void clearRootFolder(Context context) {

        // Going through createRootDir makes sure the folder exists first. Only its direct children
        // are listed, and each one goes through deleteFile, so its media row is removed too.
        File rootDir = new File(createRootDir());
        if (rootDir.isDirectory()) {
            for (String file : rootDir.list()) {
                deleteFile(context, rootDir.getAbsolutePath() + "/" + file);
            }
        }
    }

    // 刪除檔案
    public static boolean deleteFile(Context context, String path) {
        // A missing path returns false without touching MediaStore; otherwise the images row is
        // deleted before the file itself.
        File file = new File(path);
        if (file.exists()) {
            deleteFromMedia(context, path);
            return file.delete();
        }

        return false;
    }

    private static void deleteFromMedia(Context context, String path) {

        // Matches rows whose DATA column equals the given path exactly, and only in the external
        // images table.
        String where = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = {path};
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
    }

    // 在應用程式資料夾中建立下載檔案路徑
    public static File createDownloadFile(String name) {

        File dir = new File(createRootDir());
        File attachment = new File(dir.getAbsolutePath() + "/" + name);

        return attachment;
    }

    // 建立暫存圖片檔
    public static File createImageTmpFile(String currentTimeMillis)
            throws IOException {
        File dir = new File(createRootDir());

        // createTempFile inserts a generated unique part between the prefix and ".jpg", creates
        // the empty file, and throws IOException if it cannot.
        File attachment = File.createTempFile(
                "JPEG_" + currentTimeMillis,  /* prefix */
                ".jpg",         /* suffix */
                dir               /* directory */
        );

        return attachment;
    }

    /**
     * Closes the stream, if there is one; a failure to close is only printed.
     */
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 讀取檔案內容為byte[]
    public static byte[] readFileByteArray(Context context, Uri uri) {
        // Copies the whole stream into memory in 1024-byte chunks until read returns -1. Any
        // exception returns null, and the finally block closes the input on every path.
        InputStream input = null;
        try {

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            input = context.getContentResolver().openInputStream(uri);

            byte[] buffer = new byte[1024];
            int n = 0;

            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }

            return output.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(input);
        }
    }

    /**
     * Returns just the last path component when the file exists, otherwise an empty string.
     */
    public static String readFileName(Context context, String path) {

        File file = new File(path);
        if (file.exists()) {
            return file.getName();
        } else {
            return "";
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row. No cursor or no rows gives an empty string, and the
     * finally block closes the cursor even after the early returns.
     */
    public static String readFileName(Context context, Uri uri) {

        Cursor cursor = null;
        try {

            cursor = context.getContentResolver().query(uri, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            } else {
                return "";
            }

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 檔案移到應用程式路徑目錄
    public static File moveFileToDir(Context context, Uri uri) {

        try {

            String path = FileUtils.getRealPathFromURI(context, uri);

            File file = new File(path);
            File dest = createImageTmpFile(String.valueOf(System.currentTimeMillis()));

            boolean moveSuccess = file.renameTo(dest);
            if (moveSuccess) {
                return dest;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Checks run in this order: document URIs by provider authority, then generic content URIs,
     * then file URIs, then everything else through getRealPathFromURIDB. A branch that finds
     * nothing leaves the result null.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String filePath = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, contentUri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(contentUri)) {
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // A document ID such as "primary:DCIM/a.jpg" splits into type "primary" and the
                // relative part "DCIM/a.jpg", which is appended to the external storage root;
                // other volume types leave the path null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            }
            // DownloadsProvider
            else if (isDownloadsDocument(contentUri)) {
                final String id = DocumentsContract.getDocumentId(contentUri);
                final Uri contentUriPrefixesToTry = Uri.parse("content://downloads/public_downloads");
                // The document ID goes through Long.valueOf, so it must be numeric before it is
                // appended as a row ID to the public downloads URI.
                filePath = getDataColumn(context, ContentUris.withAppendedId(contentUriPrefixesToTry, Long.valueOf(id)), null, null);
            }
            // MediaProvider
            else if (isMediaDocument(contentUri)) {
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // An ID such as "image:42" selects the images table and queries _id = 42; types
                // other than image, video or audio skip the query.
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUris = null;
                if ("image".equals(type)) {
                    contentUris = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUris = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUris = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[] { split[1] };

                if (contentUris != null) {
                    filePath = getDataColumn(context, contentUris, selection, selectionArgs);
                }
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            if (isGooglePhotosUri(contentUri)) {
                // For this authority the last path segment is returned in place of a file path,
                // without any query.
                return contentUri.getLastPathSegment();
            }
            filePath = getDataColumn(context, contentUri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            filePath = contentUri.getPath();
        } else {
            // Other schemes query the URI and read the DATA column of the first row; with no
            // cursor the URI's own path is used.
            filePath = getRealPathFromURIDB(context, contentUri);
        }

        return filePath;
    }

    private static String getRealPathFromURIDB(Context context, Uri contentUri) {

        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String path = cursor.getString(column_index);
        cursor.close();

        return path;
    }

    /**
     * Reads the "_data" column from the first matching row. It returns null when the query gives
     * no cursor or no rows, and getColumnIndexOrThrow throws IllegalArgumentException if the
     * provider has no such column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {

        String column = "_data";
        String[] projection = { column };

        Cursor cursor = null;
        try {

            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }

        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * Each of these four checks compares the URI authority with a fixed provider authority.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
}
