/*
 * Binds one square ImageView per sticker name of a pack, in list order. Each cell loads its image
 * through the stickers_asset URI of StickerContentProvider rather than from assets directly. A
 * cell whose file cannot be read shows the error drawable passed in. The cell size and padding
 * come from the caller, in pixels.
 */
package com.Dordevex.Mode.Night;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One cell a sticker of the pack, each an image of a fixed size read through the pack provider.
 */
public class StickerImageAdapter extends RecyclerView.Adapter<StickerImageAdapter.StickerViewHolder> {

    private final LayoutInflater layoutInflater;
    private final int errorResource;
    private final int cellSize;
    private final int cellPadding;
    private final StickerPack stickerPack;

    /**
     * cellSize and cellPadding are pixels; errorResource is the drawable id for unreadable
     * stickers.
     */
    StickerImageAdapter(LayoutInflater layoutInflater, int errorResource, int cellSize, int cellPadding, StickerPack stickerPack) {
        this.layoutInflater = layoutInflater;
        this.errorResource = errorResource;
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
        this.stickerPack = stickerPack;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are plain ImageViews built in code; the inflater serves only as the source of the
        // Context.
        ImageView imageView = new ImageView(layoutInflater.getContext());
        // Square cells: the details test divides the list width by this size to check the grid's
        // span count.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
        imageView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        return new StickerViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // Position indexes stickers directly, which holds because getItemCount is the size of the
        // same list.
        holder.imageView.setImageURI(FileUriHelper.getStickerAssetUri(stickerPack.identifier, stickerPack.stickers.get(position)));
        // ImageView leaves no drawable where the URI can't be read.
        if (holder.imageView.getDrawable() == null) {
            holder.imageView.setImageResource(errorResource);
        }
    }

    @Override
    public int getItemCount() {
        // Read on each call, so names added to stickers before binding also get cells; the details
        // test appends one this way.
        return stickerPack.stickers.size();
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        StickerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
