package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;

public class ColorUtils {
	public static Color lighter(Color color, float more) {
		// Color.add changes and returns the passed color itself, so callers sharing a Color
		// instance see the change; alpha is left as is.
		return color.add(more, more, more, 0f);
	}

	public static Color darker(Color color, float less) {
		// Same in-place change as lighter, with the amount taken off each of the three channels.
		return color.add(-less, -less, -less, 0f);
	}

	public static Color genColor255(int r, int g, int b) {
		// The alpha argument is 255, not 1.
		return new Color(r / 255f, g / 255f, b / 255f, 255f);
	}

	public static String asHexString(Color color) {
		// Writes RRGGBBAA with no leading '#'; each channel is truncated, so 0.5 gives 127, hex
		// 7F.
		return String.format("%02X", (int)(color.r * 255))
		  + String.format("%02X", (int)(color.g * 255))
		  + String.format("%02X", (int)(color.b * 255))
		  + String.format("%02X", (int)(color.a * 255));
	}

	/**
	 * The {@link String} sent as parameter must be formatted as follows :
	 * #RRGGBB or RRGGBB
	 *
	 * @param hexColor the hexadecimal representation of the color to create
	 */
	public static Color genColor(String hexColor) {
		if (hexColor.startsWith("#")) {
			hexColor = hexColor.substring(1);
		}
		// Only the first six hex digits after an optional '#' are read; a shorter string throws
		// from substring, and a non-hex pair throws NumberFormatException.
		int r = Integer.valueOf(hexColor.substring(0, 2), 16);
		int g = Integer.valueOf(hexColor.substring(2, 4), 16);
		int b = Integer.valueOf(hexColor.substring(4, 6), 16);
		return new Color(r / 255f, g / 255f, b / 255f, 255f);
	}

    /**
     * The {@link String} sent as parameter must be formatted as follows :
     * #RRGGBBAA or RRGGBBAA
     *
     * @param hexColor the hexadecimal representation of the color to create
     */
    public static Color genColorWithAlpha(String hexColor) {
        if (hexColor.startsWith("#")) {
            hexColor = hexColor.substring(1);
        }
        int r = Integer.valueOf(hexColor.substring(0, 2), 16);
        int g = Integer.valueOf(hexColor.substring(2, 4), 16);
        int b = Integer.valueOf(hexColor.substring(4, 6), 16);
        // Eight digits are needed here; the alpha pair becomes a / 255, so "80" gives about 0.5.
        int a = Integer.valueOf(hexColor.substring(6, 8), 16);
        return new Color(r / 255f, g / 255f, b / 255f, a / 255f);
    }
}
