// Shim of iText 5's API over OpenPDF (com.lowagie.text): the exception the shim throws when OpenPDF reports a document error.
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
    public DocumentException(Exception cause) {
        super(cause);
    }
}
