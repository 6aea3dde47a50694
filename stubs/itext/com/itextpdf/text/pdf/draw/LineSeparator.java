// Shim of iText 5's API over OpenPDF (com.lowagie.text): OpenPDF's LineSeparator.
package com.itextpdf.text.pdf.draw;

import com.itextpdf.text.BaseColor;

public class LineSeparator extends com.lowagie.text.pdf.draw.LineSeparator {
    public LineSeparator(float lineWidth, float percentage, BaseColor lineColor, int align, float offset) {
        super(lineWidth, percentage, lineColor, align, offset);
    }
}
