/*
 * Holds one shipped sticker pack and reads all of them from assets. readAll parses
 * assets/contents.json and opens every listed sticker file to sum its size. It is the single
 * source of packs for the landing page, the provider and the tests. Packs cross activities as a
 * Parcelable, and writeToParcel and CREATOR must keep the same field order.
 */
package com.Dordevex.Mode.Night;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One sticker pack that the app ships: listed in assets/contents.json, its files in the assets
 * folder named by its identifier.
 */
public class StickerPack implements Parcelable {

    public final String identifier;
    public final String name;
    public final String author;
    public final String trayImageFile;
    public final ArrayList<String> stickers;
    /**
     * Fixed at read time; names added to stickers later do not change it.
     */
    private final long totalSize;

    StickerPack(String identifier, String name, String author, String trayImageFile, ArrayList<String> stickers, long totalSize) {
        this.identifier = identifier;
        this.name = name;
        this.author = author;
        this.trayImageFile = trayImageFile;
        this.stickers = stickers;
        this.totalSize = totalSize;
    }

    /**
     * The bytes of the pack's sticker files.
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Reads every pack of assets/contents.json; the landing page and the pack provider share it.
     */
    public static List<StickerPack> readAll(Context context) throws IOException, JSONException {
        // Expects {"sticker_packs": [{"identifier", "name", "author", "tray_image_file",
        // "stickers": [...]}]}; any missing key throws JSONException and no pack is returned.
        JSONArray packs = new JSONObject(readAsset(context, "contents.json")).getJSONArray("sticker_packs");
        List<StickerPack> result = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            String identifier = pack.getString("identifier");
            JSONArray files = pack.getJSONArray("stickers");
            ArrayList<String> stickers = new ArrayList<>();
            long totalSize = 0;
            for (int j = 0; j < files.length(); j++) {
                stickers.add(files.getString(j));
                // Every listed sticker must exist as ID/FILE in assets or the whole read fails
                // with IOException. For night_pack the sizes 436, 328 and 428 bytes give a
                // totalSize of 1192. The tray image is not counted.
                try (AssetFileDescriptor file = context.getAssets().openFd(identifier + "/" + files.getString(j))) {
                    totalSize += file.getLength();
                }
            }
            result.add(new StickerPack(identifier, pack.getString("name"), pack.getString("author"),
                    pack.getString("tray_image_file"), stickers, totalSize));
        }
        return result;
    }

    private static String readAsset(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // contents.json is decoded as UTF-8 in one piece, after the loop has read all of it.
            return out.toString("UTF-8");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(trayImageFile);
        // Fields are written in constructor order; createFromParcel reads them back in exactly
        // this order.
        dest.writeStringList(stickers);
        dest.writeLong(totalSize);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.createStringArrayList(), in.readLong());
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}
