// Shim of iText 5's API over OpenPDF (com.lowagie.text): page sizes are OpenPDF's.
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public final class PageSize {
    public static final Rectangle A4 = com.lowagie.text.PageSize.A4;

    private PageSize() {
    }
}
