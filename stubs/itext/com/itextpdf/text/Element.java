// Shim of iText 5's API over OpenPDF (com.lowagie.text): the ALIGN_* constants come from OpenPDF's Element.
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
