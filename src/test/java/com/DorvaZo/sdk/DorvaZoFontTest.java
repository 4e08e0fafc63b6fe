/*
 * Robolectric test of DorvaZoFont's glyph drawing. GetCharAlpha writes a character's alpha values
 * into a 64×64 byte buffer and returns a packed int: the low byte is the glyph width, and the bits
 * from 8 up hold ascent plus descent. visible counts the non-zero bytes, so bold and underlined
 * glyphs can be compared with the plain one.
 */
package com.DorvaZo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DorvaZoFontTest {

	private static int visible(ByteBuffer buffer) {
		int n = 0;
		for (int i = 0; i < buffer.capacity(); i++) {
			if ((buffer.get(i) & 0xff) > 0) n++;
		}
		return n;
	}

	private static ByteBuffer glyph(DorvaZoFont font, int[] packed) {
		ByteBuffer buffer = ByteBuffer.allocate(64 * 64);
		packed[0] = font.GetCharAlpha('W', buffer);
		return buffer;
	}

	@Test
	public void glyphIsDrawnWithItsMeasuredSize() {
		DorvaZoFont font = new DorvaZoFont();
		font.SetFont("sans-serif", 24, 0, 0, 0);
		int[] packed = new int[1];
		ByteBuffer plain = glyph(font, packed);

		assertEquals(font.GetWidth('W'), packed[0] & 0xff);
		assertEquals(font.GetAscent() + font.GetDescent(), packed[0] >> 8);
		assertTrue(visible(plain) > 20);
		// a zero-width joiner has no width and no pixels
		assertEquals(font.GetAscent() + font.GetDescent() << 8, font.GetCharAlpha(0x200D, ByteBuffer.allocate(64 * 64)));

		font.SetFont("sans-serif", 24, 1, 0, 0);
		int bold = visible(glyph(font, packed));
		font.SetFont("sans-serif", 24, 0, 0, 1);
		ByteBuffer underlined = glyph(font, packed);
		assertTrue(bold > visible(plain));
		assertFalse(Arrays.equals(plain.array(), underlined.array()));
	}
}
