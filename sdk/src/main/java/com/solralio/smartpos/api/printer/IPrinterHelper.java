package com.solralio.smartpos.api.printer;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.printer.Align;
import com.solralio.smartpos.api.entities.printer.PrintBuff;
import com.solralio.smartpos.api.entities.printer.PrintRespCode;
import com.solralio.smartpos.api.entities.printer.PrinterParameter;
import com.solralio.smartpos.api.entities.printer.QrCodeEntity;
import com.solralio.smartpos.api.entities.printer.TextEntity;
import com.solralio.zxing.BarcodeFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * High-level print helper. The append methods build an image buffer, and only startPrintBuffer or
 * a related print call sends it to the printer. The append methods return negative codes on
 * failure instead of throwing, so callers must check the int they get back.
 */
public interface IPrinterHelper {

    /**
     * To get printer status.
     * @return printer response code. Allowable values:
     * <li>PRINT_OK</li>
     * <li>PRINT_ERROR_HARDWARE</li>
     * <li>PRINT_ERROR_STORAGE</li>
     * <li>PRINT_ERROR_BUSY</li>
     * @throws SDKException SDK exception
     */
    PrintRespCode getPrinterStatus() throws SDKException;

    /**
     * To set printer property
     * @param property
     *          PrintConst.PrinterProperties
     * @param value
     * @return true if success, false is failure.
     * @throws SDKException
     */
    boolean setProperty(byte property, byte value) throws SDKException;

    /**
     * To get /get printer property
     * @param property  PrintConst.PrinterProperties
     * @return value of property
     * @throws SDKException SDK exception
     */
    byte getProperty(byte property) throws SDKException;

    /**
     * To get system print gray level
     * @return get system print gray level
     * <br/>  >0-500 success      -1 failure
     */
    int getSystemPrintGrayLevel();

    /**
     * To set system print gray level
     * @param level  Gray level: 0 - 500
     * @return true if success, false is failure.
     */
    boolean setSystemPrintGrayLevel(int level);

    /**
     * To get printer gray level
     * @return get printer gray level
     * <br/> >0-500 success      -1 failure
     */
    int getPrinterGrayLevel();

    /**
     * To set printer gray level
     * @param level  gray level - -500-500;negative value means lighter, while positive means thicker
     * @return true if success, false is failure.
     */
    boolean setPrinterGrayLevel(int level);

    /**
     * To check if printer is available
     * @return true:available    false:unavailable
     * @throws SDKException SDK exception
     */
    boolean havePrinter() throws SDKException;

    /**
     * To initialize printer
     * @return printer response code. Allowable values:
     * <li>PRINT_OK</li>
     * <li>PRINT_ERROR_HARDWARE</li>
     * <li>PRINT_ERROR_STORAGE</li>
     * <li>PRINT_ERROR_BUSY</li>
     * @throws SDKException SDK exception
     */
    PrintRespCode initPrinter() throws SDKException;

    /**
     * To feed paper up to specified line
     *
     * @param type paper type: feeding by lines or dots
     * <li>0: FeedingPaper.LINE - Feeding by lines</li>
     * <li>1: FeedingPaper.DOT_MATRIX - Feeding by dots</li>
     * @param offset length of paper to be fed. lines or dots</li>
     * @return printer response code. Allowable values:
     * <li>PRINT_OK</li>
     * <li>PRINT_ERROR_HARDWARE</li>
     * <li>PRINT_ERROR_STORAGE</li>
     * <li>PRINT_ERROR_BUSY</li>
     */
    PrintRespCode appendTakePaper(int type, int offset);

    /**
     * To feed paper
     *
     * @param type paper type: feeding by lines or dots
     * <li>0: FeedingPaper.LINE - Feeding by lines</li>
     * <li>1: FeedingPaper.DOT_MATRIX - Feeding by dots</li>
     * @param offset length of paper to be fed. lines or dots</li>
     * @return printer response code. Allowable values:
     * <li>PRINT_OK</li>
     * <li>PRINT_ERROR_HARDWARE</li>
     * <li>PRINT_ERROR_STORAGE</li>
     * <li>PRINT_ERROR_BUSY</li>
     */
    PrintRespCode takePaper(int type, int offset);

    /**
     * To take the paper back
     *
     * @param lineInterval lines of paper to be taken back
     * @return true if success, false is failure.
     * @throws SDKException SDK exception
     */
    boolean takeBackPaperLine(int lineInterval) throws SDKException;

    /*********** settings ***********/
    /**
     * To set line spacing
     *
     * @param lineSpace line spacing
     */
    void setLineSpace(int lineSpace);

    /**
     * To set word spacing.
     *
     * @param wordSpacing word spacing
     * @return true if success, false is failure.
     */
    boolean setWordSpacing(int wordSpacing);

    /**
     * To set printer concentration.
     *
     * @param concentration allowable values:
     * <li>1</li>
     * <li>0</li>
     * <li>-1</li>
     * @return true if success, false is failure.
     * @throws SDKException SDK exception
     */
    boolean setPrintConcentration(int concentration) throws SDKException;

    /**
     * To set reverse feature
     *
     * @param isEnable true if reverse is enabled, false by default
     */
    void setReverse(boolean isEnable);

    /**
     * To check if reverse printing is supported
     * @return true if reverse printing is enabled.
     */
    boolean getReverse();

    /**
     * To set flip feature, which prints the inverted text line by line.
     *
     * @param isEnable true if flip feature is enabled, false by default
     */
    void setInversion(boolean isEnable);

    /*********** print ***********/
    /**
     * To append image. For image whose size is larger than the maximum printer width supports,
     * its width will be stretched to the maximum width while its height stays the same
     * (You'd better do this with a 1024*256 image).
     *
     * @param bitmap bitmap for printing. Note: For image whose size is larger than the maximum
     *               printer width supports, its width will be stretched to the maximum width while
     *               its height stays the same (You'd better do this with a 1024*256 image).
     * @return >0 successful operation. otherwise, error occurred.
     * <li>APPEND_RESULT_SUCCESS(0):successful operation.</li>
     * <li>APPEND_RESULT_IMAGE_DATA_NULL(-1): input table data is null</li>
     * <li>APPEND_RESULT_WIDTH_OR_HEIGHT_OVERFLOW(-2): image" width overflow;
     */
    int appendImage(Bitmap bitmap);

    /**
     * To append image. For image beyond the width of paper, scale its size while its height stays the same
     * (It's recommanded: for 384 dot width printer, use 1024*256 size image, for 576 dots width printer,
     * use 1600*256 size image).
     *
     * @param x       x-axis
     * @param y       y-axis
     * @param width   paper width
     * @param bitmap  bitmap for printing
     * @return >0 successful operation. otherwise, error occurred.
     * <li>APPEND_RESULT_SUCCESS(0):successful operation.</li>
     * <li>APPEND_RESULT_IMAGE_DATA_NULL(-1): input table data is null</li>
     * <li>APPEND_RESULT_WIDTH_OR_HEIGHT_OVERFLOW(-2): image" width overflow.</li>
     */
    int appendImage(int x, int y, int width,  Bitmap bitmap);

    /**
     * Same as appendImage(x, y, width, bitmap), with a gray value added for this image. Use its
     * return value the same way, where a negative result means an error.
     */
    int appendImage(int x, int y, int width,  Bitmap bitmap, int gray );
    /**
     * To append image. For image beyond the width of paper, scale its size while its height stays the same
     * (It's recommanded: for 384 dot width printer, use 1024*256 size image, for 576 dots width printer,
     * use 1600*256 size image).
     *
     * @param bitmap bitmap for printing
     * @param align  align mode, allowable values:
     *               <li>0:left aligning</li>
     *               <li>1:centered</li>
     *               <li>2:right aligning</li>
     * @return >0 successful operation. otherwise, error occurred.
     * <li>APPEND_RESULT_SUCCESS(0):successful operation.</li>
     * <li>APPEND_RESULT_IMAGE_DATA_NULL(-1): input table data is null</li>
     * <li>APPEND_RESULT_WIDTH_OR_HEIGHT_OVERFLOW(-2): image" width overflow.</li>
     */
    int appendImage(Bitmap bitmap, Align align);

    /**
     *  add barcode to image buffer,contain left and right spacing;
     * @param x      x-axis
     * @param y      y-axis
     * @param width  barcode width
     * @param height bar height
     * @param content Contents corresponding to barcode
     * @return Contents:
     * <li>>0:  print actual bar height</li>
     * <li>Other: error occurred</li>
     */
    int appendBarCodeByPixel(int x, int y, int width, int height, String content);

    /**
     *  add barcode to image buffer,contain left and right spacing;
     * @param x      x-axis
     * @param y      y-axis
     * @param width  barcode width
     * @param format format
     * @param content Contents corresponding to barcode
     * @return Contents:
     * <li>>0:  print actual bar height</li>
     * <li>Other: error occurred</li>
     */
    int appendBarCodeByPixel(int x, int y, int width, BarcodeFormat format, String content);

    /**
     *  add barcode to image buffer,contain left and right spacing;
     * @param x      x-axis
     * @param y      y-axis
     * @param align  align mode, allowable values:
     *               <li>0:left aligning</li>
     *               <li>1:centered</li>
     *               <li>2:right aligning</li>
     * @param format format
     * @param content Contents corresponding to barcode
     * @return Contents:
     * <li>>0:  print actual bar height</li>
     * <li>Other: error occurred</li>
     */
    int appendBarCodeByPixel(int x, int y, Align align, BarcodeFormat format, String content);

    /**
     *  add barcode to image buffer,contain left and right spacing;
     * @param x      x-axis
     * @param y      y-axis
     * @param align  align mode
     * @param width  barcode width
     * @param height bar height
     * @param content Contents corresponding to barcode
     * @return PrintRespCode
     */
    PrintRespCode printBarCodeWithContentByPixel(int x, int y, Align align, int width, int height, String content);

    /**
     * add barcode to image buffer,contain left and right spacing;
     * @param x      x-axis
     * @param y      y-axis
     * @param align  align mode
     * @param width  barcode width
     * @param format format
     * @param content Contents corresponding to barcode
     * @return PrintRespCode
     */
    PrintRespCode printBarCodeWithContent(int x, int y, Align align, int width, int format, String content);


    /**
     * Adds a barcode together with its content. The BarcodeFormat here is the zxing enum, not the
     * PrinterConst.BarcodeFormat byte codes. Like the other appendBarCode calls, a non-positive
     * result means an error.
     */
    int appendBarCodeWithContent (int x, int y, Align align, BarcodeFormat format, int width, String content);

    /**
     *  add barcode to image buffer,contain left and right spacing;
     * @param x        x-axis
     * @param y        y-axis
     * @param align    align mode
     * @param width    barcode width
     * @param content  Contents corresponding to barcode
     * @return Contents
     * <li>>0:  print actual bar height</li>
     * <li>Other: error occurred</li>
     */
    int appendBarCodeByPixelWithBarcodeType(int x, int y, Align align, int width, String content);

    /**
     *  add barcode to image buffer,contain left and right spacing;
     * @param x        x-axis
     * @param y        y-axis
     * @param align    align mode
     * @param format   format:<p>0 -- CODE_128</p><p>other -- CODE_39</p>
     * @param content  Contents corresponding to barcode
     * @return Contents
     * <li>>0:  print actual bar height</li>
     * <li>Other: error occurred</li>
     */
    int appendBarCodeByPixelWithFormat(int x, int y, Align align, byte format, String content);

    /**
     * add qrcode to image buffer,contain left spacing;
     * @param x        x-axis
     * @param y        y-axis
     * @param width    barcode width
     * @param content  Contents corresponding to qrcode
     * @return >0: print actual height
     * other: error occurred
     */
    int appendQrCode(int x, int y, int width, String content);

    /**
     * Same as appendQrCode(x, y, width, content), with a level added. A result of zero or less
     * means an error.
     */
    int appendQrCode(int x, int y, int width, String content, int level);
    /**
     * add qrcode and text  to buffer,default align center;
     * @param qrCode       QrCodeEntity : qr code
     * @param topText      TextEntity : data of top text
     * @param topTextSpace int: top space
     * @param lowerText    TextEntity: data of bottom text
     * @param lowTextSpace int: bottom space
     * @param align        align : text align
     * @return fialed data
     */
    int appendQrCodeWithText(QrCodeEntity qrCode, TextEntity topText, int topTextSpace, TextEntity lowerText, int lowTextSpace, Align align);

    /**
     * append qr codes.
     * @param qrcodeList List<QrCodeEntity>   qr codes list
     * @param align align mode
     * @return  add pos
     */
    int appendQrCodes( List<QrCodeEntity> qrcodeList, Align align);

    /**
     * clear buffer
     */
    void clearPaperLackPrintBuffer();
    /**
     * Prints the buffers with a time limit. The unit of time is not fixed by this interface, so
     * check the implementation before passing a value.
     */
    PrintRespCode limitTimePrint(long time, List<PrintBuff> buffersList);

    /**
     * Prints the buffers and continues after a paper lack. The task string names the job.
     */
    PrintRespCode startPrintWithNoPaperContinue(String task, List<PrintBuff> buffersList);
    /**
     * start print
     *
     *  @param buffersList PrintBuffs to be printed
     *  @return paper lack:some buffers are not printed;
     */
    PrintRespCode startPrintBuffer (List<PrintBuff> buffersList);

    /**
     * save bmp as jpg
     * @param viewBm  bitmap  to be saved
     * @param path    path to be saved
     * @throws IOException  IO exception
     */
    void saveBitmap(Bitmap viewBm, String path) throws IOException;

    /**
     * Refresh fonts path
     * @param assetManager    assertManager
     * @param fontFolder      font folder path
     * @param fontName        font name
     */
    void setFontsDefineByApp(AssetManager assetManager, String fontFolder, String fontName);

    /**
     * Appends one text entity to the buffer. Check the int it returns the same way as the other
     * append methods.
     */
    int appendTextEntity2(TextEntity entity);

    /**
     * Prints a black block and throws SDKException on a service failure.
     */
    PrintRespCode printBlack() throws SDKException;

    /**
     * set a  separator line
     */
    TextEntity getSeparatorLinetEntity();
    /**
     * Adds text to the current line.
     */
    void addTextInLine(TextEntity textEntity);
    /**
     * Sets the grey value used for images.
     */
    void setImageGreyVal(int value);


    /**
     * Applies a whole PrinterParameter at once and returns false on failure.
     */
    boolean setConfig(PrinterParameter parameter) throws SDKException;
    /**
     * Returns a new watermark bitmap built from src.
     */
    Bitmap createBitmapForWatermark(Bitmap src);

    /**
     * Returns the bitmap the buffer has built so far.
     */
    Bitmap getPrintBitmap();

    /**
     * Splits a bitmap into PrintBuff parts for startPrintBuffer. isPrintNewLine controls whether a
     * line break is added.
     */
    ArrayList<PrintBuff> bitmapToPrinterBuffer (Bitmap bitmap, boolean isPrintNewLine);
}
