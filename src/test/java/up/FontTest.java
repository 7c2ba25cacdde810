package up;

import static org.junit.Assert.*;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontTest {
	@Test
	public void makeTextureDrawsTextUpsideDownAsArgb() {
		byte[] b = Font.makeTexture("T", 40, Color.RED, 3);
		int w = Font.getLastTextureWidth(), h = Font.getLastTextureHeight();
		assertTrue(w > 8 && h > 8);
		// Four bytes per pixel, rows with no padding.
		assertEquals(w * h * 4, b.length);
		// Opaque pixels per row; a solid one comes out as the bytes A, R, G, B.
		int widest = -1, most = 0, red = 0;
		for (int y = 0; y < h; y++) {
			int n = 0;
			for (int x = 0; x < w; x++) {
				int i = (y * w + x) * 4;
				// b[i] is the pixel's alpha; any nonzero value counts as drawn.
				if (b[i] != 0) n++;
				// As a Java byte, 0xFF is -1: an opaque red pixel is FF FF 00 00.
				if (b[i] == -1 && b[i + 1] == -1 && b[i + 2] == 0 && b[i + 3] == 0) red++;
			}
			if (n > most) { most = n; widest = y; }
		}
		assertTrue(red > 0);
		// The bar of the T lies in the lower half: rows come out bottom-up.
		assertTrue(widest >= h / 2);
	}
}
