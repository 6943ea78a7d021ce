/*
 * Holds the settings for an image carousel screensaver, such as the image files, page
 * transformers, timing, indicator look and gallery modes, as one immutable value that Android can
 * pass between processes. Callers fill a Builder through newBuilder(), and each setter checks its
 * argument before storing it. build() copies the builder's state into a ScreensaverConfig.
 * writeToParcel and the Parcel constructor flatten and rebuild every field in one fixed order, and
 * the two must change together. Fields the caller never set keep the Builder's defaults, mostly
 * -1, and getters return them unchanged.
 */
package com.solralio.aidl.screensaver;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Every field is final and is filled only by one of the two constructors. Apart from the two lists
 * and the margin Rect, instances do not change after they are built.
 */
public class ScreensaverConfig implements Parcelable {
    /**
     * Both lists start empty and are filled in the constructors, so the getters never return null
     * for them.
     */
    private final List<String> imagesList = new ArrayList<>();
    private final List<String> pageTransformerList = new ArrayList<>();
    private final long loopTime;
    private final int scrollTime;
    private final int orientation;
    private final String indicatorShape;
    @ColorInt
    private final int indicatorNormalColor;
    @ColorInt
    private final int indicatorSelectedColor;
    private final int indicatorGravity;
    private final int indicatorSpace;
    /**
     * Holds pixel margins in Rect form (left, top, right, bottom). The Builder's default of -1 on
     * every side marks margins the caller never set.
     */
    private final Rect indicatorMargins;
    private final int indicatorNormalWidth;
    private final int indicatorSelectedWidth;
    private final int indicatorRadius;
    private final int indicatorHeight;
    private final float bannerRound;
    private final int startPosition;
    private final boolean isBannerGalleryEffect;
    private final int bannerGalleryEffectLeftItemWidth;
    private final int bannerGalleryEffectRightItemWidth;
    private final int bannerGalleryEffectPageMargin;
    private final float bannerGalleryEffectScale;
    private final boolean isBannerGalleryMz;
    private final int bannerGalleryMzItemWidth;
    private final float bannerGalleryMzScale;

    /**
     * The builder's lists are copied element by element into this object's own ArrayLists.
     * Changing the builder after build() therefore does not change these two lists.
     */
    private ScreensaverConfig(Builder builder) {
        imagesList.addAll(builder.imageList);
        pageTransformerList.addAll(builder.pageTransformers);
        loopTime = builder.loopTime;
        scrollTime = builder.scrollTime;
        orientation = builder.orientation;
        indicatorShape = builder.indicatorShape;
        indicatorNormalColor = builder.indicatorNormalColor;
        indicatorSelectedColor = builder.indicatorSelectedColor;
        indicatorGravity = builder.indicatorGravity;
        indicatorSpace = builder.indicatorSpace;
        // Stores the builder's Rect instance itself, not a copy. A later setIndicatorMargins call
        // on the same builder also changes the margins of a config that was already built.
        indicatorMargins = builder.indicatorMargins;
        indicatorNormalWidth = builder.indicatorNormalWidth;
        indicatorSelectedWidth = builder.indicatorSelectedWidth;
        indicatorRadius = builder.indicatorRadius;
        indicatorHeight = builder.indicatorHeight;
        bannerRound = builder.bannerRound;
        startPosition = builder.startPosition;
        isBannerGalleryEffect = builder.isBannerGalleryEffect;
        bannerGalleryEffectLeftItemWidth = builder.bannerGalleryEffectLeftItemWidth;
        bannerGalleryEffectRightItemWidth = builder.bannerGalleryEffectRightItemWidth;
        bannerGalleryEffectPageMargin = builder.bannerGalleryEffectPageMargin;
        bannerGalleryEffectScale = builder.bannerGalleryEffectScale;
        isBannerGalleryMz = builder.isBannerGalleryMz;
        bannerGalleryMzItemWidth = builder.bannerGalleryMzItemWidth;
        bannerGalleryMzScale = builder.bannerGalleryMzScale;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added, removed or
     * reordered in one method must be mirrored in the other, or every later value would be read
     * from the wrong slot.
     */
    protected ScreensaverConfig(Parcel in) {
        in.readStringList(imagesList);
        in.readStringList(pageTransformerList);
        loopTime = in.readLong();
        scrollTime = in.readInt();
        orientation = in.readInt();
        indicatorShape = in.readString();
        indicatorNormalColor = in.readInt();
        indicatorSelectedColor = in.readInt();
        indicatorGravity = in.readInt();
        indicatorSpace = in.readInt();
        int top = in.readInt();
        int right = in.readInt();
        int bottom = in.readInt();
        int left = in.readInt();
        // The Parcel carries the sides as top, right, bottom, left, but the Rect constructor takes
        // left, top, right, bottom. This is why the sides are read into locals first and then
        // rearranged.
        indicatorMargins = new Rect(left, top, right, bottom);
        indicatorNormalWidth = in.readInt();
        indicatorSelectedWidth = in.readInt();
        indicatorRadius = in.readInt();
        indicatorHeight = in.readInt();
        bannerRound = in.readFloat();
        startPosition = in.readInt();
        // Booleans travel as ints, and only the exact value 1 reads back as true. This matches the
        // 1/0 that writeToParcel writes.
        isBannerGalleryEffect = in.readInt() == 1;
        bannerGalleryEffectLeftItemWidth = in.readInt();
        bannerGalleryEffectRightItemWidth = in.readInt();
        bannerGalleryEffectPageMargin = in.readInt();
        bannerGalleryEffectScale = in.readFloat();
        isBannerGalleryMz = in.readInt() == 1;
        bannerGalleryMzItemWidth = in.readInt();
        bannerGalleryMzScale = in.readFloat();
    }

    @Override
    public int describeContents() {
        // Zero reports that the Parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format that the Parcel constructor reads back. Both
        // lists go first, then scalars in field order, with the margins spelled out as four ints.
        dest.writeStringList(imagesList);
        dest.writeStringList(pageTransformerList);
        dest.writeLong(loopTime);
        dest.writeInt(scrollTime);
        dest.writeInt(orientation);
        dest.writeString(indicatorShape);
        dest.writeInt(indicatorNormalColor);
        dest.writeInt(indicatorSelectedColor);
        dest.writeInt(indicatorGravity);
        dest.writeInt(indicatorSpace);
        // Sides are written as top, right, bottom, left. The Parcel constructor reads them in this
        // same order.
        dest.writeInt(indicatorMargins.top);
        dest.writeInt(indicatorMargins.right);
        dest.writeInt(indicatorMargins.bottom);
        dest.writeInt(indicatorMargins.left);
        dest.writeInt(indicatorNormalWidth);
        dest.writeInt(indicatorSelectedWidth);
        dest.writeInt(indicatorRadius);
        dest.writeInt(indicatorHeight);
        dest.writeFloat(bannerRound);
        dest.writeInt(startPosition);
        dest.writeInt(isBannerGalleryEffect ? 1 : 0);
        dest.writeInt(bannerGalleryEffectLeftItemWidth);
        dest.writeInt(bannerGalleryEffectRightItemWidth);
        dest.writeInt(bannerGalleryEffectPageMargin);
        dest.writeFloat(bannerGalleryEffectScale);
        dest.writeInt(isBannerGalleryMz ? 1 : 0);
        dest.writeInt(bannerGalleryMzItemWidth);
        dest.writeFloat(bannerGalleryMzScale);
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel. It delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<ScreensaverConfig> CREATOR = new Creator<ScreensaverConfig>() {
        @Override
        public ScreensaverConfig createFromParcel(Parcel in) {
            return new ScreensaverConfig(in);
        }

        @Override
        public ScreensaverConfig[] newArray(int size) {
            return new ScreensaverConfig[size];
        }
    };

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Empty lists are the defaults, so a config built without images or transformers still has
         * non-null lists.
         */
        private List<String> imageList = Collections.emptyList();
        private List<String> pageTransformers = Collections.emptyList();
        /**
         * -1 marks a value the caller never set. The setters with a non-negative check can never
         * store -1, so for them -1 can only come from this default.
         */
        private long loopTime = -1;
        private int scrollTime = -1;
        private int orientation = -1;
        private String indicatorShape = IndicatorShape.NONE;
        @ColorInt
        private int indicatorNormalColor = 0x88FFFFFF;
        @ColorInt
        private int indicatorSelectedColor = 0x88000000;
        private int indicatorGravity = -1;
        private int indicatorSpace = -1;
        /**
         * This Rect is final and is changed in place by setIndicatorMargins. The built config
         * shares this same object.
         */
        private final Rect indicatorMargins = new Rect(-1, -1, -1, -1);
        private int indicatorNormalWidth = -1;
        private int indicatorSelectedWidth = -1;
        private int indicatorRadius = -1;
        private int indicatorHeight = -1;
        private float bannerRound = 0f;
        private int startPosition = 0;
        private boolean isBannerGalleryEffect = false;
        private int bannerGalleryEffectLeftItemWidth = -1;
        private int bannerGalleryEffectRightItemWidth = -1;
        private int bannerGalleryEffectPageMargin = -1;
        private float bannerGalleryEffectScale = -1;
        private boolean isBannerGalleryMz = false;
        private int bannerGalleryMzItemWidth = -1;
        private float bannerGalleryMzScale = -1;

        private Builder() {
        }

        /**
         * Wraps the varargs array with Arrays.asList and then runs the same checks as the List
         * overload.
         */
        public Builder setImageList(@NonNull String... imageList) throws IllegalArgumentException, NullPointerException {
            return setImageList(Arrays.asList(imageList));
        }

        public Builder setImageList(@NonNull List<String> imageList) throws IllegalArgumentException, NullPointerException {
            Preconditions.checkNotNull(imageList);
            // Rejects only a list of exactly one image. An empty list passes, which keeps the
            // empty default; two or more also pass.
            Preconditions.checkArgument(imageList.size() != 1, "至少传入两张屏保图片");

            List<String> supportFileTypes = Arrays.asList("png", "jpeg", "jpg", "webp");

            for (String imagePath : imageList) {
                // Each path must be non-empty before a File is made from it.
                Preconditions.checkArgument(!TextUtils.isEmpty(imagePath), "图片路径不能为空: " + imagePath);
                File file = new File(imagePath);

                // The extension from FileUtils.getFileExtension is lowercased with Locale.ROOT
                // before the lookup. For example, "a/B.PNG" gives "png" and passes, while
                // "a/b.gif" is rejected.
                Preconditions.checkArgument(supportFileTypes.contains(FileUtils.getFileExtension(file).toLowerCase(Locale.ROOT)),
                        "只支持png,jpg,jpeg,webp格式： " + imagePath);
                // Existence is checked once, here, in the process that builds the config. A file
                // deleted or moved afterwards is not detected.
                Preconditions.checkArgument(new File(imagePath).exists(), "图片不存在：" + imagePath);
            }

            // The stored list is a read-only view of the caller's list, not a copy. The caller's
            // later edits show through until build() copies the elements.
            this.imageList = Collections.unmodifiableList(imageList);
            return this;
        }

        public Builder setPageTransformers(@NonNull String... pageTransformers) {
            // Each name is checked on its own. A null entry throws NullPointerException at
            // startsWith, and the first bad entry stops the call before anything is stored.
            for (String transformer : pageTransformers) {
                if (transformer.startsWith(PageTransformer.MARGIN)) {
                    // The text after the prefix must parse as an int. For example, "margin40"
                    // gives "40", which becomes 40 and passes. "margin-5" parses to -5 and fails
                    // the check. Plain "margin" leaves "", which Integer.parseInt rejects with
                    // NumberFormatException.
                    String margin = transformer.substring(PageTransformer.MARGIN.length());

                    Preconditions.checkArgument(Integer.parseInt(margin) >= 0, "Margin边距有误");
                } else {
                    // Any name without the margin prefix must be one of the PageTransformer
                    // constants, compared by exact, case-sensitive string equality.
                    Preconditions.checkArgument(PageTransformer.allPageTransformers.contains(transformer), "存在未知的PageTransformer");
                }

            }
            // The whole argument array is wrapped and replaces any earlier transformer list
            // instead of adding to it.
            this.pageTransformers = Collections.unmodifiableList(Arrays.asList(pageTransformers));
            return this;
        }

        public Builder setLoopTime(long loopTime) {
            Preconditions.checkArgument(loopTime >= 0, "轮播间隔时间应不小于0");
            this.loopTime = loopTime;
            return this;
        }

        public Builder setScrollTime(int scrollTime) {
            Preconditions.checkArgument(scrollTime >= 0, "轮播滑动的时间应不小于0");
            this.scrollTime = scrollTime;
            return this;
        }

        public Builder setOrientation(int orientation) {
            // Only 0 (HORIZONTAL) and 1 (VERTICAL) are accepted. The -1 default cannot be set back
            // through this method.
            Preconditions.checkArgument(orientation == Orientation.HORIZONTAL || orientation == Orientation.VERTICAL, "无效的Orientation");
            this.orientation = orientation;
            return this;
        }

        public Builder setIndicatorShape(@NonNull String indicatorShape) {
            // Matching uses String equality against the IndicatorShape constants, so "Circle"
            // fails while "circle" passes.
            Preconditions.checkArgument(IndicatorShape.allIndicatorShapes.contains(indicatorShape), "无效的IndicatorShape");
            this.indicatorShape = indicatorShape;
            return this;
        }

        public Builder setIndicatorNormalColor(@ColorInt int indicatorNormalColor) {
            this.indicatorNormalColor = indicatorNormalColor;
            return this;
        }

        public Builder setIndicatorSelectedColor(@ColorInt int indicatorSelectedColor) {
            this.indicatorSelectedColor = indicatorSelectedColor;
            return this;
        }

        public Builder setIndicatorGravity(int indicatorGravity) {
            // The int is boxed to an Integer for the lookup, so only 0, 1 and 2 pass.
            Preconditions.checkArgument(IndicatorGravity.allIndicatorGravity.contains(indicatorGravity), "无效的indicatorGravity");
            this.indicatorGravity = indicatorGravity;
            return this;
        }

        public Builder setIndicatorSpace(int indicatorSpace) {
            Preconditions.checkArgument(indicatorSpace >= 0, "无效的indicatorSpace");
            this.indicatorSpace = indicatorSpace;
            return this;
        }

        public Builder setIndicatorMargins(int margin) {
            // One value sets all four sides. For example, 6 gives top, right, bottom and left of
            // 6.
            return setIndicatorMargins(margin, margin);
        }

        public Builder setIndicatorMargins(int marginTopBottom, int marginLeftRight) {
            // The first value sets top and bottom, the second left and right. For example, (4, 8)
            // gives top 4, right 8, bottom 4, left 8.
            return setIndicatorMargins(marginTopBottom, marginLeftRight, marginTopBottom, marginLeftRight);
        }

        public Builder setIndicatorMargins(int marginTop, int marginLeftRight, int marginBottom) {
            // Top and bottom differ while left and right share one value. For example, (2, 8, 6)
            // gives top 2, right 8, bottom 6, left 8.
            return setIndicatorMargins(marginTop, marginLeftRight, marginBottom, marginLeftRight);
        }

        /**
         * All overloads end here, so every side is checked to be non-negative before any side
         * changes.
         */
        public Builder setIndicatorMargins(int marginTop, int marginRight, int marginBottom, int marginLeft) {
            Preconditions.checkArgument(marginTop >= 0, "无效的marginTop");
            Preconditions.checkArgument(marginRight >= 0, "无效的marginRight");
            Preconditions.checkArgument(marginBottom >= 0, "无效的marginBottom");
            Preconditions.checkArgument(marginLeft >= 0, "无效的marginLeft");
            // Rect.set takes left, top, right, bottom, which is why the arguments appear in a
            // different order than in the signature.
            indicatorMargins.set(marginLeft, marginTop, marginRight, marginBottom);
            return this;
        }

        /**
         * Sets both widths to one value. Both setters need a strictly positive width.
         */
        public Builder setIndicatorWidth(int indicatorWidth) {
            setIndicatorNormalWidth(indicatorWidth);
            setIndicatorSelectedWidth(indicatorWidth);
            return this;
        }

        public Builder setIndicatorNormalWidth(int indicatorNormalWidth) {
            // Widths must be above zero, while space, radius, height and the margins allow zero.
            Preconditions.checkArgument(indicatorNormalWidth > 0, "无效的indicatorNormalWidth");
            this.indicatorNormalWidth = indicatorNormalWidth;
            return this;
        }

        public Builder setIndicatorSelectedWidth(int indicatorSelectedWidth) {
            Preconditions.checkArgument(indicatorSelectedWidth > 0, "无效的indicatorSelectedWidth");
            this.indicatorSelectedWidth = indicatorSelectedWidth;
            return this;
        }

        public Builder setIndicatorRadius(int indicatorRadius) {
            Preconditions.checkArgument(indicatorRadius >= 0, "无效的indicatorRadius");
            this.indicatorRadius = indicatorRadius;
            return this;
        }


        public Builder setIndicatorHeight(int indicatorHeight) {
            Preconditions.checkArgument(indicatorHeight >= 0, "无效的indicatorHeight");
            this.indicatorHeight = indicatorHeight;
            return this;
        }

        public Builder setBannerRound(float bannerRound) {
            Preconditions.checkArgument(bannerRound >= 0, "无效的bannerRound");
            this.bannerRound = bannerRound;
            return this;
        }

        public Builder setStartPosition(int startPosition) {
            Preconditions.checkArgument(startPosition >= 0, "无效的startPosition");
            this.startPosition = startPosition;
            return this;
        }

        /**
         * Uses the same width on both sides and a default scale of 0.85.
         */
        public Builder setBannerGalleryEffect(int itemWidth, int pageMargin) {
            return setBannerGalleryEffect(itemWidth, pageMargin, 0.85f);
        }

        public Builder setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, int pageMargin) {
            return setBannerGalleryEffect(leftItemWidth, rightItemWidth, pageMargin, 0.85f);
        }

        public Builder setBannerGalleryEffect(int itemWidth, int pageMargin, float scale) {
            return setBannerGalleryEffect(itemWidth, itemWidth, pageMargin, scale);
        }

        /**
         * No argument is checked here. Each call sets the gallery flag to true and overwrites all
         * four values, and nothing resets the flag to false.
         */
        public Builder setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, int pageMargin, float scale) {
            this.isBannerGalleryEffect = true;
            this.bannerGalleryEffectLeftItemWidth = leftItemWidth;
            this.bannerGalleryEffectRightItemWidth = rightItemWidth;
            this.bannerGalleryEffectPageMargin = pageMargin;
            this.bannerGalleryEffectScale = scale;
            return this;
        }

        /**
         * Uses a default scale of 0.88.
         */
        public Builder setBannerGalleryMZ(int itemWidth) {
            return setBannerGalleryMZ(itemWidth, 0.88f);
        }

        /**
         * Also unchecked, and set independently of the gallery effect, so both flags can be true
         * in one config.
         */
        public Builder setBannerGalleryMZ(int itemWidth, float scale) {
            this.isBannerGalleryMz = true;
            this.bannerGalleryMzItemWidth = itemWidth;
            this.bannerGalleryMzScale = scale;
            return this;
        }

        /**
         * May be called more than once on the same builder. Each config gets its own copies of the
         * lists but shares the builder's margin Rect.
         */
        public ScreensaverConfig build() {
            return new ScreensaverConfig(this);
        }
    }

    public List<String> getImagesList() {
        // Returns the internal ArrayList itself, not a copy, so a caller's edits change this
        // config's list.
        return imagesList;
    }

    public List<String> getPageTransformerList() {
        return pageTransformerList;
    }

    public long getLoopTime() {
        return loopTime;
    }

    public int getScrollTime() {
        return scrollTime;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getIndicatorShape() {
        return indicatorShape;
    }

    public int getIndicatorNormalColor() {
        return indicatorNormalColor;
    }

    public int getIndicatorSelectedColor() {
        return indicatorSelectedColor;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public int getIndicatorSpace() {
        return indicatorSpace;
    }

    public Rect getIndicatorMargins() {
        // Returns the shared Rect, so changes made through it affect this config and the builder
        // it came from.
        return indicatorMargins;
    }

    public int getIndicatorNormalWidth() {
        return indicatorNormalWidth;
    }

    public int getIndicatorSelectedWidth() {
        return indicatorSelectedWidth;
    }

    public int getIndicatorRadius() {
        return indicatorRadius;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public float getBannerRound() {
        return bannerRound;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public boolean isBannerGalleryEffect() {
        return isBannerGalleryEffect;
    }

    public int getBannerGalleryEffectLeftItemWidth() {
        return bannerGalleryEffectLeftItemWidth;
    }

    public int getBannerGalleryEffectRightItemWidth() {
        return bannerGalleryEffectRightItemWidth;
    }

    public int getBannerGalleryEffectPageMargin() {
        return bannerGalleryEffectPageMargin;
    }

    public float getBannerGalleryEffectScale() {
        return bannerGalleryEffectScale;
    }

    public boolean isBannerGalleryMz() {
        return isBannerGalleryMz;
    }

    public int getBannerGalleryMzItemWidth() {
        return bannerGalleryMzItemWidth;
    }

    public float getBannerGalleryMzScale() {
        return bannerGalleryMzScale;
    }

    public static class Orientation {
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;
    }

    public static class PageTransformer {
        public static final String ALPHA = "alpha";
        public static final String DEPTH = "depth";
        public static final String MZ = "mz";

        public static final String MARGIN = "margin"; //"margin40" 边距40

        public static final String ROTATE_DOWN = "rotate_down";
        public static final String ROTATE_UP = "rotate_up";
        public static final String ROTATE_Y = "rotate_y";
        public static final String SCALE_IN = "scale_in";
        public static final String ZOOM_OUT = "zoom_out";

        /**
         * The plain "margin" name appears here as well. setPageTransformers checks names with the
         * margin prefix by their numeric suffix, before it ever looks in this list.
         */
        public static final List<String> allPageTransformers = Arrays.asList(ALPHA, DEPTH, MZ, MARGIN, ROTATE_DOWN,
                ROTATE_UP, ROTATE_Y, SCALE_IN, ZOOM_OUT);
    }

    public static class IndicatorShape {
        public static final String NONE = "none";
        public static final String CIRCLE = "circle";
        public static final String RECTANGLE = "rectangle";
        public static final String ROUND_LINES = "round_lines";
        public static final List<String> allIndicatorShapes = Arrays.asList(NONE, CIRCLE, RECTANGLE, ROUND_LINES);
    }

    public static class IndicatorGravity {
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
        /**
         * Holds boxed Integers, which is the form the gravity setter's contains check looks up.
         */
        public static final List<Integer> allIndicatorGravity = Arrays.asList(LEFT, CENTER, RIGHT);
    }

    /**
     * Converts dp to pixels using the system display metrics, not any particular window's density.
     * The cast truncates toward zero. For example, 10.4 dp at density 1.5 gives 15.6 and returns
     * 15.
     */
    public static int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().getDisplayMetrics());
    }
}
