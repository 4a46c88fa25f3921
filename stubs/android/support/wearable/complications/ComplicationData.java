// Stand-in for the wearable support library (not served): what a complication provider hands to
// the watch face for one complication: its type and the fields that type shows.
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationData implements Parcelable {
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int IMAGE_STYLE_PHOTO = 1;
    public static final int IMAGE_STYLE_ICON = 2;

    /** The fields that each type requires, by type (DataHolder2 reads it under this name). */
    public static final String[][] d = new String[9][];
    private static final String[][] OPTIONAL = new String[9][];

    static {
        java.util.Arrays.fill(d, new String[0]);
        java.util.Arrays.fill(OPTIONAL, new String[0]);
        d[TYPE_LONG_TEXT] = new String[]{"LONG_TEXT"};
        OPTIONAL[TYPE_LONG_TEXT] = new String[]{"SMALL_IMAGE", "IMAGE_STYLE", "ICON", "TAP_ACTION"};
        d[TYPE_RANGED_VALUE] = new String[]{"RANGED_VALUE", "RANGED_MIN_VALUE", "RANGED_MAX_VALUE"};
        OPTIONAL[TYPE_RANGED_VALUE] = new String[]{"SHORT_TITLE", "ICON", "TAP_ACTION"};
        d[TYPE_SMALL_IMAGE] = new String[]{"SMALL_IMAGE"};
        OPTIONAL[TYPE_SMALL_IMAGE] = new String[]{"IMAGE_STYLE", "TAP_ACTION"};
        d[TYPE_LARGE_IMAGE] = new String[]{"LARGE_IMAGE"};
        OPTIONAL[TYPE_LARGE_IMAGE] = new String[]{"TAP_ACTION"};
    }

    /** Refuses a field that the type has no place for (DataHolder2 calls it under this name). */
    public static void a(int type, String field) {
        if (!java.util.Arrays.asList(d[type]).contains(field) && !java.util.Arrays.asList(OPTIONAL[type]).contains(field)) {
            throw new IllegalStateException("Field " + field + " is not supported for type " + type);
        }
    }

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

    public ComplicationData(Parcel in) {
        type = in.readInt();
        imageStyle = in.readInt();
        value = in.readFloat();
        minValue = in.readFloat();
        maxValue = in.readFloat();
        ClassLoader loader = getClass().getClassLoader();
        shortTitle = in.readParcelable(loader);
        longText = in.readParcelable(loader);
        icon = in.readParcelable(loader);
        smallImage = in.readParcelable(loader);
        largeImage = in.readParcelable(loader);
        tapAction = in.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(imageStyle);
        dest.writeFloat(value);
        dest.writeFloat(minValue);
        dest.writeFloat(maxValue);
        for (Parcelable field : new Parcelable[]{shortTitle, longText, icon, smallImage, largeImage, tapAction}) {
            dest.writeParcelable(field, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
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
        private final java.util.Set<String> fields = new java.util.HashSet<>();

        public Builder(int type) {
            data = new ComplicationData(type);
        }

        private Builder set(String field) {
            a(data.type, field);
            fields.add(field);
            return this;
        }

        public Builder setImageStyle(int imageStyle) { data.imageStyle = imageStyle; return set("IMAGE_STYLE"); }
        public Builder setValue(float value) { data.value = value; return set("RANGED_VALUE"); }
        public Builder setMinValue(float minValue) { data.minValue = minValue; return set("RANGED_MIN_VALUE"); }
        public Builder setMaxValue(float maxValue) { data.maxValue = maxValue; return set("RANGED_MAX_VALUE"); }
        public Builder setShortTitle(ComplicationText shortTitle) { data.shortTitle = shortTitle; return set("SHORT_TITLE"); }
        public Builder setLongText(ComplicationText longText) { data.longText = longText; return set("LONG_TEXT"); }
        public Builder setIcon(Icon icon) { data.icon = icon; return set("ICON"); }
        public Builder setSmallImage(Icon smallImage) { data.smallImage = smallImage; return set("SMALL_IMAGE"); }
        public Builder setLargeImage(Icon largeImage) { data.largeImage = largeImage; return set("LARGE_IMAGE"); }
        public Builder setTapAction(PendingIntent tapAction) { data.tapAction = tapAction; return set("TAP_ACTION"); }

        public ComplicationData build() {
            for (String field : d[data.type]) {
                if (!fields.contains(field)) {
                    throw new IllegalStateException("Field " + field + " is required for type " + data.type);
                }
            }
            return data;
        }
    }
}
