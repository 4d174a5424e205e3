// Stand-in for WhatsApp, a host program that is not here: it takes the enable-pack intent, reads
// the pack through the authority it is given and, where the pack is there, counts it as added.
// No part of the app's manifest: tests register it as an installed app would be.
package com.whatsapp;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class EnableStickerPackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String authority = getIntent().getStringExtra("sticker_pack_authority");
        String identifier = getIntent().getStringExtra("sticker_pack_id");
        Uri metadata = new Uri.Builder().scheme("content").authority(authority).appendPath("metadata").appendPath(identifier).build();
        boolean added = false;
        try (Cursor cursor = getContentResolver().query(metadata, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                StickerWhitelistProvider.ADDED.add(authority + "/" + identifier);
                added = true;
            }
        }
        setResult(added ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
