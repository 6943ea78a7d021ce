/*
 * Holds the content and every print setting of one piece of text as a mutable value object. Each
 * field has a plain getter and setter, and none of them checks its value. Paired field sets keep
 * separate sizes, scales and fonts: fontsize/engfontsize, multipleHeight/multipleWidth against
 * engMultipeHeight/engMultipeWidth, chnFontType/engFontType and chnFontTypeface/engFontTypeface.
 * The four-argument constructor fills every other setting with defaults through the full
 * constructor. clone gives a copy whose fields can be changed without touching the original.
 */
package com.solralio.smartpos.api.entities.printer;

import android.graphics.Typeface;

/**
 * A text to print with its fonts, sizes and styles. lineThrough is 0 for none, 1 for a solid line,
 * 2 for a dashed one.
 */
public class TextEntity implements Cloneable {
    private String text;
    /**
     * The short constructor copies this size into engfontsize too, so the two start equal and
     * diverge only through the full constructor or setEngfontsize.
     */
    private FontLattice fontsize;
    private FontLattice engfontsize;
    private boolean boldFont;
    private Align align;
    private boolean underLined;
    /**
     * Scale factors, all 1 in the short constructor; any float is stored, since neither
     * constructor nor setter checks a range.
     */
    private float multipleHeight;
    private float multipleWidth;
    /**
     * The full constructor takes engMultipeWidth before engMultipeHeight but multipleHeight before
     * multipleWidth, so copying the argument order from one pair to the other silently swaps width
     * and height.
     */
    private float engMultipeWidth;
    private float engMultipeHeight;
    private FontType chnFontType;
    private FontType engFontType;
    private boolean italic;
    /**
     * Stored as given; a value outside 0..2 is not rejected here.
     */
    private int lineThrough;
    private boolean newline;
    private int offset;
    /**
     * Held by reference and left null by the short constructor; per FontType, a Typeface supplied
     * by the app goes with APP_SELF_DEFINE.
     */
    private Typeface chnFontTypeface;
    private Typeface engFontTypeface;
    private boolean lineBreak;
    private boolean autoTrunc;
    private boolean colorInvert;
    private boolean shapeInvert;

    /**
     * Example: new TextEntity("Total", FontLattice.TWENTY_FOUR, true, Align.LEFT) gives
     * engfontsize TWENTY_FOUR, all four scale factors 1, chnFontType SIMSUM, engFontType DEFAULT,
     * lineThrough 0, offset 0 and null typefaces. It also sets newline and lineBreak true, and
     * underline, italic, autoTrunc and both inversions false.
     */
    public TextEntity(String text, FontLattice fontsize, boolean boldFont, Align align) {
        this(text, fontsize, fontsize, boldFont, align, false, 1, 1, 1, 1, FontType.SIMSUM, FontType.DEFAULT,
                false, 0, true, 0, null, null, true, false, false, false);
    }

    /**
     * Assigns each argument to the field of the same name with no copying or checks. Several
     * neighbouring parameters share a type, such as the four floats and the four trailing
     * booleans, so a misplaced argument compiles without complaint.
     */
    public TextEntity(String text, FontLattice fontsize, FontLattice engfontsize, boolean boldFont, Align align,
                      boolean underLined, float multipleHeight, float multipleWidth, float engMultipeWidth,
                      float engMultipeHeight, FontType chnFontType, FontType engFontType, boolean italic,
                      int lineThrough, boolean newline, int offset, Typeface chnFontTypeface,
                      Typeface engFontTypeface, boolean lineBreak, boolean autoTrunc, boolean colorInvert,
                      boolean shapeInvert) {
        this.text = text;
        this.fontsize = fontsize;
        this.engfontsize = engfontsize;
        this.boldFont = boldFont;
        this.align = align;
        this.underLined = underLined;
        this.multipleHeight = multipleHeight;
        this.multipleWidth = multipleWidth;
        this.engMultipeWidth = engMultipeWidth;
        this.engMultipeHeight = engMultipeHeight;
        this.chnFontType = chnFontType;
        this.engFontType = engFontType;
        this.italic = italic;
        this.lineThrough = lineThrough;
        this.newline = newline;
        this.offset = offset;
        this.chnFontTypeface = chnFontTypeface;
        this.engFontTypeface = engFontTypeface;
        this.lineBreak = lineBreak;
        this.autoTrunc = autoTrunc;
        this.colorInvert = colorInvert;
        this.shapeInvert = shapeInvert;
    }

    /**
     * Shallow copy through Object.clone: primitive and enum fields are duplicated, while the
     * String and Typeface fields point to the same objects. A setter on the copy reassigns only
     * the copy's field, so the original stays as it was.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached: the class implements Cloneable, so Object.clone does not throw
            // here. The AssertionError keeps clone from ever returning null.
            throw new AssertionError(e);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FontLattice getFontsize() {
        return fontsize;
    }

    public void setFontsize(FontLattice fontsize) {
        this.fontsize = fontsize;
    }

    public FontLattice getEngfontsize() {
        return engfontsize;
    }

    public void setEngfontsize(FontLattice engfontsize) {
        this.engfontsize = engfontsize;
    }

    public boolean isBoldFont() {
        return boldFont;
    }

    public void setBoldFont(boolean boldFont) {
        this.boldFont = boldFont;
    }

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align align) {
        this.align = align;
    }

    public boolean isUnderLined() {
        return underLined;
    }

    public void setUnderLined(boolean underLined) {
        this.underLined = underLined;
    }

    public float getMultipleHeight() {
        return multipleHeight;
    }

    public void setMultipleHeight(float multipleHeight) {
        this.multipleHeight = multipleHeight;
    }

    public float getMultipleWidth() {
        return multipleWidth;
    }

    public void setMultipleWidth(float multipleWidth) {
        this.multipleWidth = multipleWidth;
    }

    public float getEngMultipeWidth() {
        return engMultipeWidth;
    }

    public void setEngMultipeWidth(float engMultipeWidth) {
        this.engMultipeWidth = engMultipeWidth;
    }

    public float getEngMultipeHeight() {
        return engMultipeHeight;
    }

    public void setEngMultipeHeight(float engMultipeHeight) {
        this.engMultipeHeight = engMultipeHeight;
    }

    public FontType getChnFontType() {
        return chnFontType;
    }

    public void setChnFontType(FontType chnFontType) {
        this.chnFontType = chnFontType;
    }

    public FontType getEngFontType() {
        return engFontType;
    }

    public void setEngFontType(FontType engFontType) {
        this.engFontType = engFontType;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getLineThrough() {
        return lineThrough;
    }

    public void setLineThrough(int lineThrough) {
        this.lineThrough = lineThrough;
    }

    public boolean isNewline() {
        return newline;
    }

    public void setNewline(boolean newline) {
        this.newline = newline;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public Typeface getChnFontTypeface() {
        return chnFontTypeface;
    }

    public void setChnFontTypeface(Typeface chnFontTypeface) {
        this.chnFontTypeface = chnFontTypeface;
    }

    public Typeface getEngFontTypeface() {
        return engFontTypeface;
    }

    public void setEngFontTypeface(Typeface engFontTypeface) {
        this.engFontTypeface = engFontTypeface;
    }

    public boolean isLineBreak() {
        return lineBreak;
    }

    public void setLineBreak(boolean lineBreak) {
        this.lineBreak = lineBreak;
    }

    public boolean isAutoTrunc() {
        return autoTrunc;
    }

    public void setAutoTrunc(boolean autoTrunc) {
        this.autoTrunc = autoTrunc;
    }

    public boolean isColorInvert() {
        return colorInvert;
    }

    public void setColorInvert(boolean colorInvert) {
        this.colorInvert = colorInvert;
    }

    public boolean isShapeInvert() {
        return shapeInvert;
    }

    public void setShapeInvert(boolean shapeInvert) {
        this.shapeInvert = shapeInvert;
    }
}
