// Shim of iText 5's API over OpenPDF (com.lowagie.text): OpenPDF's Paragraph; add(String) uses the font last set.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph() {
    }

    public Paragraph(String string) {
        super(string);
    }
}
