/*
 * Emits SVG markup: wrapped text lines and a point list outlining a rectangle with rounded
 * corners.
 */
package com.briravio.render.svg;

public class SvgWriter {

	public SvgWriter() {
	}

	/**
	 * Returns height in the upper 16 bits and width in the lower 16; a null buffer only measures.
	 * Text of at least size characters splits into length/size+1 lines, each break at the space
	 * nearest an even share, the earlier space winning ties. For 60 characters, size 28 and font
	 * 12: targets 20 and 40, lines at y 26, 56 and 86, returned height 110.
	 */
	public static int appendText(StringBuffer svg, String text, int size, String color, int fontSize, boolean isLast) {

		if (color == null) {
			color = "blue";
		}

		if (size <= 0) {
			size = 28;
		}

		int textWidth = text.length();

		if (textWidth >= size) {

			int lineNb = (textWidth / size) + 1;

			int lineLength = 0;

			int i = 0;
			int y = 26;
			int begin = 0;

			while (i < lineNb) {
				int end = text.length();
				if (i < (lineNb - 1)) {

					int bestIdx = ((i + 1) * textWidth / lineNb);

					int before = text.lastIndexOf(' ', bestIdx);

					int beforeDist = before == -1 ? 9999 : (bestIdx - before);
					int next = text.indexOf(' ', bestIdx);

					int afterDist = (next - bestIdx);

					if (before == -1)
						before = bestIdx;

					if (next == -1 || (afterDist >= beforeDist)) {
						end = before;
					} else {
						end = next;
					}
				}

				String subE = text.substring(begin, end);

				if (svg != null)
					svg.append("<text ").append((isLast) ? "cam:end='1' " : "").append("font-size='").append(fontSize)
					.append("' fill='").append(color).append("' x='10' y='").append(y).append("'>").append(subE)
					.append("</text>");

				lineLength = subE.length() > lineLength ? subE.length() : lineLength;
				i++;
				y += (fontSize - 2) * 3;
				// The next line begins at the split index, so it starts with the space that ended
				// the previous line.
				begin = end;
			}
			// Width is (20 + 8 per character of the longest line) times fontSize/8, at least 64; a
			// 21-character line at font 12 gives 282.
			int lp = (int) ((float) (20 + (lineLength) * 8) * fontSize / 8f);
			if (lp < 64)
				lp = 64;
			return ((y - 6) << 16) | (lp & 0xFFFF);
		}

		if (svg != null) {

			svg.append("<text ").append((isLast) ? "cam:end='1' " : "").append("font-size='").append(fontSize)
			.append("' fill='").append(color).append("' x='10' y='26'>").append(text).append("</text>");
			// a single written line is not measured
			return 0;
		}

		int lp = (int) ((float) (20 + (text.length()) * 8) * fontSize / 8f);
		if (lp < 64)
			lp = 64;
		// single line: height 48 in the upper half, width in the lower half
		return (48 << 16) | (lp & 0xFFFF);
	}

	/**
	 * Appends sixteen space-separated x,y pairs, four per corner at 30 degree steps, around
	 * corners centred at (w-r, h-r), (r, h-r), (r, r-1) and (w-r, r-1) in that order.
	 */
	public static void appendCirclePath(StringBuffer svg, int w, int h, int r) {

		int cx, cy;

		float angle = 0;

		for (int i = 0; i < 4; i++) {

			cx = (i == 0) || (i == 3) ? w - r : r;
			cy = i >= 2 ? r - 1 : h - r;

			// each corner starts a quarter turn after the previous one
			float pointAngle = angle;

			for (int j = 0; j < 4; j++) {

				svg.append((int) (r * Math.cos(pointAngle)) + cx);
				svg.append(',');
				svg.append((int) (r * Math.sin(pointAngle)) + cy);

				svg.append(' ');
				pointAngle += (float) (Math.PI / 6);
			}

			angle += (float) (Math.PI / 2);
		}
	}
}
