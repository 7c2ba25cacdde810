/*
 * Renders a string into a raw pixel byte array for use as a texture. It records that texture's
 * size in static fields, which the caller reads through the two getters after makeTexture returns.
 * The getters report only the most recent call.
 */
package up;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public final class Font
{
	private static int lastWidth = 0;
	private static int lastHeight = 0;
	
	private Font() {
	}
	
	public static final int getLastTextureWidth() {
		return lastWidth;
	}
	
	public static final int getLastTextureHeight() {
		return lastHeight;
	}
	
	public static final byte[] makeTexture(String text, float size, int color, int borders) {
		final Paint paint = new Paint();
		final Rect bounds = new Rect();
		
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		paint.setTextSize(size);
		paint.setColor(color);
		paint.getTextBounds(text, 0, text.length(), bounds);
		
		// Size is the text bounds plus the border on each side plus one pixel of slack; for
		// example, bounds 40 wide with borders 2 give 40 + 4 + 2 = 46.
		lastWidth = bounds.right - bounds.left + borders * 2 + 2;
		lastHeight = bounds.bottom - bounds.top + borders * 2 + 2;
		
		final int[]		bmRGBA = new int[lastWidth * lastHeight];
		final Bitmap	bm = Bitmap.createBitmap(lastWidth, lastHeight, Bitmap.Config.ARGB_8888);
		final Canvas	canvas = new Canvas(bm);
		
		// Flipping Y draws the text upside down, so the first pixel row holds the bottom of the
		// text; the baseline is passed as a negative Y, so the glyphs land at rows borders to
		// borders plus height.
		canvas.scale(1, -1);
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawText(text, borders, -bounds.bottom - borders, paint);
		bm.getPixels(bmRGBA, 0, lastWidth, 0, 0, lastWidth, lastHeight);
		// Recycled right after the copy to free the bitmap's pixel memory; from here on the int
		// array holds the data.
		bm.recycle();
		
		// ByteBuffer defaults to big-endian, so each ARGB int is written as four bytes in A, R, G,
		// B order.
		final ByteBuffer	bb = ByteBuffer.allocate(bmRGBA.length * 4);
		final IntBuffer		ib = bb.asIntBuffer();
		
		ib.put(bmRGBA);
		
		return (bb.array());
	}
	
}
