/*
 * Answers queries from WhatsApp and from the app's own image views on the pack list read from
 * assets. A UriMatcher sorts each URI into pack details, sticker names or one file. query builds a
 * MatrixCursor for the first two kinds. openAssetFile opens the file straight from the assets
 * folder. The pack list is read lazily on the first query and then kept. Nothing can be written.
 */
package com.Dordevex.Mode.Night;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Serves the packs that the app ships to WhatsApp and to the app's own image views:
 * metadata/ID (one row of the pack's details), stickers/ID (one row a sticker file) and
 * stickers_asset/ID/FILE (the file itself).
 */
public class StickerContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.Dordevex.Mode.Night.Mode.ForInstagram.ForWhatsApp.ForFacebook.stickercontentprovider";
    static final String METADATA = "metadata";
    static final String STICKERS = "stickers";
    static final String STICKERS_ASSET = "stickers_asset";

    private static final int PACK_METADATA = 1;
    private static final int PACK_STICKERS = 2;
    private static final int PACK_FILE = 3;
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private List<StickerPack> packs;

    @Override
    public boolean onCreate() {
        // Each "*" matches exactly one path segment, so a file URI needs both an identifier and a
        // file name, and metadata/ID/extra matches nothing.
        matcher.addURI(AUTHORITY, METADATA + "/*", PACK_METADATA);
        matcher.addURI(AUTHORITY, STICKERS + "/*", PACK_STICKERS);
        matcher.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", PACK_FILE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = matcher.match(uri);
        // File URIs and unmatched URIs give no cursor; a file is only reachable through
        // openAssetFile.
        if (match != PACK_METADATA && match != PACK_STICKERS) {
            return null;
        }
        MatrixCursor cursor = match == PACK_METADATA
                ? new MatrixCursor(new String[]{"identifier", "name", "author", "tray_image_file"})
                : new MatrixCursor(new String[]{"file_name"});
        for (StickerPack pack : readPacks()) {
            // The last segment is the identifier, so an unknown identifier leaves the cursor empty
            // rather than null; the provider test checks this. Packs sharing an identifier would
            // each add rows.
            if (!pack.identifier.equals(uri.getLastPathSegment())) {
                continue;
            }
            if (match == PACK_METADATA) {
                cursor.addRow(new Object[]{pack.identifier, pack.name, pack.author, pack.trayImageFile});
            } else {
                // One row per sticker name, in contents.json order; night_pack gives three rows
                // ending with sticker_3.png.
                for (String sticker : pack.stickers) {
                    cursor.addRow(new Object[]{sticker});
                }
            }
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Query URIs such as metadata/ID are refused here, as are unmatched ones.
        if (matcher.match(uri) != PACK_FILE) {
            throw new FileNotFoundException(uri.toString());
        }
        // Segments are [stickers_asset, ID, FILE], so the asset path is ID/FILE, the layout
        // StickerPack.readAll also uses.
        List<String> segments = uri.getPathSegments();
        try {
            return getContext().getAssets().openFd(segments.get(1) + "/" + segments.get(2));
        } catch (IOException e) {
            // A missing file, or an asset stored compressed that openFd cannot map, becomes
            // FileNotFoundException, which ContentResolver callers expect.
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    // The shipped packs never change while the app runs: read them once.
    private synchronized List<StickerPack> readPacks() {
        // Synchronized because provider calls can arrive on several binder threads at once; after
        // a failed read packs stays null, so the next query tries again.
        if (packs != null) {
            return packs;
        }
        try {
            return packs = StickerPack.readAll(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the sticker packs", e);
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The shipped packs are read-only: every write call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
