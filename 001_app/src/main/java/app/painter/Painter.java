/*
 * Abstract base for drawable content. Subclasses supply the drawing, the alpha handling and an
 * intrinsic size, while the base keeps shared drawing state that starts with alpha 1 and a
 * left-to-right layout direction.
 */
package app.painter;

import graphics.PaintFilter;

import layout.LayoutDirection;

import node.DrawingNode;

import render.RenderHandle;

public abstract class Painter {

    public PaintFilter colorFilter;
    public boolean clipToBounds;
    public RenderHandle density;
    public float alpha = 1.0F;
    public LayoutDirection layoutDirection;

    public Painter() {
        this.layoutDirection = LayoutDirection.Ltr;
    }

    public abstract void drawPainter(DrawingNode node);

    public abstract void applyAlpha(float alpha);

    /**
     * By default, reports the filter as not applied; BitmapPainter overrides this to store the
     * filter and return true.
     */
    public boolean applyColorFilter(PaintFilter colorFilter) {
        return false;
    }

    public abstract long getIntrinsicSize();
}
