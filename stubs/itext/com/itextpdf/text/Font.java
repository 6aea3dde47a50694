// Shim of iText 5's API over OpenPDF (com.lowagie.text): iText's FontFamily enum maps to OpenPDF's family ints.
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {
    public enum FontFamily {
        UNDEFINED(com.lowagie.text.Font.UNDEFINED);

        final int family;

        FontFamily(int family) {
            this.family = family;
        }
    }

    public Font(FontFamily family, float size, int style) {
        super(family.family, size, style);
    }

    public Font(FontFamily family, float size, int style, BaseColor color) {
        super(family.family, size, style, color);
    }
}
