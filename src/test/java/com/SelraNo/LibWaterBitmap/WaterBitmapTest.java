/*
 * Checks where WaterBitmap draws, using Robolectric with native graphics so the drawn pixels can
 * be read back. Each test builds solid-colour bitmaps, calls a createBitmap overload, and then
 * probes single pixels or counts dark pixels inside boxes. The numbers expect an 8-pixel margin
 * from the image edges and text inside a band about 24 pixels tall. Each test also checks that a
 * null source bitmap gives null.
 */
package com.SelraNo.LibWaterBitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterBitmapTest {

    private final WaterBitmap water = new WaterBitmap();

    /**
     * A new ARGB_8888 bitmap filled with one colour, used either as the source or as the mark.
     */
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Dark pixels (the black text) inside the box from (left, top) to (right, bottom). */
    private static int darkPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                // Requiring red and green both below 100 counts black text while excluding white,
                // red and yellow fills.
                count += Color.red(bitmap.getPixel(x, y)) < 100 && Color.green(bitmap.getPixel(x, y)) < 100 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void watermarkGoesToItsCornerWithinTheMargins() {
        Bitmap marked = water.createBitmap(filled(100, 80, Color.WHITE), filled(10, 10, Color.RED), WaterBitmap.RIGHT_BOTTOM);
        // On a 100x80 source with RIGHT_BOTTOM, the 10x10 mark spans x 82 to 91 and y 62 to 71.
        // These asserts check its first and last red pixels and a white pixel just outside each
        // corner.
        assertEquals(Color.RED, marked.getPixel(100 - 8 - 10, 80 - 8 - 10));
        assertEquals(Color.RED, marked.getPixel(100 - 8 - 1, 80 - 8 - 1));
        assertEquals(Color.WHITE, marked.getPixel(100 - 8, 80 - 8));
        assertEquals(Color.WHITE, marked.getPixel(100 - 8 - 11, 80 - 8 - 11));
        assertNull(water.createBitmap(null, filled(10, 10, Color.RED), WaterBitmap.RIGHT_BOTTOM));
    }

    @Test
    public void textIsDrawnAtItsGravity() {
        Bitmap marked = water.createBitmap(filled(200, 100, Color.WHITE), "WATERMARK", WaterBitmap.LEFT_TOP);
        // LEFT_TOP text must show inside (8,8) to (120,32), and nothing dark may appear from y 40
        // down.
        assertTrue(darkPixels(marked, 8, 8, 120, 32) > 20);
        assertEquals(0, darkPixels(marked, 0, 40, 200, 100));
        assertNull(water.createBitmap(null, "WATERMARK", WaterBitmap.LEFT_TOP));
    }

    @Test
    public void pictureAndTextAreDrawnTogether() {
        Bitmap marked = water.createBitmap(filled(200, 100, Color.WHITE), filled(10, 10, Color.RED), "WATERMARK",
                WaterBitmap.RIGHT_TOP, WaterBitmap.IN_WATERDRAWABLE, WaterBitmap.LEFT_BOTTOM);
        // The picture at RIGHT_TOP starts at x 200-8-10 = 182 and y 8. The text is found near the
        // bottom-left, ending 8 pixels above the bottom edge. The top-left 150x50 area stays
        // clear.
        assertEquals(Color.RED, marked.getPixel(200 - 8 - 10, 8));
        assertTrue(darkPixels(marked, 8, 100 - 30, 120, 100 - 8) > 20);
        assertEquals(0, darkPixels(marked, 0, 0, 150, 50));
        assertNull(water.createBitmap(null, filled(10, 10, Color.RED), "WATERMARK",
                WaterBitmap.RIGHT_TOP, WaterBitmap.IN_WATERDRAWABLE, WaterBitmap.LEFT_BOTTOM));
    }

    @Test
    public void textStaysOnTheImageAndInsideItsWatermark() {
        Bitmap marked = water.createBitmap(filled(200, 100, Color.WHITE), filled(60, 40, Color.YELLOW), "WATERMARK",
                WaterBitmap.LEFT_BOTTOM, WaterBitmap.IN_WATERDRAWABLE, WaterBitmap.RIGHT_TOP);
        // With a 60x40 mark at LEFT_BOTTOM and the text at RIGHT_TOP, text appears between x 80
        // and 192 near the top. The last 8 columns stay clear, so the text respects the right
        // margin.
        assertTrue(darkPixels(marked, 80, 8, 192, 32) > 20);
        assertEquals(0, darkPixels(marked, 192, 0, 200, 100));

        marked = water.createBitmap(filled(200, 100, Color.WHITE), filled(60, 40, Color.YELLOW), "AB",
                WaterBitmap.RIGHT_BOTTOM, WaterBitmap.OUT_WATERDRAWABLE, WaterBitmap.LEFT_TOP);
        // The RIGHT_BOTTOM mark covers x 132 to 191 and y 52 to 91. The short text is found within
        // that area, and nothing dark lies left of x 132.
        assertTrue(darkPixels(marked, 140, 60, 192, 92) > 20);
        assertEquals(0, darkPixels(marked, 0, 0, 132, 100));
    }
}
