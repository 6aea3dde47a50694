// Shim of iText 5's API over OpenPDF (com.lowagie.text): OpenPDF's PdfPCell.
package com.itextpdf.text.pdf;

import com.lowagie.text.Phrase;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell(Phrase phrase) {
        super(phrase);
    }

    PdfPCell(com.lowagie.text.pdf.PdfPCell cell) {
        super(cell);
    }
}
