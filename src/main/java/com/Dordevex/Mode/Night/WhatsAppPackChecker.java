/*
 * Asks WhatsApp's whitelist-check provider whether this app's pack with the given identifier has
 * been added. The query URI carries this app's authority and the identifier as query parameters.
 * The answer is true only when the first row's "result" column is 1.
 */
package com.Dordevex.Mode.Night;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp whether it has added a pack of this app.
 */
public class WhatsAppPackChecker {

    static boolean isWhitelisted(Context context, String identifier) {
        Uri uri = new Uri.Builder().scheme("content").authority("com.whatsapp.provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        // A null cursor is allowed in try-with-resources and is simply not closed; a cursor
        // without a "result" column throws IllegalArgumentException.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // No provider means no WhatsApp: not added.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
