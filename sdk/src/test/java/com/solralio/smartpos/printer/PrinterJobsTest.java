/*
 * Drives the printer helper end to end: each test composes content on the helper's page, turns the
 * page bitmap into printer blocks through page(), prints them, and checks the 1B50 frames that the
 * processor from SdkTestBase recorded. raster() cuts each frame down to its dot rows, and dots()
 * counts set bits, so the checks work in rows of LINE_BYTES bytes and in dots. Replies set with
 * processor.setReply decide what the printer answers, which is how the paper-out, overheat and
 * status cases are driven. The helper keeps one page across calls, so cleanUp reinitialises it
 * after every test.
 */
package com.solralio.smartpos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemProperties;

import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.jni.vfc.VfcL1Native;
import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.api.entities.printer.Align;
import com.solralio.smartpos.api.entities.printer.FontLattice;
import com.solralio.smartpos.api.entities.printer.PrintBuff;
import com.solralio.smartpos.api.entities.printer.PrintRespCode;
import com.solralio.smartpos.api.entities.printer.PrinterStatus;
import com.solralio.smartpos.api.entities.printer.QrCodeEntity;
import com.solralio.smartpos.api.entities.printer.TextEntity;
import com.solralio.smartpos.api.printer.IPrinterHelper;
import com.solralio.smartpos.api.printer.PrinterConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterJobsTest extends SdkTestBase {

    /**
     * One dot row is 48 bytes of 8 dots, so a row is 384 dots wide, which is the limit
     * anImageWiderThanThePageIsRefused runs into.
     */
    private static final int LINE_BYTES = 48;

    @After
    public void cleanUp() throws Exception {
        // Reinitialising clears the composed page, as initPrinterClearsThePageBeingComposed
        // checks, so content left by one test never reaches the next test's page.
        helper().initPrinter();
    }

    private IPrinterHelper helper() {
        return sdk.getPrinterHelper();
    }

    private static Bitmap black(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With every pixel black, each pixel inside the image should come out as one set dot.
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    /** The raster of a 1B 50 block: cmd0 cmd1 cmd2, LLVAR header, 8 fixed bytes, LLVAR raster. */
    private static byte[] raster(VfcL1Native.Frame frame) {
        // Skips 21 bytes: 3 command bytes, a 2-byte length, the 6 header bytes, 8 fixed bytes and
        // the 2-byte raster length; everything after that to the end of the body is raster.
        int start = 3 + 2 + 6 + 8 + 2;
        return Arrays.copyOfRange(frame.body, start, frame.body.length);
    }

    private static int dots(byte[] raster) {
        int dots = 0;
        for (byte b : raster) {
            // Masking with 0xFF keeps the byte unsigned, so a byte such as 0xF0 counts 4 bits and
            // not the bits of a sign-extended int.
            dots += Integer.bitCount(b & 0xFF);
        }
        return dots;
    }

    /** The page composed so far, as printer blocks. */
    private List<PrintBuff> page() {
        Bitmap bitmap = helper().getPrintBitmap();
        // Fails here when the helper has no page bitmap, rather than passing null into the
        // conversion.
        assertNotNull(bitmap);
        return helper().bitmapToPrinterBuffer(bitmap, false);
    }

    @Test
    public void aComposedPageIsPrintedWithDotsWhereItsContentIs() throws Exception {
        assertEquals(0, helper().appendImage(black(100, 32)));
        assertEquals(0, helper().appendTextEntity2(new TextEntity("TOTAL 12.50", FontLattice.TWENTY_FOUR, true, Align.LEFT)));

        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().startPrintBuffer(page()));

        List<VfcL1Native.Frame> frames = processor.getFrames("1B50");
        // The image and the text are expected in separate blocks, so there must be at least two
        // frames.
        assertTrue(frames.size() >= 2);
        byte[] image = raster(frames.get(0));
        // The first frame holds only the image, 32 rows of 48 bytes, which is 1536 bytes.
        assertEquals(32 * LINE_BYTES, image.length);
        // 100 dots from the left: 12 full bytes and the high half of the 13th, nothing further right
        for (int row = 0; row < 32; row++) {
            // Byte 11 is the last of the 12 full bytes (96 dots); byte 12 holds dots 97 to 100 in
            // its high nibble, 0xF0; byte 13 must stay empty.
            assertEquals((byte) 0xFF, image[row * LINE_BYTES + 11]);
            assertEquals((byte) 0xF0, image[row * LINE_BYTES + 12]);
            assertEquals(0, image[row * LINE_BYTES + 13]);
        }
        int textDots = 0;
        // Frames from index 1 on carry the text line, so their dots are summed.
        for (int i = 1; i < frames.size(); i++) {
            textDots += dots(raster(frames.get(i)));
        }
        // More than 100 dots means a line of text was drawn, not just a stray dot.
        assertTrue("the text has no dots", textDots > 100);
    }

    @Test
    public void barcodesQrCodesAndBlankFeedAreDrawn() throws Exception {
        assertEquals(0, helper().appendBarCodeByPixel(2, 60, 0, 0, "1234567890"));
        // printed() resets the recorded frames first, so each check sees only the block from its
        // own print.
        assertTrue(dots(raster(printed())) > 0);

        assertEquals(0, helper().appendQrCode(200, 200, 0, "https://pay.example/1"));
        assertTrue(dots(raster(printed())) > 0);

        assertEquals(0, helper().appendQrCodeWithText(new QrCodeEntity(150, 150, 0, "ORDER-1", 2),
                new TextEntity("scan me", FontLattice.SIXTEEN, false, Align.LEFT), 2,
                new TextEntity("order 1", FontLattice.SIXTEEN, false, Align.LEFT), 2, Align.CENTER));
        assertTrue(dots(raster(printed())) > 0);

        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().appendTakePaper(0, 2));
        List<PrintBuff> feed = page();
        // The rows of the first block are added to those of the second, if there is one, so a feed
        // split over two blocks still has to total 48 rows; a third block would not be counted.
        assertEquals(48, feed.get(0).prn.length / LINE_BYTES + (feed.size() > 1 ? feed.get(1).prn.length / LINE_BYTES : 0));
        for (PrintBuff block : feed) {
            // A paper feed must leave every block blank.
            assertEquals(0, dots(block.prn));
        }
    }

    @Test
    public void initPrinterClearsThePageBeingComposed() throws Exception {
        TextEntity line = new TextEntity("TOTAL 12.50", FontLattice.TWENTY_FOUR, false, Align.LEFT);
        helper().appendTextEntity2(line);
        // The height after one line is the reference for what a single printed line takes.
        int lineHeight = helper().getPrintBitmap().getHeight();
        helper().appendTextEntity2(new TextEntity("cleared", FontLattice.TWENTY_FOUR, false, Align.LEFT));
        helper().appendImage(black(100, 40));

        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().initPrinter());
        helper().appendTextEntity2(line);
        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().startPrintBuffer(page()));

        int rows = 0;
        for (VfcL1Native.Frame frame : processor.getFrames("1B50")) {
            rows += raster(frame).length / LINE_BYTES;
        }
        // The rows summed over all frames equal one line's height, so neither the cleared line nor
        // the 40-row image went out.
        assertEquals(lineHeight, rows);
    }

    @Test
    public void textThatContinuesARowIsDrawnOnThatRow() throws Exception {
        TextEntity total = new TextEntity("TOTAL", FontLattice.TWENTY_FOUR, false, Align.LEFT);
        helper().appendTextEntity2(total);
        int rowHeight = helper().getPrintBitmap().getHeight();
        // The reference height is taken first and the page then cleared, so the real check starts
        // again from one row.
        helper().initPrinter();
        helper().appendTextEntity2(total);
        TextEntity amount = new TextEntity("12.50", FontLattice.TWENTY_FOUR, false, Align.RIGHT);
        // With the line break off, the right-aligned amount must share TOTAL's row; a second row
        // would make the page taller than rowHeight.
        amount.setLineBreak(false);
        helper().appendTextEntity2(amount);

        assertEquals(rowHeight, helper().getPrintBitmap().getHeight());
    }

    /** Prints the page composed so far and answers its first block. */
    private VfcL1Native.Frame printed() throws Exception {
        // Dropping earlier frames makes get(0) the first block of this print.
        processor.reset();
        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().startPrintBuffer(page()));
        return processor.getFrames("1B50").get(0);
    }

    @Test
    public void printNowCallsPrintWhatTheyAdd() throws Exception {
        // This call prints the barcode at once, with no startPrintBuffer, and the first recorded
        // block must carry its dots.
        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().printBarCodeWithContentByPixel(2, 60, Align.CENTER, 2, 2, "8800001234"));

        assertTrue(dots(raster(processor.getFrames("1B50").get(0))) > 0);
    }

    @Test
    public void aPageIsPrintedRepeatedlyWithPageNumbers() throws Exception {
        helper().appendImage(black(50, 10));
        List<PrintBuff> buffers = page();

        // The test expects at least two frames from limitTimePrint: one for the page number and
        // one for the page.
        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().limitTimePrint(0, buffers));
        // the page number, then the page
        assertTrue(processor.getFrames("1B50").size() >= 2);
    }

    @Test
    public void printingGoesOnAfterThePaperRanOutAndIsCounted() throws Exception {
        // The usage record manager needs the context before the printed length for the package can
        // be read back.
        UsageRecordManager.getInstance().setContext(app);
        helper().appendImage(black(100, 96));
        List<PrintBuff> buffers = page();
        // The 96 rows of the image are expected to come as three blocks.
        assertEquals(3, buffers.size());
        // Replies are used in order: the first block is answered 00, the second 08, which the
        // helper reports as paper lack, and the third 00.
        processor.setReply("1B50", hex("00"), hex("08"), hex("00"));

        // The first call stops at the block answered 08 and returns PRINTER_PAPERLACK.
        assertEquals(PrintRespCode.PRINTER_PAPERLACK, helper().startPrintWithNoPaperContinue("com.example.pos", buffers));
        // paper is back: the blocks not printed go out with an empty call
        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().startPrintWithNoPaperContinue("com.example.pos", buffers));
        // Two frames from the first call plus the resent blocks from the second give at least
        // four.
        assertTrue(processor.getFrames("1B50").size() >= 4);

        int printed = 0;
        // Polls the recorded length up to 100 times, 50 ms apart, and stops as soon as it reaches
        // 32.
        for (int i = 0; i < 100 && printed < 32; i++) {
            Thread.sleep(50);
            printed = UsageRecordManager.getInstance().getAppPrinterLength("com.example.pos");
        }
        assertTrue("print length " + printed, printed >= 32);
    }

    @Test
    public void paperOutAndOverheatAreReported() throws Exception {
        helper().appendImage(black(10, 10));
        List<PrintBuff> buffers = page();
        // A reply of 08 is expected to turn into PRINTER_PAPERLACK; the page is composed again
        // before the next run.
        processor.setReply("1B50", hex("08"));
        assertEquals(PrintRespCode.PRINTER_PAPERLACK, helper().startPrintBuffer(buffers));

        helper().appendImage(black(10, 10));
        buffers = page();
        // A reply of 20 is expected to turn into PRINTER_TOOHOT.
        processor.setReply("1B50", hex("20"));
        assertEquals(PrintRespCode.PRINTER_TOOHOT, helper().startPrintBuffer(buffers));
    }

    @Test
    public void anImageWiderThanThePageIsRefused() {
        // 400 dots are wider than the 384-dot row and give -2, while 384 fills the row exactly and
        // gives 0.
        assertEquals(-2, helper().appendImage(0, 0, 400, black(400, 10)));
        assertEquals(0, helper().appendImage(0, 0, 384, black(384, 10)));
    }

    @Test
    public void statusAndConfiguration() throws Exception {
        // The test reads the reply 00 0A 14 as 0x0A = 10 for the remaining cache and 0x14 = 20 for
        // the total.
        processor.setReply("1B47", hex("000A14"));
        assertEquals(PrintRespCode.PRINT_SUCCESS, helper().getPrinterStatus());
        // The helper's call above sends the status query; the printer then returns the values
        // parsed from its reply.
        PrinterStatus status = sdk.getPrinter().getPrinterStatus(PrinterConst.GetPrinterStatus.PRINTER_STATUS);
        assertEquals(PrintRespCode.PRINT_SUCCESS, status.getStatus());
        assertEquals(10, status.getRemainingCache());
        assertEquals(20, status.getTotalCache());

        assertTrue(helper().setPrintConcentration(5));
        // Setting the concentration is expected to send exactly one 1B51 frame.
        assertEquals(1, processor.getFrames("1B51").size());
        processor.setReply("1B52", hex("05"));
        // The byte 05 in the 1B52 reply is what config 7 reads back.
        assertEquals(5, sdk.getPrinter().getPrinterConfig((byte) 7));
        assertTrue(sdk.getPrinter().setPrinterVoltage((byte) 0, new byte[]{0x0E, 0x10}));
        assertEquals(1, processor.getFrames("1D1D").size());

        // The gray level is kept as the system property string "3" and read back as the int 3.
        assertTrue(helper().setSystemPrintGrayLevel(3));
        assertEquals("3", SystemProperties.get("persist.print.greyscale"));
        assertEquals(3, helper().getSystemPrintGrayLevel());
    }

    @Test
    public void aRawPrintGoesOutAsOneBlock() throws Exception {
        // The bytes 'M' (0x4D), 0xFF and 0 are the first three of the body, followed by the 6-byte
        // header and one blank row of 48 bytes as raster.
        assertEquals(PrintRespCode.PRINT_SUCCESS, sdk.getPrinter().print((byte) 'M', (byte) 0xFF, (byte) 0, hex("038400010000"), null, new byte[LINE_BYTES]));
        // cmd0 cmd1 and the alignment as given
        assertTrue(lastBody("1B50").startsWith("4DFF00"));
    }
}
