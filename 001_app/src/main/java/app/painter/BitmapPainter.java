/*
 * Painter that draws the whole of one bitmap, scaled to the draw target's size, with a stored
 * alpha and an optional color filter. The source region is fixed at construction to offset zero
 * and the bitmap's full pixel size, and the intrinsic size reported to layout is that same size.
 * Equality and hashing cover the image, region and filter quality, but not the alpha or filter,
 * which change through applyAlpha and applyColorFilter.
 */
package app.painter;

import draw.DrawTarget;

import geometry.SizeValues;

import graphics.BitmapImage;
import graphics.PaintFilter;

import lang.Equality;

import layout.IntOffset;
import layout.IntSize;

import math.MathUtils;

import node.DrawingNode;

import packing.Sizes;

import util.Hashing;

public final class BitmapPainter extends Painter {
    public final BitmapImage image;
    /**
     * Packed long read by the constructor check as x in the high 32 bits and y in the low 32 bits.
     */
    public final long srcOffset;
    public final int filterQuality;
    public float currentAlpha;
    public PaintFilter appliedColorFilter;
    public final long srcSize;
    public final long dstSize;

    public BitmapPainter(BitmapImage image) {
        super();
        long offset = IntOffset.ZERO;
        // Packs width and height into one long; for a 100x50 bitmap, 100 goes in the high half and
        // 50 in the low half.
        long size = Sizes.pack(image.bitmap.getWidth(), image.bitmap.getHeight());
        this.image = image;
        this.srcOffset = offset;
        this.srcSize = size;
        this.filterQuality = 1;
        // Offset and size must be non-negative and fit inside the bitmap
        if ((int) (this.srcOffset >> 32) >= 0 && (int) (this.srcOffset & 0xffffffffL) >= 0) {
            int width = (int) (this.srcSize >> 32);
            if (width >= 0) {
                int height = (int) (this.srcSize & 0xffffffffL);
                if (height >= 0 && width <= image.bitmap.getWidth() && height <= image.bitmap.getHeight()) {
                    // The destination size equals the source size, so the 100x50 example reports
                    // an intrinsic size of 100x50.
                    this.dstSize = this.srcSize;
                    this.currentAlpha = 1.0F;
                    return;
                }
            }
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    @Override
    public final void applyAlpha(float alpha) {
        this.currentAlpha = alpha;
    }

    @Override
    public final boolean applyColorFilter(PaintFilter colorFilter) {
        this.appliedColorFilter = colorFilter;
        return true;
    }

    @Override
    public final long getIntrinsicSize() {
        return Sizes.toFloatSize(this.dstSize);
    }

    @Override
    public final void drawPainter(DrawingNode node) {
        DrawTarget target = node.target;
        // Rounds the target's float size to whole pixels, so 120.6 by 40.4 becomes 121 by 40, and
        // the full source region is stretched into that size.
        long drawSize = Sizes.pack(MathUtils.roundToInt(SizeValues.width(target.getSize())),
                MathUtils.roundToInt(SizeValues.height(target.getSize())));
        float alpha = this.currentAlpha;
        PaintFilter colorFilter = this.appliedColorFilter;
        long size = this.srcSize;
        int quality = this.filterQuality;
        DrawTarget.drawImage(node, this.image, this.srcOffset, size, drawSize, alpha, colorFilter, quality, 328);
    }

    @Override
    public final boolean equals(Object other) {
        boolean same;
        if (this == other) {
            same = true;
        } else if (!(other instanceof BitmapPainter)) {
            same = false;
        } else {
            BitmapPainter painter = (BitmapPainter) other;
            if (Equality.areEqual(this.image, painter.image) && (IntOffset.areEqual(this.srcOffset, painter.srcOffset) && IntSize.areEqual(this.srcSize, painter.srcSize)) && this.filterQuality == painter.filterQuality) {
                same = true;
            } else {
                same = false;
            }
        }

        return same;
    }

    @Override
    public final int hashCode() {
        // Combines the same four values that equals compares, so painters that are equal also hash
        // equally.
        int result = this.image.hashCode() * 31;
        int seed = IntOffset.hashSeed;
        int offsetHash = Hashing.mix(this.srcOffset, result, 31);
        int sizeHash = Hashing.mix(this.srcSize, offsetHash, 31);
        return Integer.hashCode(this.filterQuality) + sizeHash;
    }

    @Override
    public final String toString() {
        // Filter quality codes 0 to 3 print as names and any other value prints as Unknown; this
        // class always holds 1.
        return "BitmapPainter(image=" + this.image + ", srcOffset=" + IntOffset.asString(this.srcOffset) + ", srcSize=" + IntSize.asString(this.srcSize) + ", filterQuality=" + (this.filterQuality == 0 ? "None" : (this.filterQuality == 1 ? "Low" : (this.filterQuality == 2 ? "Medium" : (this.filterQuality == 3 ? "High" : "Unknown")))) + ')';
    }
}
