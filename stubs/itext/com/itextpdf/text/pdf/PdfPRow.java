// Shim of iText 5's API over OpenPDF (com.lowagie.text): an OpenPDF row whose cells are shim PdfPCells.
package com.itextpdf.text.pdf;

public class PdfPRow extends com.lowagie.text.pdf.PdfPRow {
    PdfPRow(PdfPCell[] cells) {
        super(cells);
    }

    @Override
    public PdfPCell[] getCells() {
        return (PdfPCell[]) super.getCells();
    }
}
