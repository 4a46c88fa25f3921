/*
 * Static ARGB color helpers built on android.graphics.Color: alpha compositing, replacing a
 * color's alpha byte, linear blending between two colors, and conversion of CIE XYZ into a clamped
 * sRGB color. compositeColors derives the combined alpha first and passes it to blendChannel for
 * each of red, green and blue.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorUtils {

    public static int compositeColors(int foreground, int background)
    {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        // Combined alpha is 255 minus the product of both transparencies; two alphas of 128 give
        // 255 - 127*127/255 = 255 - 63 = 192 with integer division.
        int alpha = 255 - (255 - foregroundAlpha) * (255 - backgroundAlpha) / 255;
        int foregroundRed = Color.red(foreground);
        int backgroundRed = Color.red(background);
        int foregroundGreen = Color.green(foreground);
        int backgroundGreen = Color.green(background);
        return Color.argb(alpha, blendChannel(foregroundRed, foregroundAlpha, backgroundRed, backgroundAlpha, alpha), blendChannel(foregroundGreen, foregroundAlpha, backgroundGreen, backgroundAlpha, alpha), blendChannel(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
    }

    public static int blendChannel(int foregroundComponent, int foregroundAlpha, int backgroundComponent, int backgroundAlpha, int alpha)
    {
        // Guards the division below when both colors are fully transparent.
        if (alpha == 0) {
            return 0;
        }
        // Weights each channel by its alpha; red 255 at alpha 128 over red 0 at alpha 255 gives
        // (255*255*128)/(255*255) = 128.
        return ((255 - foregroundAlpha) * (backgroundComponent * backgroundAlpha) + foregroundComponent * 255 * foregroundAlpha) / (alpha * 255);
    }

    public static int withAlpha(int color, int alpha) {
        if ((alpha < 0) || (alpha > 255)) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the low 24 color bits and replaces only the top byte.
        return color & 0xFFFFFF | alpha << 24;
    }

    public static int blendColors(int a, int b, float p) {
        float inv = 1.0F - p;
        float a2 = Color.alpha(a) * inv + Color.alpha(b) * p;
        float r2 = Color.red(a) * inv + Color.red(b) * p;
        float g2 = Color.green(a) * inv + Color.green(b) * p;
        float b2 = Color.blue(a) * inv + Color.blue(b) * p;
        // Channels are truncated, not rounded: p = 0.5 between 0 and 255 gives 127.5, stored as
        // 127.
        return Color.argb((int) a2, (int) r2, (int) g2, (int) b2);
    }

    public static final ThreadLocal THREAD_LOCAL_CACHE = new ThreadLocal();

    public static int xyzToColor(double x, double y, double z) {
        // XYZ on a 0-100 scale goes through the sRGB matrix and is divided by 100 into linear RGB.
        double red = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100.0;
        double green = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100.0;
        double blue = (0.0557 * x + -0.204 * y + 1.057 * z) / 100.0;

        // sRGB transfer curve: exponent 1/2.4 above 0.0031308, a linear slope of 12.92 at or below
        // it.
        red = red > 0.0031308 ? 1.055 * Math.pow(red, 0.4166666666666667) - 0.055 : 12.92 * red;

        green = green > 0.0031308 ? 1.055 * Math.pow(green, 0.4166666666666667) - 0.055 : 12.92 * green;

        blue = blue > 0.0031308 ? 1.055 * Math.pow(blue, 0.4166666666666667) - 0.055 : 12.92 * blue;

        int redValue = (int) Math.round(red * 255.0);
        int greenValue = (int) Math.round(green * 255.0);
        int blueValue = (int) Math.round(blue * 255.0);
        // Out-of-gamut channels are clamped into 0-255.
        return Color.rgb(redValue < 0 ? 0 : Math.min(redValue, 255), greenValue < 0 ? 0 : Math.min(greenValue, 255), blueValue < 0 ? 0 : Math.min(blueValue, 255));
    }
}
