// Shim of iText 5's API over OpenPDF (com.lowagie.text): OpenPDF's PdfPTable, keeping each finished row as a shim PdfPRow.
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }

    public PdfPTable(float[] relativeWidths) {
        super(relativeWidths);
    }

    // OpenPDF stores its own copy of each added cell. When a row is finished it is swapped for a
    // shim row of shim cells, so that getRow(i).getCells() gives the cells the table draws.
    @Override
    public com.lowagie.text.pdf.PdfPCell addCell(com.lowagie.text.pdf.PdfPCell cell) {
        com.lowagie.text.pdf.PdfPCell added = super.addCell(cell);
        int last = rows.size() - 1;
        if (last >= 0 && !(rows.get(last) instanceof PdfPRow)) {
            com.lowagie.text.pdf.PdfPCell[] cells = rows.get(last).getCells();
            PdfPCell[] shimCells = new PdfPCell[cells.length];
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null) {
                    shimCells[i] = new PdfPCell(cells[i]);
                }
            }
            rows.set(last, new PdfPRow(shimCells));
        }
        return added;
    }

    @Override
    public PdfPRow getRow(int idx) {
        return (PdfPRow) super.getRow(idx);
    }
}
