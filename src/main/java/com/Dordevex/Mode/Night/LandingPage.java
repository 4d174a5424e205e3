/*
 * Reads every shipped pack once in onCreate and shows their names in a ListView built in code,
 * with no layout file. A tap on a row starts StickerPackDetailsActivity with the whole parcelled
 * pack and the flag that shows the up button.
 */
package com.Dordevex.Mode.Night;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sticker packs that the app ships, one row a pack; a tap opens its details.
 */
public class LandingPage extends AppCompatActivity {

    private List<StickerPack> packs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // On a failed read the list stays empty, so the page opens with no rows instead of
            // crashing; the error goes only to the log.
            packs = StickerPack.readAll(this);
        } catch (Exception e) {
            Log.e(LandingPage.class.getSimpleName(), "Could not read the sticker packs", e);
        }
        List<String> names = new ArrayList<>();
        for (StickerPack pack : packs) {
            // Names are added in pack order, so a row's position is also that pack's index in
            // packs, which the click listener relies on.
            names.add(pack.name);
        }
        ListView packList = new ListView(this);
        packList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        packList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, StickerPackDetailsActivity.class);
            intent.putExtra("sticker_pack", packs.get(position));
            intent.putExtra("show_up_button", true);
            startActivity(intent);
        });
        // The ListView is the only child of android.R.id.content; LaunchTest finds it there.
        setContentView(packList);
    }
}
