// Stand-in for the wearable support library (not served): what a complication provider hands to
// the watch face for one complication: its type and the fields that type shows.
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class ComplicationData {
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int IMAGE_STYLE_PHOTO = 1;
    public static final int IMAGE_STYLE_ICON = 2;

    private final int type;
    private int imageStyle = IMAGE_STYLE_ICON;
    private float value;
    private float minValue;
    private float maxValue;
    private ComplicationText shortTitle;
    private ComplicationText longText;
    private Icon icon;
    private Icon smallImage;
    private Icon largeImage;
    private PendingIntent tapAction;

    private ComplicationData(int type) {
        this.type = type;
    }

    public int getType() { return type; }
    public int getImageStyle() { return imageStyle; }
    public float getValue() { return value; }
    public float getMinValue() { return minValue; }
    public float getMaxValue() { return maxValue; }
    public ComplicationText getShortTitle() { return shortTitle; }
    public ComplicationText getLongText() { return longText; }
    public Icon getIcon() { return icon; }
    public Icon getSmallImage() { return smallImage; }
    public Icon getLargeImage() { return largeImage; }
    public PendingIntent getTapAction() { return tapAction; }

    public static class Builder {
        private final ComplicationData data;

        public Builder(int type) {
            data = new ComplicationData(type);
        }

        public Builder setImageStyle(int imageStyle) { data.imageStyle = imageStyle; return this; }
        public Builder setValue(float value) { data.value = value; return this; }
        public Builder setMinValue(float minValue) { data.minValue = minValue; return this; }
        public Builder setMaxValue(float maxValue) { data.maxValue = maxValue; return this; }
        public Builder setShortTitle(ComplicationText shortTitle) { data.shortTitle = shortTitle; return this; }
        public Builder setLongText(ComplicationText longText) { data.longText = longText; return this; }
        public Builder setIcon(Icon icon) { data.icon = icon; return this; }
        public Builder setSmallImage(Icon smallImage) { data.smallImage = smallImage; return this; }
        public Builder setLargeImage(Icon largeImage) { data.largeImage = largeImage; return this; }
        public Builder setTapAction(PendingIntent tapAction) { data.tapAction = tapAction; return this; }

        public ComplicationData build() {
            return data;
        }
    }
}
