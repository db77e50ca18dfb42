/*
 * Prints plain text as one narrow portrait receipt page, 204 by 566 points. The Printable draws
 * each line in a 6-point monospaced font from the top, moving down by the font's line height. The
 * job goes straight to the default print service without a dialog, and any failure is wrapped in
 * MitenoDesktopRuntimeException.
 */
package miteno.desktop.control;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import miteno.desktop.exception.MitenoDesktopRuntimeException;

public class PrintService {

	public static void print(final String txt){
		PageFormat pageFormat = new PageFormat();
		pageFormat.setOrientation(PageFormat.PORTRAIT);

		Paper paper = new Paper();
		// Java paper units are 1/72 inch; the imageable area covers the whole sheet with no
		// margin.
		paper.setSize(204, 566); // cerca de 7,2 cm de largura e 20 cm de altura
		paper.setImageableArea(0, 0, 204, 566);
		pageFormat.setPaper(paper);

        final Font font = new Font("Monospaced", Font.PLAIN, 6);

        PrinterJob job = PrinterJob.getPrinterJob();

        Printable printable = new Printable() {
            public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
                // Only page 0 exists, so lines below the sheet height do not continue on another
                // page.
                if (pageIndex == 0) {
                    graphics.setFont(font);
                    String line = null;
                    FontMetrics fontMetrics = graphics.getFontMetrics();
                    double x = pageFormat.getImageableX();
                    // The first baseline is lowered by the maximum ascent so the tallest glyphs
                    // start at the top edge.
                    double y = pageFormat.getImageableY() + fontMetrics.getMaxAscent();
                    // A new reader is made on each call because the printing system may request
                    // the same page more than once.
                    BufferedReader br = new BufferedReader(new StringReader(txt));
                    try {
                        do {
                            line = br.readLine();
                            if (line != null) {
                                graphics.drawString(line, (int) x, (int) y);
                                y += fontMetrics.getHeight();
                            }
                        } while (line != null);
                    } catch (IOException e1) {
						throw new MitenoDesktopRuntimeException(e1);
					}
                    return Printable.PAGE_EXISTS;
                }
                return Printable.NO_SUCH_PAGE;
            }
        };

	    try {
			job.setPrintable(printable, pageFormat);
			job.print();
		} catch (Exception pe) {
			throw new MitenoDesktopRuntimeException("Could not pop up print dialog", pe);
		}
	}
}
