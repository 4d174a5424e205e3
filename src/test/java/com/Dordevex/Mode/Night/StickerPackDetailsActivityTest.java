/*
 * Tests StickerPackDetailsActivity against the shipped night_pack. It covers the labels, the tray
 * image, the size text and the sticker grid with one unreadable cell. It also covers the up button
 * and the add-to-WhatsApp flow. Stub WhatsApp parts are registered in the package manager and the
 * provider table only in the test that needs them. Each test reads a fresh pack in setUp, so
 * changes to its sticker list do not carry over to other tests.
 */
package com.Dordevex.Mode.Night;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Dordevex.Mode.Night.Mode.ForInstagram.ForWhatsApp.ForFacebook.R;
import com.whatsapp.EnableStickerPackActivity;
import com.whatsapp.StickerWhitelistProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerPackDetailsActivityTest {

    private static final String ENABLE_PACK = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
    private final Application app = RuntimeEnvironment.getApplication();
    private StickerPack pack;

    @Before
    public void setUp() throws Exception {
        // The first pack of contents.json, which is night_pack.
        pack = StickerPack.readAll(app).get(0);
        // As on a device: an intent that no app takes is refused; the pack check runs at once.
        shadowOf(app).checkActivities(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup runs create, start and resume; the idle then runs posted work such as the pack check
     * and the grid layout.
     */
    private ActivityController<StickerPackDetailsActivity> open() {
        Intent intent = new Intent(app, StickerPackDetailsActivity.class)
                .putExtra("sticker_pack", pack).putExtra("show_up_button", true);
        ActivityController<StickerPackDetailsActivity> controller = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The drawable resource id a cell was set from; a cell loaded from a URI has none and so never
     * matches the error drawable.
     */
    private static int shownResource(View cell) {
        return shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsPackAndItsStickersThroughTheProvider() {
        // A fourth name with no asset, so the last cell must fall back to the error drawable.
        pack.stickers.add("missing.png");
        StickerPackDetailsActivity activity = open().get();

        assertEquals("Night Shapes", ((TextView) activity.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("Placeholder Artist", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        // The size text covers only the three real files, 436 + 328 + 428 = 1192 bytes: totalSize
        // was fixed before missing.png was added.
        assertEquals(Formatter.formatShortFileSize(activity, 436 + 328 + 428), ((TextView) activity.findViewById(R.id.pack_size)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.tray_image)).getDrawable());
        assertEquals("Sticker pack details", activity.getSupportActionBar().getTitle().toString());

        RecyclerView stickerList = activity.findViewById(R.id.sticker_list);
        int cellSize = activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
        // The grid's span count is the list width divided by the cell size, which must fit at
        // least two cells.
        assertTrue(stickerList.getWidth() / cellSize > 1);
        assertEquals(stickerList.getWidth() / cellSize, ((GridLayoutManager) stickerList.getLayoutManager()).getSpanCount());
        assertEquals(4, stickerList.getAdapter().getItemCount());
        // The three real stickers load through the provider and none shows the error drawable.
        for (int i = 0; i < 3; i++) {
            View cell = stickerList.findViewHolderForAdapterPosition(i).itemView;
            assertNotNull(((ImageView) cell).getDrawable());
            assertNotEquals(R.drawable.sticker_error, shownResource(cell));
        }
        assertEquals(R.drawable.sticker_error, shownResource(stickerList.findViewHolderForAdapterPosition(3).itemView));
    }

    @Test
    public void upButtonLeadsToLandingPage() {
        // Robolectric's task manager does not carry out navigateUpTo: the test checks what it is given.
        StickerPackDetailsActivity activity = open().get();
        // The menu click must be handled; where it leads is checked through the parent intent
        // instead.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(LandingPage.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void addedPackShowsAlreadyAddedTextAfterResume() {
        // Makes the enable-pack intent resolve to a stub WhatsApp activity, which checkActivities
        // from setUp requires.
        ComponentName whatsApp = new ComponentName("com.whatsapp", EnableStickerPackActivity.class.getName());
        IntentFilter filter = new IntentFilter(ENABLE_PACK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        // Registers the stub whitelist provider under WhatsApp's authority, so the activity's pack
        // check gets a real answer.
        Robolectric.setupContentProvider(StickerWhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
        ActivityController<StickerPackDetailsActivity> controller = open();
        StickerPackDetailsActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_to_whatsapp_button).getVisibility());

        activity.findViewById(R.id.add_to_whatsapp_button).performClick();
        // The intent is only recorded, so the test starts the stub activity itself with the same
        // extras.
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ENABLE_PACK, sent.getAction());
        assertEquals("Night Shapes", sent.getStringExtra("sticker_pack_name"));
        // The stub queries this app's provider for the pack's metadata and records the pack as
        // added.
        Robolectric.buildActivity(EnableStickerPackActivity.class, sent.setComponent(whatsApp)).setup();
        // Pausing and resuming makes the activity check WhatsApp again and swap the button for the
        // already-added text.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.add_to_whatsapp_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.already_added_text).getVisibility());
    }

    @Test
    public void withoutWhatsAppAMessageShowsAndTheButtonStays() {
        // No WhatsApp is registered here, so with checkActivities the enable-pack intent finds no
        // activity and BaseActivity shows its toast.
        StickerPackDetailsActivity activity = open().get();
        activity.findViewById(R.id.add_to_whatsapp_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_to_whatsapp_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.already_added_text).getVisibility());
    }
}
