// Shim of iText 5's API over OpenPDF (com.lowagie.text): colours are java.awt.Color, which OpenPDF takes.
package com.itextpdf.text;

import java.awt.Color;

public class BaseColor extends Color {
    public static final BaseColor BLACK = new BaseColor(0, 0, 0);
    public static final BaseColor DARK_GRAY = new BaseColor(64, 64, 64);
    public static final BaseColor GRAY = new BaseColor(128, 128, 128);

    private BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
