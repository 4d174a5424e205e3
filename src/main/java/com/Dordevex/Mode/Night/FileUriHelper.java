/*
 * Builds the content URI that StickerContentProvider matches as a pack file and opens from the
 * assets folder named by the pack identifier.
 */
package com.Dordevex.Mode.Night;

import android.content.ContentResolver;
import android.net.Uri;

public class FileUriHelper {

    /**
     * The URI under which StickerContentProvider serves a pack's file.
     */
    public static Uri getStickerAssetUri(String identifier, String fileName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(StickerContentProvider.AUTHORITY)
                .appendPath(StickerContentProvider.STICKERS_ASSET).appendPath(identifier).appendPath(fileName).build();
    }
}
