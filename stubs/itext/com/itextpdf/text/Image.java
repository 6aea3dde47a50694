// Shim of iText 5's API over OpenPDF (com.lowagie.text): wraps the image OpenPDF reads from the bytes.
package com.itextpdf.text;

import com.lowagie.text.BadElementException;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    // Public because OpenPDF copies images by calling this constructor through reflection.
    public Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(byte[] imgb) throws BadElementException, IOException {
        return new Image(com.lowagie.text.Image.getInstance(imgb));
    }
}
