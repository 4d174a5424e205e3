/*
 * Drives StickerContentProvider through the application's ContentResolver, as WhatsApp would. The
 * provider is reached under its manifest authority. It checks the pack details row, the sticker
 * rows and a file's bytes for the shipped night_pack. It also checks the empty answers for an
 * unknown pack and the error for a missing file.
 */
package com.Dordevex.Mode.Night;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Cursor query(String path) {
        return resolver.query(Uri.parse("content://" + StickerContentProvider.AUTHORITY + "/" + path), null, null, null, null);
    }

    @Test
    public void servesShippedPackDetailsStickersAndFiles() throws Exception {
        try (Cursor details = query("metadata/night_pack")) {
            assertTrue(details.moveToFirst());
            assertEquals("Night Shapes", details.getString(details.getColumnIndexOrThrow("name")));
            assertEquals("Placeholder Artist", details.getString(details.getColumnIndexOrThrow("author")));
            assertEquals("tray.png", details.getString(details.getColumnIndexOrThrow("tray_image_file")));
        }
        try (Cursor stickers = query("stickers/night_pack")) {
            // night_pack lists three stickers in contents.json, and the last row is the last name
            // listed.
            assertEquals(3, stickers.getCount());
            stickers.moveToLast();
            assertEquals("sticker_3.png", stickers.getString(0));
        }
        // The file served through the provider must match the asset byte for byte.
        try (InputStream in = resolver.openInputStream(FileUriHelper.getStickerAssetUri("night_pack", "sticker_1.png"));
             InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("night_pack/sticker_1.png")) {
            assertArrayEquals(asset.readAllBytes(), in.readAllBytes());
        }
    }

    @Test
    public void unknownPackGivesNoRowAndUnknownFileNotFound() {
        // An unknown identifier still gives a cursor, just with no rows, for both query kinds.
        try (Cursor details = query("metadata/no_such_pack"); Cursor stickers = query("stickers/no_such_pack")) {
            assertFalse(details.moveToFirst());
            assertEquals(0, stickers.getCount());
        }
        // A URI of the right shape whose asset does not exist fails with FileNotFoundException
        // from openAssetFile.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openInputStream(FileUriHelper.getStickerAssetUri("night_pack", "missing.png")));
    }
}
