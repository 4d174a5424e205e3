/*
 * Shows one sticker pack's name, author, tray icon, total size and a grid of its stickers,
 * alongside a Facebook Audience Network banner and interstitial ad. onCreate reads the pack from
 * the intent and wires the views; a global layout listener sizes the grid to the list width, and a
 * scroll listener toggles a divider. Each resume starts a background task that checks through
 * WhatsAppPackChecker whether the pack is whitelisted, then switches between the add button and
 * the already-added text; pausing cancels that task.
 */
package com.Dordevex.Mode.Night;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Dordevex.Mode.Night.Mode.ForInstagram.ForWhatsApp.ForFacebook.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;

public class StickerPackDetailsActivity extends BaseActivity {

    private RecyclerView stickerList;
    private StickerImageAdapter adapter;
    private GridLayoutManager layoutManager;
    private StickerPack stickerPack;
    private View addToWhatsAppButton;
    private PackAddedCheckTask loadTask;
    private View alreadyAddedText;
    /**
     * Last span count applied; it starts at 0, so the first layout pass always sets it.
     */
    private int columnCount;

    private View divider;
    private final String tag = StickerPackDetailsActivity.class.getSimpleName();
    /**
     * Fires on every global layout pass, so width changes such as rotation resize the grid.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Integer division floors, e.g. a 1000 px wide list with 300 px images gives 3 columns
            // and leaves 100 px unused.
            updateColumnCount(stickerList.getWidth() / stickerList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    };

    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details);


        // Set up an ad.
        bannerAd = new AdView(this, getResources().getString(R.string.banner_facebook_ads), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inter_facebook_ads));
        // The interstitial is shown from onAdLoaded, so it appears as soon as loading completes
        // rather than at a chosen moment.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged; no retry follows.
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
            }
        });

        // Starts the asynchronous load whose outcome arrives through the listener above.
        interstitialAd.loadAd();



        // Defaults to false when the extra is absent, which selects the single-pack title below.
        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);
        // The pack is required: its fields are read unconditionally below, and the adapter and the
        // resume task use it.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        TextView packNameTextView = findViewById(R.id.pack_name);
        TextView packAuthorTextView = findViewById(R.id.author);
        ImageView packTrayIcon = findViewById(R.id.tray_image);
        TextView packSizeTextView = findViewById(R.id.pack_size);
        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedText = findViewById(R.id.already_added_text);
        // Starts with one column; the layout listener replaces this span once the list has a
        // width.
        layoutManager = new GridLayoutManager(this, 1);

        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(layoutManager);
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        stickerList.addOnScrollListener(scrollListener);
        divider = findViewById(R.id.divider);

        // adapter is a fresh field on each new activity instance, so this branch runs on every
        // onCreate.
        if (adapter == null) {
            adapter = new StickerImageAdapter(
                    getLayoutInflater(),
                    R.drawable.sticker_error,
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                    stickerPack
            );
            stickerList.setAdapter(adapter);
        }
        packNameTextView.setText(stickerPack.name);
        packAuthorTextView.setText(stickerPack.author);
        // The tray icon is loaded from a URI built from the pack identifier and its tray file
        // name.
        packTrayIcon.setImageURI(FileUriHelper.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile));
        // formatShortFileSize renders the byte total in a compact localized unit such as kB or MB.
        packSizeTextView.setText(Formatter.formatShortFileSize(this, stickerPack.getTotalSize()));
        addToWhatsAppButton.setOnClickListener(v -> addStickerPackToWhatsApp(stickerPack.identifier, stickerPack.name));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            // With the up button the multi-pack title is used, otherwise the single-pack one.
            getSupportActionBar().setTitle(showUpButton ? R.string.title_activity_sticker_pack_details_multiple_pack : R.string.title_activity_sticker_pack_details_single_pack);
        }
    }

    /**
     * Keeps the divider visible only once the list is scrolled away from its top.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDividerVisibility(recyclerView);
        }

        private void updateDividerVisibility(RecyclerView recyclerView) {
            // An offset of 0 means the first row sits at the top, so the divider is hidden;
            // INVISIBLE keeps its layout space.
            boolean show = recyclerView.computeVerticalScrollOffset() > 0;
            // Guards against divider not yet being assigned.
            if (divider != null) {
                divider.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };


    @Override
    protected void onDestroy() {
        // The ads are released before the activity tears down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the added-state check so its result is not delivered to onPostExecute after the
        // screen is paused; onResume starts a new one.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task on each resume, since an AsyncTask can run only once; this rechecks the added
        // state whenever the screen returns.
        loadTask = new PackAddedCheckTask(this);
        loadTask.execute(stickerPack);
    }

    private void updateAddButtonState(Boolean isWhitelisted) {

        // Unboxes the Boolean; the task returns a plain false when its activity is gone.
        if (isWhitelisted) {
            addToWhatsAppButton.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            addToWhatsAppButton.setVisibility(View.VISIBLE);
            alreadyAddedText.setVisibility(View.GONE);
        }
    }

    private void updateColumnCount(int columnCount) {
        // Skips identical counts, so the frequent layout callbacks do not rebind the whole grid
        // each time.
        if (this.columnCount != columnCount) {
            layoutManager.setSpanCount(columnCount);
            this.columnCount = columnCount;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the activity weakly so a pending check does not keep a destroyed activity in memory.
     */
    static class PackAddedCheckTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerPackDetailsActivity> activityRef;

        PackAddedCheckTask(StickerPackDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            // Only the first pack passed to execute is checked.
            StickerPack pack = stickerPacks[0];
            StickerPackDetailsActivity activity = activityRef.get();
            // If the activity has been collected, reports not added instead of checking.
            if (activity == null) {
                return false;
            }
            return WhatsAppPackChecker.isWhitelisted(activity, pack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            StickerPackDetailsActivity activity = activityRef.get();
            // The activity may be gone by the time the result arrives; the result is then dropped.
            if (activity != null) {
                activity.updateAddButtonState(isWhitelisted);
            }
        }
    }
}
