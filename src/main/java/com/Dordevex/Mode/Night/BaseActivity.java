/*
 * Base for the app's screens that offer a pack to WhatsApp. It sends WhatsApp's enable-pack intent
 * carrying the pack id, the pack name and this app's provider authority. WhatsApp then reads the
 * pack back through StickerContentProvider. When no installed app takes the intent, a toast is
 * shown instead.
 */
package com.Dordevex.Mode.Night;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Dordevex.Mode.Night.Mode.ForInstagram.ForWhatsApp.ForFacebook.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code under which the enable-pack result comes back to onActivityResult.
     */
    private static final int ADD_PACK = 200;

    /**
     * Hands the pack to WhatsApp, which reads it through the app's pack provider.
     */
    protected void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app takes this action, as on a device without WhatsApp; the
            // toast replaces a crash and the caller's screen stays as it was.
            Toast.makeText(this, R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show();
        }
    }
}
