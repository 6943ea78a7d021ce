/*
 * Turns text, barcodes, QR codes and bitmaps into raster blocks for a 384-dot thermal printer, and
 * sends those blocks to it. Queued text entities are laid out and rendered into one bitmap
 * whenever a bitmap is added or a print starts, so that text keeps its place among the images.
 * Queued bitmaps and their left offsets are stacked into one page. That page is cut into 32-row
 * blocks, each with a 6-byte BCD header, and the blocks are appended to printBuffers. The print
 * methods send the blocks in order and stop at the first failure. On paper lack they keep the
 * remaining blocks, backed up by up to two, in pendingBuffers. A later print with an empty queue
 * resumes from those blocks. The busy flag stops a second print or a clear from overlapping a
 * print in progress.
 */
package com.solralio.smartpos.printer;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.exception.SDKException;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.printer.PrinterOperations;
import com.solralio.smartpos.api.entities.printer.Align;
import com.solralio.smartpos.api.entities.printer.FontLattice;
import com.solralio.smartpos.api.entities.printer.FontType;
import com.solralio.smartpos.api.entities.printer.PrintBuff;
import com.solralio.smartpos.api.entities.printer.PrintRespCode;
import com.solralio.smartpos.api.entities.printer.PrinterParameter;
import com.solralio.smartpos.api.entities.printer.PrinterStatus;
import com.solralio.smartpos.api.entities.printer.QrCodeEntity;
import com.solralio.smartpos.api.entities.printer.TextEntity;
import com.solralio.smartpos.api.printer.BitmapInfo;
import com.solralio.smartpos.api.terminal.TerminalConst;
import com.solralio.smartpos.impl.card.reader.CardReaderImpl;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.sdk.SdkProxy;
import com.solralio.smartpos.utils.BytesUtil;
import com.solralio.smartpos.utils.CommonHelper;
import com.solralio.smartpos.utils.BitmapUtils;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.GraphicsCodeUtils;
import com.solralio.smartpos.utils.HardWareInfoUtil;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.zxing.BarcodeFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One shared instance holds all queued content, layout settings, cached fonts and the paper-lack
 * state. Methods that queue content and methods that print read and change the same lists. Only
 * takeMergedBitmap is synchronized, so callers should drive the printer from one thread.
 */
public class ThermalPrinter {
    private final String TAG = ThermalPrinter.class.getSimpleName();
    /**
     * Paper width in dots. Every merged page and every raster header uses this width, even when
     * the bitmaps on the page are narrower.
     */
    private static final int PRINT_WIDTH = 384; // point
    /**
     * 单例对象
     */
    private static ThermalPrinter instance = null;

    /**
     * 打印内容缓存
     */
    private List<PrintBuff> printBuffers = new ArrayList<>();
    /**
     * Each entry pairs a bitmap with its left offset. mergeBitmaps stacks them top to bottom in
     * the order they were added, then recycles each one.
     */
    private ArrayList<BitmapInfo> bitmapInfos = new ArrayList<>();

    /**
     * 默认字体路径
     */
    public static final String FONT_SIMSUN_PATH = "system/fonts/simsun.ttc"; // 宋体
    public static final String FONT_SIMKAI_PATH = "system/fonts/SIMKAI.TTF"; // 楷体
    public static final String FONT_MSGOTHIC_PATH = "system/fonts/MSGOTHIC.TTC";
    public static final String FONT_MSYH_PATH = "system/fonts/MSYH.TTF";
    public static final String FONT_IMPACT_PATH = "system/fonts/IMPACT_REGULAR.TTF";
    public static final String FONT_AVENIR_PATH = "system/fonts/AVENIR_NEXT_CONDENSED_BLOD.TTF";
    public static final String FONT_FZZDX_PATH = "system/fonts/fzzdx.ttf";
    public static final String FONT_FZZDXCT_PATH = "system/fonts/fzzdxct.ttf";
    /**
     * Added below every rendered line height in renderLinesWidth and to the height of
     * renderTextEntity. No range is checked, so a negative value shrinks lines.
     */
    private int lineSpacing = 0;
    /**
     * Added to every measured character width in layoutLines, so it counts against the wrap width
     * as well as the drawn spacing.
     */
    private int charSpacing = 0;
    /**
     * Stored by setMirrored and reported by isMirrored.
     */
    private boolean mirrored = false;
    /**
     * Set by printPending, printWithUsage and printBuffers for the length of a print and reset in
     * their finally blocks. While it is set, clearBuffers and getPrinterStatus return
     * PRINTER_BUSY.
     */
    private boolean busy = false;
    /**
     * Read only when text lines are rendered in renderLinesWidth. Bitmaps, barcodes and
     * renderTextEntity output are not rotated.
     */
    private boolean rotated180 = false;
    private final int paperWidth = PRINT_WIDTH;
    /**
     * Text waiting to be laid out. flushText empties it into one bitmap before any other item is
     * queued.
     */
    private List<TextEntity> textEntities = new ArrayList<>();
    /**
     * 操作成功
     */
    public static final int RESULT_OK = 0;
    /**
     * 操作失败
     */
    public static final int RESULT_FAILED = -1;
    /**
     * 参数错误
     */
    public static final int RESULT_INVALID = -2;

    /**
     * Passed as the grayLevel argument by addBitmapAligned. setThreshold changes it.
     */
    private int threshold = 128;
    /**
     * Greyscale setting file, used only on API 28 and below. On newer releases a system property
     * is used instead.
     */
    private final String GREYSCALE_CONFIG_PATH = "data/Socsiconfig/print_greyscale.cfg";

    /**
     * Board model string, parsed from the device certificate once and then cached for
     * isGreyscaleBoard.
     */
    private String boardModel = null;

    /**
     * feedPaper and takePaper compare their unit against the literals 0 and 1, which match these
     * two constants.
     */
    public static final int FEED_UNIT_LINE = 0;
    public static final int FEED_UNIT_PIXEL = 1;
    /**
     * These four values match the captionPos cases 1 to 3 in addCaption, where any other value
     * leaves the barcode without a caption.
     */
    public static final int CAPTION_NONE = 0;
    public static final int CAPTION_ABOVE = 1;
    public static final int CAPTION_BELOW = 2;
    public static final int CAPTION_BOTH = 3;
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Fetched from ProtocolProvider on every call, not cached, so each printer command goes to
     * whichever protocol is current at that moment.
     */
    public PrinterOperations getPrinterDevice() {
        return ProtocolProvider.getProtocol().getPrinterOperations();
    }

    /**
     * Lazily created on first call and returned on every later call.
     */
    public static ThermalPrinter getInstance() {
        if (instance == null) {
            instance = new ThermalPrinter();
        }
        return instance;
    }

    /**
     * On API 29 and above, reads the system property persist.print.greyscale with a default of
     * "4". On older releases, reads the config file. There it returns -1 when the file is missing
     * or unreadable, and -2 when its trimmed content is not an integer. For example, a file
     * holding " 5\n" trims to "5" and returns 5.
     */
    public int getGreyscale() {
        int greyscale = -1;
        if (Build.VERSION.SDK_INT > 28) {
            String value = "";
            try {
                // Reflection is needed because android.os.SystemProperties is a hidden platform
                // class, not part of the public SDK.
                Class clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", String.class, String.class);
                value = (String) method.invoke(null, "persist.print.greyscale", "4");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Integer.valueOf(value);
        } else {
            if (FileUtils.isFileExists(GREYSCALE_CONFIG_PATH)) {
                byte[] value = FileUtils.readFile2Bytes(GREYSCALE_CONFIG_PATH);
                if (value != null) {
                    String val = new String(value);
                    int greyScale = -2;
                    try {
                        val = val.trim();
                        greyScale = Integer.valueOf(val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return greyScale;
                } else {
                    return greyscale;
                }
            } else {
                return greyscale;
            }
        }
    }

    public boolean setGreyscale(int greyscale) {
        // Only levels 0 to 7 are accepted. Anything else returns false before any write.
        if (greyscale < 0 || greyscale > 7) {
            return false;
        }
        // On API 29 and above, true is returned once the range check passes, whether or not the
        // reflective set call succeeded.
        if (Build.VERSION.SDK_INT > 28) {
            try {
                Class clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("set", String.class, String.class);
                method.invoke(null, "persist.print.greyscale", String.valueOf(greyscale));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            // On older releases the existing file is overwritten with the decimal text of the
            // level. When the file does not exist, false is returned and no file is created.
            if (FileUtils.isFileExists(GREYSCALE_CONFIG_PATH)) {
                String value = "" + greyscale;
                InputStream inputStream = new ByteArrayInputStream(value.getBytes());
                return FileUtils.writeFileFromIS(GREYSCALE_CONFIG_PATH, inputStream, false);
            } else {
                return false;
            }
        }
    }

    /**
     * Asks the device for its status byte with the query code 0x07. Returns 0 if SDKException is
     * thrown. The signed byte widens to int, so 0xF0 comes back as -16.
     */
    public int getStatusByte() {
        byte statusByte = 0;
        try {
            statusByte = getPrinterDevice().getStatusByte((byte) 0x07);
        } catch (SDKException e) {
            e.printStackTrace();
        }
        return statusByte;
    }

    /**
     * Same as setDensity, but it swallows SDKException, including the one thrown for a density
     * outside 0 to 15.
     */
    public void trySetDensity(int density) {
        try {
            setDensity(density);
        } catch (SDKException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the cached board model contains "GY". It is also true on API 29 and above when the
     * model does not contain "DY". For example, "XXDY" on API 30 gives false, and "XXGY" on any
     * API gives true. An empty model, a certificate that fails to parse, or any exception gives
     * false.
     */
    private boolean isGreyscaleBoard() {
        boolean result = false;
        try {
            if (StringUtil.isEmpty(boardModel)) {
                byte[] certInfo = SdkProxy.getInstance().getCertificate();
                if (HardWareInfoUtil.getInstance().init(certInfo)) {
                    boardModel = (String) HardWareInfoUtil.getInstance().parse().get("M_B");
                }
            }
            if (!StringUtil.isEmpty(boardModel)) {
                if (boardModel.contains("GY")) {
                    result = true;
                } else {
                    if (Build.VERSION.SDK_INT > 28 && !boardModel.contains("DY")) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清空打印
     */
    public PrintRespCode clearBuffers() throws SDKException {
        // Drops queued text, queued bitmaps and unsent print blocks. pendingBuffers and the
        // paper-lack flag are left alone, and only clearPendingBuffers clears them. The call is
        // refused while a print is running.
        if (busy) {
            return PrintRespCode.PRINTER_BUSY;
        }
        if (printBuffers != null) {
            printBuffers.clear();
        }
        if (textEntities != null) {
            textEntities.clear();
        }
        if (bitmapInfos != null) {
            bitmapInfos.clear();
        }
        return PrintRespCode.PRINT_SUCCESS;
    }

    public boolean isNotX950() throws SDKException {
        // The model string comes from CommonHelper.getK21Pro applied to the device's app version,
        // and only the exact text "X950" counts as a match.
        String model = CommonHelper.getK21Pro(TerminalManagerImpl.getInstance().getDeviceInfo().getAppVersion());
        return !model.equals("X950");
    }

    /**
     * Returns PRINTER_BUSY at once while this object is printing. Otherwise the magnetic card
     * reader is closed for the duration of the query. If the device reports busy, the query is
     * repeated up to ten more times, 100 ms apart, about one second at most. The last status read
     * is returned.
     */
    public PrintRespCode getPrinterStatus() throws SDKException {
        if (busy) {
            return PrintRespCode.PRINTER_BUSY;
        }
        CardReaderImpl.getInstance().closeMagCardReader();
        PrinterStatus printerStatus;
        try {
            printerStatus = getPrinterDevice().getStatus((byte) 'S');
            if (printerStatus.getStatus() == PrintRespCode.PRINTER_BUSY) {
                for (int i = 0; i < 10; i++) {
                    printerStatus = getPrinterDevice().getStatus((byte) 'S');
                    PrintRespCode respCode = printerStatus.getStatus();
                    if (respCode != PrintRespCode.PRINTER_BUSY) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // The finally block reopens the card reader only if it reports running, and it does so
            // even when an SDKException is thrown. The exception still propagates to the caller.
            if (CardReaderImpl.getInstance().isRunning()) {
                CardReaderImpl.getInstance().openMagCardReader();
            }
        }
        return printerStatus.getStatus();
    }

    public PrintRespCode feedPaper(int unit, int count) {
        // Queues a blank white bitmap of full paper width rather than sending a command. Unit 0
        // counts 24-dot lines, up to 50. Unit 1 counts dots, up to 1200. For example, unit 0 with
        // count 3 gives a bitmap 384 by 72. A count of zero or less reaches Bitmap.createBitmap
        // with a height that is not positive, which throws IllegalArgumentException.
        if (unit != 0 && unit != 1) {
            return PrintRespCode.PRINTER_FAIL;
        }
        // Pending text is flushed first so the feed comes after it on the page.
        flushText();
        int height = 0;
        if (unit == 0) {
            if (count > 50) {
                return PrintRespCode.PRINTER_FAIL;
            }
            height = count * 24;
        } else if (unit == 1) {
            if (count > 1200) {
                return PrintRespCode.PRINTER_FAIL;
            }
            height = count;
        }
        Bitmap bitmap = Bitmap.createBitmap(paperWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(255, 255, 255);
        addBitmap(bitmap);
        return PrintRespCode.PRINT_SUCCESS;
    }

    /**
     * Sends zero-filled data straight to the device, bypassing the queue, the busy flag and the
     * text flush. Unit 0 builds a header with width 1 and height 24 × count, plus 24 × count bytes
     * of data. Unit 1 builds a header with width 8 and height count, plus 8 × count bytes. For
     * example, unit 0 with count 2 gives height 48 and 48 zero bytes. The height is recorded under
     * the usage key "takePaper".
     */
    public PrintRespCode takePaper(int unit, int count) {
        int height = 0;
        PrintBuff printBuff = null;

        if (unit == 0) {
            if (count > 50) {
                return PrintRespCode.PRINTER_FAIL;
            }
            int width = 1;
            height = 24 * count;

            byte[] prnData = new byte[width * count * 24];
            printBuff = createPrintBuff(width, 24 * count, prnData);
        } else if (unit == 1) {
            int width = 8;
            height = count;
            byte[] prnData = new byte[width * count];
            printBuff = createPrintBuff(width, count, prnData);
        }
        byte[] ledControl = new byte[8];
        Arrays.fill(ledControl, (byte) 0xFF);
        try {
            PrintRespCode respCode = getPrinterDevice().printBlock((byte) 'M', (byte) 0xFF, (byte) 0x00, printBuff.prnMsg, ledControl, printBuff.prn);
            recordUsage("takePaper", height);
            return respCode;
        } catch (SDKException e) {
            e.printStackTrace();
        }
        return PrintRespCode.PRINT_UNKNOW;
    }

    /**
     * Builds the 6-byte block header. Bytes 0–1 hold the width as a four-digit decimal string
     * packed to BCD, bytes 2–3 hold the height the same way, and bytes 4–5 are zero. For example,
     * width 8 and height 48 become "0008" and "0048", giving 00 08 00 48 00 00.
     */
    private PrintBuff createPrintBuff(int width, int height, byte[] prnData) {
        byte[] prnMsg = new byte[6];
        int offset = 0;
        byte[] temp = BytesUtil.str2Bcd(String.format(Locale.US, "%04d", width));
        System.arraycopy(temp, 0, prnMsg, offset, 2);
        offset += 2;
        temp = BytesUtil.str2Bcd(String.format(Locale.US, "%04d", height));
        System.arraycopy(temp, 0, prnMsg, offset, 2);
        offset += 2;
        temp = new byte[]{0x00, 0x00};
        System.arraycopy(temp, 0, prnMsg, offset, 2);
        offset += 2;

        return new PrintBuff(prnMsg, prnData);
    }

    /**
     * 设置行间距
     *
     * @param spacing 行间距
     */
    public void setLineSpacing(int spacing) {
        // Takes effect at the next render of text lines. Text already flushed into a bitmap is not
        // changed.
        lineSpacing = spacing;
    }

    /**
     * 设置字间距
     *
     * @param spacing 设置字间距，范围0~336
     * @return spacing是否合理：true: 设置成功；false:设置失败
     */
    public boolean setCharSpacing(int spacing) {
        // Accepts 0 to 336 dots. Out-of-range values return false and leave the current spacing
        // unchanged.
        if (spacing < 0 || spacing > 336) {
            return false;
        } else {
            charSpacing = spacing;
            return true;
        }
    }

    /**
     * 设置打印浓度
     *
     * @param density 打印浓度，范围[0,15]
     * @return boolean
     */
    public boolean setDensity(int density) throws SDKException {
        // Density must be 0 to 15, or SDKException is thrown. Values 8 to 15 are clamped to 7. The
        // value is then sent as parameter type 0x07 through isPrinterReady, whose boolean is
        // returned.
        if (density < 0 || density > 15) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        if (density > 7) {
            density = 7; // 8-15设置为最大浓度
        }
        PrinterParameter printerParameter = new PrinterParameter();
        printerParameter.parameterType = 0x07;
        printerParameter.parameterNumber = (byte) density;

        // 灰度机电池电量不低于80%时，浓度最大设为2
        if (isGreyscaleBoard() && !adjustForBattery()) {
            String capacityString = FileUtils.readFile2String("/sys/class/power_supply/battery/capacity", "UTF-8");
            int capacity = 0;
            try {
                if (!StringUtil.isEmpty(capacityString)) {
                    capacity = Integer.valueOf(capacityString);
                    if (capacity >= 80 && printerParameter.parameterNumber > 2) {
                        printerParameter.parameterNumber = 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getPrinterDevice().isPrinterReady(printerParameter.parameterType, printerParameter.parameterNumber);
    }

    public void setMirrored(boolean value) {
        mirrored = value;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * rotate rendered text bitmap by 180 degrees
     */
    public void setRotated180(boolean value) {
        // Only text flushed after this call is rotated, because rotation happens when lines are
        // rendered.
        rotated180 = value;
    }

    /**
     * Bitmaps wider than the paper are scaled by BitmapUtils.ratio to paperWidth, and the result
     * is queued at left offset 0. Null returns RESULT_FAILED. The bitmap queued is recycled when
     * the page is merged, so the caller must not reuse it after printing.
     */
    public int addBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            return RESULT_FAILED;
        }
        Bitmap bmp = null;
        if (bitmap.getWidth() > paperWidth) {
            bmp = BitmapUtils.ratio(bitmap, paperWidth, 0);
        } else {
            bmp = bitmap;
        }
        return addBitmap(0, bmp.getWidth(), bmp.getHeight(), bmp);
    }

    public int addBitmap(int left, int width, int height, Bitmap bitmap) {
        // Uses gray level 200, the same level toPrintBuffers passes when it converts the merged
        // page.
        return addBitmapWithOffset(left, width, height, bitmap, 200);
    }

    /**
     * Lays out all pending text at full width, renders it into one bitmap and queues it. Every
     * queuing method calls this first, so text lands above the item that triggered the flush. The
     * list is cleared before addBitmap because addBitmap reaches addBitmapWithOffset, which calls
     * flushText again. With the list already empty, that nested call does nothing.
     */
    private void flushText() {
        if (textEntities != null && textEntities.size() > 0) {
            List<PrintLine> lines = layoutEntities(textEntities);
            Bitmap bitmap = renderLines(lines);
            textEntities.clear();
            addBitmap(bitmap);
        }
    }

    /**
     * Validates placement and appends the bitmap with its left offset. It returns -3 for a
     * negative left or a width that is not positive. It returns RESULT_INVALID when left + width
     * exceeds 384, for example left 100 with width 300 gives 400. The width and height arguments
     * are only checked here; merging uses the bitmap's own size.
     */
    public int addBitmapWithOffset(int left, int width, int height, Bitmap bitmap, int grayLevel) {
        Log.d(TAG, "width =" + width + " height = " + height);
        // Flushing happens before the null check, so pending text is queued even when this bitmap
        // is rejected.
        flushText();
        if (bitmap == null) {
            return RESULT_FAILED;
        }
        if (left < 0 || width <= 0) {
            return -3;
        }
        if (width + left > paperWidth) {
            return RESULT_INVALID;
        }

        if (bitmapInfos != null) {
            bitmapInfos.add(new BitmapInfo(left, bitmap));
        }

        return RESULT_OK;
    }

    /**
     * The header always carries PRINT_WIDTH, written as "0384", in bytes 0–1, together with the
     * given height. Every block produced by toPrintBuffers therefore spans the full paper width.
     */
    private byte[] buildRasterHeader(int width, int height) {
        byte[] prnMsg = new byte[6];
        int offset = 0;
        byte[] temp = BytesUtil.str2Bcd(String.format(Locale.US, "%04d", PRINT_WIDTH));
        System.arraycopy(temp, 0, prnMsg, offset, 2);
        offset += 2;
        temp = BytesUtil.str2Bcd(String.format(Locale.US, "%04d", height));
        System.arraycopy(temp, 0, prnMsg, offset, 2);
        offset += 2;
        temp = new byte[]{0x00, 0x00};
        System.arraycopy(temp, 0, prnMsg, offset, 2);
        offset += 2;
        return prnMsg;

    }

    /**
     * Scales oversized bitmaps down to paper width, then computes the left offset. LEFT gives 0,
     * CENTER gives half the free space, and any other value, RIGHT included, gives all of it. For
     * example, a 200-dot bitmap lands at 184 for RIGHT and at 92 for CENTER.
     */
    public int addBitmapAligned(Bitmap bitmap, Align aln) {
        if (bitmap == null) {
            return -1;
        }
        Bitmap bmp = null;
        if (bitmap.getWidth() > paperWidth) {
            bmp = BitmapUtils.ratio(bitmap, paperWidth, 0);
        } else {
            bmp = bitmap;
        }
        int left = paperWidth - bmp.getWidth();
        if (aln == Align.CENTER) {
            left = left / 2;
        } else if (aln == Align.LEFT) {
            left = 0;
        }
        return addBitmapWithOffset(left, bmp.getWidth(), bmp.getHeight(), bmp, threshold);
    }

    /**
     * Prints a code128
     *
     * @param width  print width of bitmap
     * @param height print height of bitmap
     * @param align  left offset
     * @param gap    size in gaps
     * @param data   content of bitmap
     * @return PrintRespCode.PRINT_SUCCESS if printed
     */

    public PrintRespCode printCode128(int width, int height, int align, int gap, String data) {
        // Generates a Code 128 bitmap with module width 1. If the requested width is at least
        // twice that bitmap's width, it is regenerated with the integer multiplier. For example,
        // width 300 over a 134-dot base gives a multiplier of 2. The bitmap is queued at the align
        // offset. If that succeeds, printPending prints everything queued so far.
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, width, height, BarcodeFormat.CODE_128, 1);
        if (bitmap == null) {
            return PrintRespCode.PRINTER_BITMAP_TOOWIDE;
        } else {
            int i = width / bitmap.getWidth();
            if (i > 1) { // 格式化宽度
                bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, width, height, BarcodeFormat.CODE_128, i);
            }
        }
        // Result codes from addBitmapWithOffset are mapped: -2 becomes PRINTER_BITMAP_TOOWIDE, -1
        // becomes PRINT_NO_CONTENT, and anything else, such as -3 for a negative offset, becomes
        // PRINT_UNKNOW.
        int resCode = addBitmap(align, bitmap.getWidth(), bitmap.getHeight(), bitmap);
        if (resCode == 0) {
            return printPending();
        }
        if (resCode == -2) {
            return PrintRespCode.PRINTER_BITMAP_TOOWIDE;
        }
        if (resCode == -1) {
            return PrintRespCode.PRINT_NO_CONTENT;
        }
        return PrintRespCode.PRINT_UNKNOW;
    }

    /**
     * 打印二维码
     *
     * @param width  print width of bitmap
     * @param height print height of bitmap
     * @param align  left offset
     * @param data   content of bitmap
     * @return PrintRespCode.PRINT_SUCCESS if printed
     */
    public PrintRespCode printQrCode(int width, int height, int align, String data) {
        // Renders the QR code at the requested size and queues it at the align offset. On success
        // it prints everything queued, using the same result mapping as printCode128.
        Bitmap bitmap = GraphicsCodeUtils.generateQRCode(data, width, height);
        int resCode = addBitmap(align, bitmap.getWidth(), bitmap.getHeight(), bitmap);
        if (resCode == 0) {
            return printPending();
        }
        if (resCode == -2) {
            return PrintRespCode.PRINTER_BITMAP_TOOWIDE;
        }
        if (resCode == -1) {
            return PrintRespCode.PRINT_NO_CONTENT;
        }
        return PrintRespCode.PRINT_UNKNOW;
    }

    /**
     * Adds a code128 bitmap to printer
     *
     * @param width  print width of bitmap
     * @param height print height of bitmap
     * @param align  left offset
     * @param gap    size in gaps
     * @param data   content of bitmap
     * @return RESULT_OK if added
     */
    public int addCode128Bitmap(int width, int height, int align, int gap, String data) {
        // Builds and sizes the barcode the same way as printCode128, but only queues it. The
        // second null check covers the regenerated bitmap.
        flushText();
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, width, height, BarcodeFormat.CODE_128, 1);
        if (bitmap == null) {
            return RESULT_INVALID;
        }
        int i = width / bitmap.getWidth();
        if (i > 1) { // 格式化宽度
            bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, width, height, BarcodeFormat.CODE_128, i);
        }

        if (bitmap == null) {
            return RESULT_INVALID;
        }

        return addBitmapWithOffset(align, bitmap.getWidth(), bitmap.getHeight(), bitmap, 128);
    }

    /**
     * count is passed on as the module-width multiplier, not as a target width.
     */
    public int addCode128Width(int count, int height, int align, int gap, String data) {
        if (height <= 0) {
            return RESULT_INVALID;
        } else {
            return addBarcode(count, height, align, BarcodeFormat.CODE_128, data);
        }
    }

    /**
     * The barcode may be at most paperWidth − align dots wide, so it always fits beside its
     * offset. count is the module multiplier. A null bitmap, meaning the data does not fit at that
     * multiplier, returns RESULT_INVALID.
     */
    public int addBarcode(int count, int height, int align, BarcodeFormat barcodeFormat, String data) {
        if (height <= 0) {
            return RESULT_INVALID;
        }
        flushText();
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, paperWidth - align, height, barcodeFormat, count);


        if (bitmap == null) {
            Log.e("width out of bounds");
            return RESULT_INVALID;
        }

        return addBitmapWithOffset(align, bitmap.getWidth(), bitmap.getHeight(), bitmap, 128);
    }

    /**
     * Adds the data text above (1), below (2) or both above and below (3) the barcode on a new
     * white bitmap of the same width. Other positions return the input unchanged. data must not be
     * empty, because its length divides the width before any other check. The font is 24 unless
     * twice the per-character space, (width − 30) / length, is smaller. For example, width 150
     * with 20 characters gives 6, so the font is 12.
     */
    private Bitmap addCaption(int captionPos, String data, Bitmap bitmap) {
        int pad = 7;
        int fontSize = 24;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int totalWidth = bitmapWidth - 30;
        int space = totalWidth / data.length();
        fontSize = space * 2 < 24 ? space * 2 : fontSize;
        if (captionPos > 3 || captionPos < 1) {
            return bitmap;
        }
        int txtLines = captionPos == 3 ? 2 : 1;
        // Each caption line adds fontSize dots of height plus a 7-dot pad, and position 3 adds a
        // second pad. For example, an 80-dot barcode with a 24-dot font at position 3 gives 80 +
        // 48 + 7 + 7 = 142.
        int canvasHeight = bitmapHeight + (txtLines * fontSize); // 为文字增加高度
        canvasHeight = canvasHeight + pad;
        if (captionPos == 3) {
            canvasHeight = canvasHeight + pad;
        }

        Bitmap canvasBitmap = Bitmap.createBitmap(bitmapWidth,
                canvasHeight, Bitmap.Config.RGB_565);
        canvasBitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(canvasBitmap);

        Paint paintText = new Paint();
        paintText.setColor(Color.BLACK);
        paintText.setTextSize(fontSize);
        paintText.setStyle(Paint.Style.FILL);
        float strWidth = paintText.measureText(data);
        // The caption is centred horizontally using its measured width at the chosen font size.
        float titleX = (bitmapWidth - strWidth) / 2;

        float barcodeTop = 0;
        switch (captionPos) {
            case 1:
                barcodeTop = fontSize + pad;
                float baseline = fontSize;
                canvas.drawText(data, titleX, baseline, paintText);
                break;
            case 2:
                // For position 2 the barcode stays at y 0, and the caption baseline sits one font
                // height below the barcode's bottom edge.
                float baseline2 = bitmapHeight + fontSize;
                canvas.drawText(data, titleX, baseline2, paintText);
                break;
            case 3:
                barcodeTop = fontSize + pad;
                float baseline3 = fontSize;
                canvas.drawText(data, titleX, baseline3, paintText);

                // In the 142-dot example, the top baseline is at 24, the barcode spans 31 to 111,
                // and the bottom baseline is at 80 + 48 + 7 = 135.
                baseline3 = bitmapHeight + 2 * fontSize + pad;
                canvas.drawText(data, titleX, baseline3, paintText);
                break;
            default:
                break;
        }

        Paint paintBitmap = new Paint();
        paintBitmap.setColor(Color.BLACK);
        canvas.drawBitmap(bitmap, 0, barcodeTop, paintBitmap);

        return canvasBitmap;
    }

    /**
     * count is the target width here. The barcode is built at module width 1 and widened by an
     * integer multiplier when count allows. The caption is added, and the result is queued at the
     * align offset with gray level 200.
     */
    public int addBarcodeWithCaption(int count, int height, int align, int threshold, int captionPos, String data) {
        flushText();
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, count, height, BarcodeFormat.CODE_128, 1);
        // bitmap is checked for null, as in addCode128Bitmap.
        if (bitmap == null) {
            return RESULT_INVALID;
        }
        int i = count / bitmap.getWidth();
        if (i > 1) { // 格式化宽度
            bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, count, height, BarcodeFormat.CODE_128, i);
        }

        bitmap = addCaption(captionPos, data, bitmap);
        return addBitmap(align, bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    /**
     * Adds a barcode bitmap with caption to printer
     *
     * @param count         print width of bitmap
     * @param height        print height of bitmap
     * @param align         left offset
     * @param captionPos    caption position
     * @param data          content of bitmap
     * @param captionHeight gray level of the bitmap
     * @return RESULT_OK if success
     */
    public int addBarcodeWithCaptionHeight(int count, int height, int align, int threshold, int captionPos, String data, int captionHeight) {
        // Same as addBarcodeWithCaption, but captionHeight is forwarded as the grayLevel argument
        // of addBitmapWithOffset.
        flushText();
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, count, height, BarcodeFormat.CODE_128, 1);
        if (bitmap == null) {
            return RESULT_INVALID;
        }
        int i = count / bitmap.getWidth();
        if (i > 1) { // 格式化宽度
            bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, count, height, BarcodeFormat.CODE_128, i);
        }

        bitmap = addCaption(captionPos, data, bitmap);
        return addBitmapWithOffset(align, bitmap.getWidth(), bitmap.getHeight(), bitmap, captionHeight);
    }

    /**
     * print barcode with caption
     *
     * @param count      module width in pixels
     * @param height     print height of bitmap
     * @param data       content of bitmap
     * @param align      align mode
     * @param captionPos caption position
     * @return PrintRespCode.PRINT_SUCCESS if added
     */
    public PrintRespCode printBarcodeAligned(int count, int height, Align align, int threshold, int captionPos, String data) {
        // count is the module multiplier and paperWidth is the width limit. The barcode gets its
        // caption, is aligned with addBitmapAligned and is printed immediately together with
        // everything queued before it.
        flushText();
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, paperWidth, height, BarcodeFormat.CODE_128, count);
        if (bitmap == null) {
            return PrintRespCode.PRINTER_BITMAP_TOOWIDE;
        }
        bitmap = addCaption(captionPos, data, bitmap);
        int result = addBitmapAligned(bitmap, align);
        if (result == 0) {
            return printPending();
        }
        if (result == -2) {
            return PrintRespCode.PRINTER_BITMAP_TOOWIDE;
        }
        if (result == -1) {
            return PrintRespCode.PRINT_NO_CONTENT;
        }
        return PrintRespCode.PRINT_UNKNOW;
    }


    /**
     * print barcode with caption
     *
     * @param count      print width of bitmap
     * @param height     print height of bitmap
     * @param data       content of bitmap
     * @param align      align mode
     * @param captionPos caption position
     * @return PrintRespCode.PRINT_SUCCESS if added
     */
    public PrintRespCode printBarcodeAlignedScaled(int count, int height, Align align, int threshold, int captionPos, String data) {
        // Unlike printBarcodeAligned, count is the target width here, reached by an integer
        // multiplier over the module-width-1 bitmap. Captioning, alignment and immediate printing
        // are the same.
        flushText();
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, count, height, BarcodeFormat.CODE_128, 1);
        if (bitmap == null) {
            return PrintRespCode.PRINTER_BITMAP_TOOWIDE;
        } else {
            int i = count / bitmap.getWidth();
            if (i > 1) { // 格式化宽度
                bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, count, height, BarcodeFormat.CODE_128, i);
            }
        }
        bitmap = addCaption(captionPos, data, bitmap);
        int result = addBitmapAligned(bitmap, align);
        if (result == 0) {
            return printPending();
        }
        if (result == -2) {
            return PrintRespCode.PRINTER_BITMAP_TOOWIDE;
        }
        if (result == -1) {
            return PrintRespCode.PRINT_NO_CONTENT;
        }
        return PrintRespCode.PRINT_UNKNOW;
    }

    /**
     * count and height must both be positive, or RESULT_INVALID is returned. A null base bitmap
     * returns RESULT_FAILED. The threshold argument is what reaches addCaption as its position, so
     * 1 to 3 add a caption and any other value adds none.
     */
    public int addBarcodeAligned(int count, int height, Align align, BarcodeFormat barcodeFormat, int
            threshold, String data) {
        if (count <= 0 || height <= 0) {
            return RESULT_INVALID;
        }
        flushText();
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, count, height, barcodeFormat, 1);
        if (bitmap == null) {
            return RESULT_FAILED;
        } else {
            int i = count / bitmap.getWidth();
            i = i > 1 ? i : 1;
            if (i > 1) { // 格式化宽度
                bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(data, count, height, barcodeFormat, i);
            }
        }

        bitmap = addCaption(threshold, data, bitmap);
        return addBitmapAligned(bitmap, align);
    }

    /**
     * Builds a 2-D code bitmap at count by height. When count is at least twice its width, the
     * bitmap is stretched horizontally by the integer factor through ratio2, keeping its height.
     * For example, a 120-dot bitmap with count 300 becomes 240 wide. Pending text is flushed later
     * by addBitmapWithOffset.
     */
    public int addQrAligned(int count, int height, Align align, int threshold, String data) {
        BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
        Bitmap bitmap = GraphicsCodeUtils.Create2DCode(data, BarcodeFormat.CODE_128, count, height, 3);
        if (bitmap == null) {
            return RESULT_INVALID;
        } else {
            int i = count / bitmap.getWidth();
            i = i > 1 ? i : 1;
            if (i > 1) { // 格式化宽度
                bitmap = BitmapUtils.ratio2(bitmap, bitmap.getWidth() * i, bitmap.getHeight());
            }
        }

        return addBitmapAligned(bitmap, align);
    }

    /**
     * Encodes the bitmap as PNG. PNG is lossless, so the quality value 100 has no effect on the
     * output.
     */
    private static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * count is the module multiplier. A height that is not positive returns RESULT_FAILED here,
     * while the method it calls returns RESULT_INVALID for the same case.
     */
    public int addCode128Aligned(int count, int height, Align align, int threshold, String data) {
        if (height <= 0) {
            return RESULT_FAILED;
        } else {
            return addBarcodeAlignedNoCaption(count, height, align, BarcodeFormat.CODE_128, data);
        }
    }

    /**
     * pixelPoint is the module multiplier and the full paper width is the limit. A null bitmap
     * makes addBitmapAligned return -1.
     */
    public int addBarcodeAlignedNoCaption(int pixelPoint, int height, Align align, BarcodeFormat barcodeFormat, String barcode) {
        Log.d("tag", "pixelPoint:" + pixelPoint + "  barcode:" + barcode);
        if (height <= 0) {
            return RESULT_INVALID;
        }
        Bitmap bitmap = GraphicsCodeUtils.CreateOneDCodeByPixel(barcode, paperWidth, height, barcodeFormat, pixelPoint);
        return addBitmapAligned(bitmap, align);
    }

    /**
     * 添加二维码
     *
     * @param count   打印宽度
     * @param height  打印高度
     * @param align   左偏移
     * @param barcode 打印内容
     * @return 添加状态
     */
    public int addQrCode(int count, int height, int align, String barcode) {
        // Uses error-correction level 2.
        return addQrCodeWithLevel(count, height, align, barcode, 2);
    }

    /**
     * 添加带纠错等级的二维码
     *
     * @param count      打印宽度
     * @param height     打印高度
     * @param align      左偏移
     * @param barcode    打印内容
     * @param errorLevel 纠错等级
     * @return 添加状态
     */
    public int addQrCodeWithLevel(int count, int height, int align, String barcode, int errorLevel) {
        // Flushes pending text, renders the code at count by height, and queues it at the align
        // offset.
        flushText();
        Bitmap bitmap = GraphicsCodeUtils.Create2DCode(barcode, BarcodeFormat.QR_CODE, count, height, errorLevel);
        return addBitmap(align, bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    /**
     * 添加左右带文字的二维码
     *
     * @param backgroundBitmap  二维码
     * @param leftTxtSize       左边文字
     * @param imageCenterlefset 左边文字的边距
     * @param rightTxtSize      右边文字
     * @param align             右边文字的边距
     * @param imageCenter       文字的垂直对齐方式
     * @return 添加状态
     */
    public int addQrWithTexts(QrCodeEntity backgroundBitmap, TextEntity leftTxtSize, int imageCenterlefset, TextEntity rightTxtSize, int align, Align imageCenter) {
        // Lays out one full-width row: text to the left of the code, the code at its leftOffset,
        // and text to the right. Parameter names are misleading. imageCenterlefset is the left
        // text margin, align is the right text margin, and imageCenter is the vertical alignment.
        // The row is rejected with RESULT_INVALID when a margin is larger than its side, or when
        // rendered text is taller than the code.
        if (backgroundBitmap == null) {
            return RESULT_FAILED;
        }
        if (backgroundBitmap.leftOffset + backgroundBitmap.width > PRINT_WIDTH) {
            return RESULT_INVALID;
        }

        int left = backgroundBitmap.leftOffset;
        // The left area is leftOffset wide, and the right area is whatever remains after the code.
        // For example, leftOffset 100 with width 150 leaves 100 on the left and 134 on the right.
        int right = PRINT_WIDTH - backgroundBitmap.leftOffset - backgroundBitmap.width;
        // This local list shadows the field, so queued text is untouched. It is reused for each
        // side and cleared after use.
        List<TextEntity> textEntities = new ArrayList<>();
        Bitmap left_Bitmap = null;
        Bitmap right_Bitmap = null;
        Bitmap qrBitmap = null;
        Bitmap bitmap = null;
        qrBitmap = GraphicsCodeUtils.Create2DCode(backgroundBitmap.barcode, BarcodeFormat.QR_CODE,
                backgroundBitmap.width, backgroundBitmap.height, backgroundBitmap.errorCorrectionLevel);
        // Left text is rendered only when there is room before the code. If leftOffset is 0, the
        // left entity is silently ignored.
        if (leftTxtSize != null && left > 0) {
            if (imageCenterlefset > left) {
                return RESULT_INVALID;
            }
            textEntities.add(leftTxtSize);

            if (leftTxtSize.getAlign() == Align.CENTER) {
                if (imageCenterlefset * 2 > left) {
                    return RESULT_INVALID;
                }
                // Centred text has a margin on both sides, so its area shrinks by twice the
                // margin. For example, a 100-dot side with margin 10 gives an 80-dot layout and
                // render width, and CENTER then centres within those 80 dots.
                int scaleWidth = left - imageCenterlefset * 2;
                List<PrintLine> lines = layoutLines(textEntities, scaleWidth);
                left_Bitmap = renderLinesWidth(lines, left - imageCenterlefset * 2);

            } else {
                int scaleWidth = left - imageCenterlefset;
                List<PrintLine> lines = layoutLines(textEntities, scaleWidth);
                left_Bitmap = renderLinesWidth(lines, left - imageCenterlefset);
            }
            textEntities.clear();
            // The canvas height is fixed at the code height, so text that needs more lines than
            // that is refused rather than clipped.
            if (left_Bitmap.getHeight() > backgroundBitmap.height) {
                return RESULT_INVALID;
            }
        }

        if (rightTxtSize != null && right > 0) {
            if (align > right) {
                return RESULT_INVALID;
            }
            textEntities.add(rightTxtSize);
            if (rightTxtSize.getAlign() == Align.CENTER) {
                if (align * 2 > right) {
                    return RESULT_INVALID;
                }
                int scaleWidth = right - align * 2;
                List<PrintLine> lines = layoutLines(textEntities, scaleWidth);
                right_Bitmap = renderLinesWidth(lines, right - align * 2);

            } else {
                int scaleWidth = right - align;
                List<PrintLine> lines = layoutLines(textEntities, scaleWidth);
                right_Bitmap = renderLinesWidth(lines, right - align);
            }
            textEntities.clear();
            if (right_Bitmap.getHeight() > backgroundBitmap.height) {
                return RESULT_INVALID;
            }
        }

        // White full-width canvas as tall as the code. Text blocks go at the top, at the bottom,
        // or, for any other imageCenter value, centred vertically.
        bitmap = Bitmap.createBitmap(PRINT_WIDTH, backgroundBitmap.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(0xff, 0xff, 0xff);
        if (left_Bitmap != null) {
            if (imageCenter == Align.TOP) {
                // LEFT and CENTER text is shifted right by the margin. RIGHT text is drawn at 0,
                // and since its bitmap is left − margin wide, its right edge stops one margin
                // short of the code.
                if (leftTxtSize.getAlign() == Align.LEFT || leftTxtSize.getAlign() == Align.CENTER) {
                    canvas.drawBitmap(left_Bitmap, imageCenterlefset, 0, null);
                } else {
                    canvas.drawBitmap(left_Bitmap, 0, 0, null);
                }
            } else if (imageCenter == Align.BOTTOM) {
                int top = backgroundBitmap.height - left_Bitmap.getHeight();
                if (leftTxtSize.getAlign() == Align.LEFT || leftTxtSize.getAlign() == Align.CENTER) {
                    canvas.drawBitmap(left_Bitmap, imageCenterlefset, top, null);
                } else {
                    canvas.drawBitmap(left_Bitmap, 0, top, null);
                }
            } else {
                int top = (backgroundBitmap.height - left_Bitmap.getHeight()) / 2;
                if (leftTxtSize.getAlign() == Align.LEFT || leftTxtSize.getAlign() == Align.CENTER) {
                    canvas.drawBitmap(left_Bitmap, imageCenterlefset, top, null);
                } else {
                    canvas.drawBitmap(left_Bitmap, 0, top, null);
                }
            }
        }

        if (qrBitmap != null) {
            canvas.drawBitmap(qrBitmap, backgroundBitmap.leftOffset, 0, null);
        }
        if (right_Bitmap != null) {
            if (imageCenter == Align.TOP) {
                if (rightTxtSize.getAlign() == Align.LEFT || rightTxtSize.getAlign() == Align.CENTER) {
                    // Right-side text starts just after the code, at left + width, plus the margin
                    // for LEFT and CENTER. RIGHT text starts at the code edge and, being right −
                    // align wide, ends one margin before the paper edge.
                    canvas.drawBitmap(right_Bitmap, left + backgroundBitmap.width + align, 0, null);
                } else {
                    canvas.drawBitmap(right_Bitmap, left + backgroundBitmap.width, 0, null);
                }
            } else if (imageCenter == Align.BOTTOM) {
                int top = backgroundBitmap.height - right_Bitmap.getHeight();
                if (rightTxtSize.getAlign() == Align.LEFT || rightTxtSize.getAlign() == Align.CENTER) {
                    canvas.drawBitmap(right_Bitmap, left + backgroundBitmap.width + align, top, null);
                } else {
                    canvas.drawBitmap(right_Bitmap, left + backgroundBitmap.width, top, null);
                }
            } else {
                int top = (backgroundBitmap.height - right_Bitmap.getHeight()) / 2;
                if (rightTxtSize.getAlign() == Align.LEFT || rightTxtSize.getAlign() == Align.CENTER) {
                    canvas.drawBitmap(right_Bitmap, left + backgroundBitmap.width + align, top, null);
                } else {
                    canvas.drawBitmap(right_Bitmap, left + backgroundBitmap.width, top, null);
                }
            }
        }

        // The composed row is exactly 384 wide, so addBitmap queues it at offset 0 without
        // scaling.
        return addBitmap(bitmap);
    }

    /**
     * 添加多个二维码
     *
     * @param qrList 二维码列表
     * @param align  对齐
     * @return 添加状态
     */
    public int addQrList(List<QrCodeEntity> qrList, Align align) {
        // Places the codes side by side. Each leftOffset is the gap after the previous code's
        // right edge, and the sum of all offsets and widths must not exceed 384. For example,
        // offsets 10 and 20 with widths 150 and 100 total 280, placing the codes at x 10 and x
        // 180. The row height is the tallest code. Shorter codes are aligned to the TOP, BOTTOM,
        // or otherwise centred.
        int height = 0;
        if (qrList == null || qrList.size() == 0) {
            return RESULT_FAILED;
        }
        List<Bitmap> bitmapList = new ArrayList<>();
        int count = 0;
        for (QrCodeEntity qr : qrList) {
            bitmapList.add(GraphicsCodeUtils.Create2DCode(qr.barcode, BarcodeFormat.QR_CODE, qr.width, qr.height, qr.errorCorrectionLevel));
            if (qr.height > height) {
                height = qr.height;
            }
            count += qr.leftOffset + qr.width;
        }
        if (count > PRINT_WIDTH) {
            return RESULT_INVALID;
        }
        Bitmap bitmap = Bitmap.createBitmap(PRINT_WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(0xff, 0xff, 0xff);
        if (align == Align.TOP) {
            int left = 0;
            for (int i = 0; i < qrList.size(); i++) {
                canvas.drawBitmap(bitmapList.get(i), left + qrList.get(i).leftOffset, 0, null);
                left = left + qrList.get(i).leftOffset + qrList.get(i).width;
            }
        } else if (align == Align.BOTTOM) {
            int left = 0;
            for (int i = 0; i < qrList.size(); i++) {
                int top = height - qrList.get(i).height;
                canvas.drawBitmap(bitmapList.get(i), left + qrList.get(i).leftOffset, top, null);
                left = left + qrList.get(i).leftOffset + qrList.get(i).width;
            }
        } else {
            int left = 0;
            for (int i = 0; i < qrList.size(); i++) {
                int top = (height - qrList.get(i).height) / 2;
                canvas.drawBitmap(bitmapList.get(i), left + qrList.get(i).leftOffset, top, null);
                left = left + qrList.get(i).leftOffset + qrList.get(i).width;
            }
        }
        return addBitmap(bitmap);
    }

    /**
     * 清除缺纸时待打印的缓冲区
     */
    public void clearPendingBuffers() {
        // Drops the leftover blocks but leaves paperLackPending set. A later print with an empty
        // queue then finds no leftovers and returns PRINT_NO_CONTENT.
        if (pendingBuffers != null) {
            pendingBuffers.clear();
        }
    }

    /**
     * 取出缓冲区中的打印数据
     *
     * @return print buffers
     */
    public List<PrintBuff> takeBuffers() {
        // Renders the queued page into blocks and hands over every unsent block, emptying
        // printBuffers. The caller can pass the list to printBuffers, printRepeated or
        // printWithUsageList later.
        bufferQueuedPage();
        List<PrintBuff> buffers = new ArrayList<>();
        if (printBuffers != null) {
            buffers.addAll(printBuffers);
            printBuffers.clear();
        }
        return buffers;
    }

    /**
     * Page number printed by printRepeated, restarted at 1 on each call.
     */
    private int pageIndex = 0;

    /**
     * 重复打印
     *
     * @param duration      打印时长
     * @param printerBuffer 打印内容
     * @return 打印状态
     */
    public PrintRespCode printRepeated(long duration, List<PrintBuff> printerBuffer) {
        // Each pass queues a centred 16-dot page number and prints it with printPending, then
        // prints the caller's blocks with printBuffers. The loop runs until duration seconds have
        // passed, checked after each pass, so at least one pass always runs. It returns early with
        // the first result from printBuffers that is not success.
        long starttime = System.currentTimeMillis();
        pageIndex = 1;
        PrintRespCode printRespCode;
        do {
            TextEntity textPage = new TextEntity(pageIndex + "", FontLattice.SIXTEEN, false, Align.CENTER);
            textPage.setNewline(false);
            addTextEntity(textPage);//加个页码
            printPending();
            // printBuffers does not clear the list, so the same blocks are resent on every pass.
            printRespCode = printBuffers(printerBuffer);
            if (printRespCode != PrintRespCode.PRINT_SUCCESS) {
                return printRespCode;
            }
            pageIndex++;
        } while (System.currentTimeMillis() - starttime <= duration * 1000);
        return printRespCode;
    }

    /**
     * Sends each block in order and returns the code of the last one sent, stopping at the first
     * that is not success. An empty list returns null, since no block sets the code. A null list
     * resets busy and throws IllegalArgumentException. SDKException yields PRINT_UNKNOW. No
     * paper-lack leftovers are kept here.
     */
    public PrintRespCode printBuffers(List<PrintBuff> buffers) {
        if (busy) {
            return PrintRespCode.PRINTER_BUSY;
        }
        busy = true;
        if (buffers == null) {
            busy = false;
            throw new IllegalArgumentException("buffer is not null");
        }
        byte[] ledControl = new byte[8];
        Arrays.fill(ledControl, (byte) 0xFF);
        PrintRespCode printRespCode = null;
        try {
            for (int i = 0; i < buffers.size(); i++) {
                printRespCode = getPrinterDevice().printBlock((byte) 'M', (byte) 0xFF, (byte) 0x00, buffers.get(i).prnMsg, ledControl, buffers.get(i).prn);
                if (printRespCode != PrintRespCode.PRINT_SUCCESS) {
                    break;
                }
            }
            return printRespCode;
        } catch (SDKException e) {
            e.printStackTrace();
        } finally {
            busy = false;
        }
        return PrintRespCode.PRINT_UNKNOW;
    }
    /**
     * Writes the bitmap as a JPEG at quality 90 to the root of external storage under the given
     * name, deleting any existing file first, and logs the path.
     */
    public static void saveBitmapJpeg(Bitmap bitmap, String bitName) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + bitName);
        Log.i("123",file.getAbsolutePath());
        if(file.exists()){
            file.delete();
        }
        FileOutputStream out;
        try{
            out = new FileOutputStream(file);
            if(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
            {
                out.flush();
                out.close();
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Only on a lock-type pedestal, sends parameter type 0x0A with value 1 through isPrinterReady
     * and returns its result. Any other pedestal, or an SDKException, gives false.
     */
    private boolean setPedestalLockMode() {
        byte pedestalType = TerminalManagerImpl.getInstance().getPedestalType();
        if (pedestalType == TerminalConst.PedestalType.PEDESTAL_TYPE_LOCK) {
            try {
                PrinterParameter printerParameter = new PrinterParameter();
                printerParameter.parameterType = 0x0A;
                printerParameter.parameterNumber = (byte) 0x01;
                return getPrinterDevice().isPrinterReady(printerParameter.parameterType, printerParameter.parameterNumber);
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Runs only on greyscale boards, and setPedestalLockMode is called as part of the test each
     * time. Returns true only when the voltage was actually sent, and any exception gives false.
     */
    private boolean adjustForBattery() {
        // Greyscale board: send the battery voltage to the printer
        if (isGreyscaleBoard() && !setPedestalLockMode()) {
            try {
                String voltageString = FileUtils.readFile2String("/sys/class/power_supply/battery/voltage_now", "UTF-8");
                // Takes the first four characters of voltage_now and doubles them. For example,
                // "3987000" gives 3987 × 2 = 7974, which is converted to bytes and sent with
                // sendFixedData, selector 0.
                int voltage = Integer.valueOf(voltageString.substring(0, 4)) * 2;

                byte[] voltageBytes = StringUtil.intToBytes2(voltage);
                getPrinterDevice().sendFixedData((byte) 0, voltageBytes);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 打印缓存中打印内容
     *
     * @return 打印结果码
     */
    public PrintRespCode printPending() {
        // Text entities are rendered into a bitmap first so they take their place in order, and
        // the queued page becomes print blocks before the queue is printed.
        bufferQueuedPage();

        // The queued page has already been moved into printBuffers at this point. If the printer
        // is busy, that content stays there for the next print call.
        if (busy) {
            return PrintRespCode.PRINTER_BUSY;
        }
        if (!busy) {
            busy = true;
        }

        // On greyscale boards the battery voltage is sent before every print.
        adjustForBattery();

        // The pending blocks are copied to a local batch and the shared list is emptied. Blocks
        // queued by other calls after this point are not part of this print.
        List<PrintBuff> buffers = new ArrayList<>();
        buffers.addAll(printBuffers);
        printBuffers.clear();
        byte[] ledControl = new byte[8];
        Arrays.fill(ledControl, (byte) 0xFF);
        PrintRespCode printRespCode = null;
        try {
            // An empty batch resumes paper-lack leftovers if there are any, otherwise it returns
            // PRINT_NO_CONTENT. New content discards any leftovers, so a fresh print never mixes
            // with an interrupted one.
            if (buffers.size() <= 0) {
                if (paperLackPending && pendingBuffers != null && pendingBuffers.size() > 0) {
                    buffers = pendingBuffers;
                } else {
                    return PrintRespCode.PRINT_NO_CONTENT;
                }
            } else {
                paperLackPending = false;
                if (pendingBuffers != null) {
                    pendingBuffers.clear();
                    pendingBuffers = null;
                }
            }
            int index = 0;
            // Stops at the first block that does not succeed. For paper lack, index records which
            // block failed.
            for (int i = 0; i < buffers.size(); i++) {
                printRespCode = getPrinterDevice().printBlock((byte) 'M', (byte) 0xFF, (byte) 0x00, buffers.get(i).prnMsg, ledControl, buffers.get(i).prn);
                if (printRespCode == PrintRespCode.PRINT_SUCCESS) {
                } else if (printRespCode == PrintRespCode.PRINTER_PAPERLACK) {
                    index = i; // handle paper lack
                    break;
                } else {
                    break;
                }
            }
            // A resumed batch that printed completely clears the leftovers and the paper-lack
            // flag.
            if (printRespCode == PrintRespCode.PRINT_SUCCESS && paperLackPending) {
                pendingBuffers.clear();
                pendingBuffers = null;
                paperLackPending = false;
            }
            // The blocks kept for resuming start up to two blocks before the failing one, so the
            // reprint overlaps up to 64 already printed rows. A failure at block 5 keeps blocks 3
            // onward. A failure at block 1 or 0 keeps everything from block 0.
            if (printRespCode == PrintRespCode.PRINTER_PAPERLACK) {
                paperLackPending = true;
                pendingBuffers = new ArrayList<>();
                if (index > 1) {
                    index -= 1;
                }
                if (index > 0) {
                    index -= 1;
                }
                for (int i = index; i < buffers.size(); i++) {
                    pendingBuffers.add(buffers.get(i));
                }
            }
            return printRespCode;
        } catch (SDKException e) {
            e.printStackTrace();
        } finally {
            // This runs on every exit path, including PRINT_NO_CONTENT and exceptions, so busy is
            // always released and nothing stays in printBuffers.
            buffers.clear();
            printBuffers.clear();
            busy = false;
        }
        return PrintRespCode.PRINT_UNKNOW;
    }

    /**
     * 打印缓存中的内容，并统计打印长度
     *
     * @return 打印结果码
     */
    public PrintRespCode printWithUsage(String usage) {
        // Same flow as printPending, including paper-lack resumption, but without the battery
        // step. It also sums the heights of the blocks that printed and records that sum under
        // usage and under allPrintLen.
        bufferQueuedPage();

        if (busy) {
            return PrintRespCode.PRINTER_BUSY;
        }
        if (!busy) {
            busy = true;
        }

        List<PrintBuff> buffers = new ArrayList<>();
        buffers.addAll(printBuffers);
        printBuffers.clear();
        byte[] ledControl = new byte[8];
        Arrays.fill(ledControl, (byte) 0xFF);
        PrintRespCode printRespCode = null;
        try {
            if (buffers.size() <= 0) {
                if (paperLackPending && pendingBuffers != null && pendingBuffers.size() > 0) {
                    buffers = pendingBuffers;
                } else {
                    return PrintRespCode.PRINT_NO_CONTENT;
                }
            } else {
                paperLackPending = false;
                if (pendingBuffers != null) {
                    pendingBuffers.clear();
                    pendingBuffers = null;
                }
            }
            int index = 0;
            int printLen = 0;
            for (int i = 0; i < buffers.size(); i++) {
                printRespCode = getPrinterDevice().printBlock((byte) 'M', (byte) 0xFF, (byte) 0x00, buffers.get(i).prnMsg, ledControl, buffers.get(i).prn);
                if (printRespCode == PrintRespCode.PRINT_SUCCESS) {
                    Log.e("prnMsg =" + StringUtil.byte2HexStr(buffers.get(i).prnMsg));
                    // Bytes 2–3 of a header are the BCD height. Their hex text read as decimal
                    // gives the rows, so 00 32 gives "0032", which is 32. Only blocks that
                    // succeeded are counted.
                    printLen += Integer.valueOf(StringUtil.byte2HexStr(new byte[]{buffers.get(i).prnMsg[2], buffers.get(i).prnMsg[3]}));
                } else if (printRespCode == PrintRespCode.PRINTER_PAPERLACK) {
                    index = i;
                    break;
                } else {
                    break;
                }
            }
            Log.e("printLen =" + printLen);
            recordUsage(usage, printLen);
            if (printRespCode == PrintRespCode.PRINT_SUCCESS && paperLackPending) {
                pendingBuffers.clear();
                pendingBuffers = null;
                paperLackPending = false;
            }
            if (printRespCode == PrintRespCode.PRINTER_PAPERLACK) {
                paperLackPending = true;
                pendingBuffers = new ArrayList<>();
                if (index > 1) {
                    index -= 1;
                }
                if (index > 0) {
                    index -= 1;
                }
                for (int i = index; i < buffers.size(); i++) {
                    pendingBuffers.add(buffers.get(i));
                }
            }
            return printRespCode;
        } catch (SDKException e) {
            e.printStackTrace();
        } finally {
            buffers.clear();
            printBuffers.clear();
            busy = false;
        }
        return PrintRespCode.PRINT_UNKNOW;
    }

    /**
     * Adds the length to the named counter and to the running allPrintLen total. An empty key or a
     * length of zero or less records nothing.
     */
    private void recordUsage(String key, int printLen) {
        if (!TextUtils.isEmpty(key) && printLen > 0) {
            UsageRecordManager.getInstance().updateUsage(key, printLen);
            UsageRecordManager.getInstance().updateUsage("allPrintLen", printLen);
        }
    }

    /**
     * Lays out at the full paper width.
     */
    private List<PrintLine> layoutEntities(List<TextEntity> entities) {
        return layoutLines(entities, PRINT_WIDTH);
    }

    /**
     * Walks every code point of every entity, choosing a paint per character. Code points below
     * 0xFF use the English font, size and multipliers, and the rest use the Chinese ones. Measured
     * widths plus charSpacing accumulate across entities on the same line. When the running width
     * passes scaleWidth, the character starts a new line, unless the entity is set to truncate. A
     * '\n' character opens a new line, as does an entity with its newline flag set, except after
     * the last entity.
     */
    private List<PrintLine> layoutLines(List<TextEntity> entities, int scaleWidth) {
        List<PrintLine> lines = new ArrayList<>();
        int index = 0;
        float width = 0.0f;
        lines.add(new PrintLine());
        for (int j = 0; j < entities.size(); j++) {
            TextEntity entity = entities.get(j);

            // A line's offset and lineBreak come from the entity being processed when that line is
            // current. A later entity continuing on the same line overwrites them.
            lines.get(index).offset = entity.getOffset();
            lines.get(index).lineBreak = entity.isLineBreak();

            boolean newLine = entity.isNewline();
            String text = entity.getText();

            float multipleHeight = entity.getMultipleHeight();
            float multipleWidth = entity.getMultipleWidth();

            float engMulWidth = entity.getEngMultipeWidth();
            float engMulHeight = entity.getEngMultipeHeight();

            int chineseFontSize = fontLatticeToSize(entity.getFontsize());
            int englishFontSize = fontLatticeToSize(entity.getEngfontsize());
            float scaleX = 0.0f;
            float gapWidth = 0.0f;

            // Text size is the lattice size times multipleHeight, and horizontal scale is
            // multipleWidth / multipleHeight. For example, lattice 24 with height 2 and width 1
            // gives size 48 at scale 0.5: tall glyphs at normal width.
            int textSize = (int) (chineseFontSize * multipleHeight);
            scaleX = (float) ((1.0 / multipleHeight) * multipleWidth);
            gapWidth = (float) ((1.0 / multipleHeight) * multipleWidth);

            int codePoint = 0;
            int i = 0;
            int count = text.codePointCount(0, text.length());
            Paint paint = null;
            char ch = 0;
            while (i < count) {
                // A fresh Paint per character, because each one is stored with its character and
                // reused when the line is drawn.
                paint = new Paint();
                paint.setFakeBoldText(entity.isBoldFont());
                paint.setUnderlineText(entity.isUnderLined());
                // Italic is simulated with a horizontal skew of −0.25. Otherwise the paint's
                // default skew is kept.
                paint.setTextSkewX(!entity.isItalic() ? paint.getTextSkewX() : -0.25f);

                codePoint = text.codePointAt(i);

                ch = text.charAt(i);
                float cw = 0.f;
                if (codePoint < 0xff) {
                    if (entity.getEngFontTypeface() == null) {
                        Typeface typeface = getTypeface(entity.getEngFontType(), true);
                        paint.setTypeface(typeface);
                    } else {
                        paint.setTypeface(entity.getEngFontTypeface());
                    }

                    // The period always uses Typeface.DEFAULT. Below it, its width is padded on
                    // both sides so it takes up the width of the SIMSUM period.
                    if (codePoint == '.') {
                        paint.setTypeface(Typeface.DEFAULT);
                    }

                    scaleX = (float) ((1.0 / engMulHeight) * engMulWidth);
                    textSize = (int) (englishFontSize * engMulHeight);
                    paint.setTextSize(textSize);
                    paint.setTextScaleX(scaleX);
                } else {
                    if (entity.getChnFontTypeface() == null) {
                        Typeface typeface = getTypeface(entity.getChnFontType(), false);
                        paint.setTypeface(typeface);
                    } else {
                        paint.setTypeface(entity.getChnFontTypeface());
                    }
                    scaleX = (float) ((1.0 / multipleHeight) * multipleWidth);
                    textSize = (int) (chineseFontSize * multipleHeight);
                    paint.setTextSize(textSize);
                    paint.setTextScaleX(scaleX);
                }

                cw = paint.measureText(String.valueOf(ch));

                if (codePoint == '.') {
                    cw = cw + getDotPadding(paint) + getDotPadding(paint);
                }

                // A newline is not stored. It resets the running width and opens a new line, which
                // keeps LEFT alignment and lineBreak true until a character is placed on it.
                if (codePoint == '\n') {
                    width = 0;
                    lines.add(new PrintLine());
                    index++;
                } else {
                    // A carriage return is stored with code point 20 and measured as a space.
                    if (codePoint == '\r') {
                        codePoint = 20;
                        cw = paint.measureText(String.valueOf(' '));
                    }

                    lines.get(index).align = entity.getAlign();
                    lines.get(index).text.append(ch);
                    lines.get(index).codePoints.add(codePoint);
                    width += cw + charSpacing;
                    lines.get(index).width = width;
                    lines.get(index).fontSize = textSize;

                    lines.get(index).charWidths.add(cw + charSpacing);
                    lines.get(index).paints.add(paint);
                    lines.get(index).lineThroughs.add(entity.getLineThrough());

                    // On overflow, the character's text, paint, code point and width entries are
                    // taken off this line. With auto truncation, the rest of this entity's text is
                    // dropped and the next entity continues. Otherwise the character opens the
                    // next line. For example, at 384 dots with 24-dot characters and no spacing,
                    // 16 fit exactly, and the 17th reaches 408 and wraps.
                    if (width > scaleWidth) {
                        lines.get(index).text.deleteCharAt(lines.get(index).text.length() - 1);
                        lines.get(index).paints.remove(lines.get(index).paints.size() - 1);
                        lines.get(index).codePoints.remove(lines.get(index).codePoints.size() - 1);

                        lines.get(index).charWidths.remove(lines.get(index).charWidths.size() - 1);
                        lines.get(index).width = lines.get(index).width - cw;

                        if (entity.isAutoTrunc())
                            break;

                        lines.add(new PrintLine());
                        index++;

                        width = cw + charSpacing;

                        lines.get(index).width = width;
                        lines.get(index).align = entity.getAlign();
                        lines.get(index).text.append(ch);
                        lines.get(index).codePoints.add(codePoint);
                        lines.get(index).fontSize = textSize;
                        lines.get(index).charWidths.add(cw + charSpacing);
                        lines.get(index).paints.add(paint);
                        lines.get(index).lineThroughs.add(entity.getLineThrough());
                    }
                }
                i += Character.charCount(codePoint);
            }

            // The entity's newline flag closes the current line, so the next entity starts on a
            // new one.
            if (newLine && j < entities.size() - 1) {
                width = 0.0f;
                lines.add(new PrintLine());
                index++;
            }
        }

        return lines;
    }

    /**
     * True for the Arabic block U+0600–06FF, Arabic Supplement U+0750–077F and Arabic Extended-A
     * U+08A0–08FF.
     */
    private boolean isArabicCodePoint(int codePoint) {
        String arabicpersian = new String("\u0600");
        String arabicend = new String("\u06FF");
        String arabicsuppstart = new String("\u0750");
        String arabicsuppend = new String("\u077F");
        String arabicextstart = new String("\u08A0");
        String arabicextend = new String("\u08FF");
        int persian = arabicpersian.codePointAt(0);
        int end = arabicend.codePointAt(0);
        int suppstart = arabicsuppstart.codePointAt(0);
        int suppend = arabicsuppend.codePointAt(0);
        int extstart = arabicextstart.codePointAt(0);
        int extend = arabicextend.codePointAt(0);
        boolean isArab = false;
        if ((codePoint >= persian && codePoint <= end)
                || (codePoint >= suppstart && codePoint <= suppend)
                || (codePoint >= extstart && codePoint <= extend)) {
            isArab = true;
        }
        return isArab;
    }

    private Bitmap renderLines(List<PrintLine> lines) {
        return renderLinesWidth(lines, PRINT_WIDTH);
    }

    /**
     * First pass: each line's height is its largest text size. A line with lineBreak false shares
     * a row with the previous line, so it raises that row's height instead of adding a new one. An
     * empty line reuses the previous height, or 24 when there is none. The bitmap height is the
     * sum of height plus lineSpacing over all rows, plus 5. For example, rows of 24 and 48 with
     * spacing 4 give 28 + 52 + 5 = 85.
     */
    private Bitmap renderLinesWidth(List<PrintLine> lines, int width) {
        int height = 0;
        List<Float> linesHeight = new ArrayList<>();
        float maxH = 0;
        for (int i = 0; i < lines.size(); i++) {
            PrintLine line = lines.get(i);
            if (line.text.length() == 0) {
                if (maxH == 0) {
                    maxH = 24;
                }
                linesHeight.add(maxH);
            } else {
                maxH = 0;
                if (!line.lineBreak && linesHeight.size() > 0) {
                    maxH = linesHeight.get(linesHeight.size() - 1);
                }
                for (int j = 0; j < line.text.length(); j++) {
                    if (maxH < line.paints.get(j).getTextSize()) {
                        maxH = line.paints.get(j).getTextSize();
                    }
                }
                if (!line.lineBreak && linesHeight.size() > 0) {
                    linesHeight.set(linesHeight.size() - 1, maxH);
                } else {
                    linesHeight.add(maxH);
                }
            }
        }

        for (float h : linesHeight) {
            height += h + lineSpacing;
        }
        height += 5;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        float baseline = 0;

        // The baseline starts at 0 and moves down by the row height plus spacing before each row
        // that starts a new line, so the first row's baseline equals its own height.
        paint.setTextSize(linesHeight.get(0));
        int index = 0;
        for (int i = 0; i < lines.size(); i++) {
            PrintLine line = lines.get(i);

            // The start x is the line's offset. CENTER uses (width − line width) / 2 and RIGHT
            // uses width − line width, and both replace the offset.
            float x = line.offset;
            if (line.align == Align.CENTER) {
                x = (width - line.width) / 2;
            }
            if (line.align == Align.RIGHT) {
                x = width - line.width;
            }
            // Rows that start fresh (lineBreak set, empty, or the very first) consume the next
            // height entry. Continuation lines reuse the entry before, matching how the first pass
            // merged them.
            boolean newRow = line.lineBreak || line.text.length() == 0 || index == 0;
            float currHeight = linesHeight.get(newRow ? index++ : index - 1);
            if (line.lineBreak) {
                baseline += currHeight + lineSpacing; // 新行的基线下移一行高度
            }
            if (line.text.length() != 0) {
                boolean isLineHasArab = false;
                for (Integer codePoint : line.codePoints) {
                    if (isArabicCodePoint(codePoint)) {
                        isLineHasArab = true;
                        break;
                    }
                }
                // A line with any Arabic code point is drawn as one string so Android can shape
                // and order it. The paint's current settings are used for the whole line. CENTER
                // anchors at (384 − offset) / 2 with centre alignment, and RIGHT anchors at 384 −
                // offset with right alignment.
                if (isLineHasArab) {
                    float left = line.offset;
                    paint.setTextAlign(Paint.Align.LEFT);
                    if (line.align == Align.CENTER) {
                        left = (PRINT_WIDTH - line.offset) / 2;
                        paint.setTextAlign(Paint.Align.CENTER);
                    }

                    if (line.align == Align.RIGHT) {
                        left = PRINT_WIDTH - line.offset;
                        paint.setTextAlign(Paint.Align.RIGHT);
                    }
                    canvas.drawText(line.text.toString(), left, baseline, paint);
                } else {
                    // Other lines are drawn character by character, with each stored paint's
                    // settings copied onto one shared paint.
                    for (int j = 0; j < line.text.length(); j++) {
                        //绘制删除线
                        int lineThrough = line.lineThroughs.get(j);
                        Paint p = line.paints.get(j);
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTypeface(p.getTypeface());
                        paint.setTextSize(p.getTextSize());
                        paint.setTextScaleX(p.getTextScaleX());
                        paint.setFakeBoldText(p.isFakeBoldText());
                        paint.setUnderlineText(p.isUnderlineText());
                        paint.setTextSkewX(p.getTextSkewX());

                        // A period is shifted right by its padding, then x advances by its stored
                        // width minus that padding. The net advance is exactly the stored width:
                        // x0 + p + w − p = x0 + w.
                        if (line.codePoints.get(j) < 0xff && line.codePoints.get(j) == '.') {
                            x += getDotPadding(p);
                        }

                        canvas.drawText(String.valueOf(line.text.charAt(j)), x, baseline, paint);
                        // The strike line runs a third of the text size above the baseline across
                        // the character's advance, 2 dots thick. Value 1 draws it solid, value 2
                        // draws it dashed with 4 on and 2 off.
                        float center = baseline - p.getTextSize() / 3.0f;
                        float startX = x;
                        if (line.codePoints.get(j) == '.') {
                            x += line.charWidths.get(j) - getDotPadding(p);
                        } else {
                            x += line.charWidths.get(j);
                        }
                        float endX = x;
                        Paint linePaint = null;
                        if (lineThrough > 0) {
                            linePaint = new Paint();
                            linePaint.setStyle(Paint.Style.FILL);
                            linePaint.setColor(Color.BLACK);
                            linePaint.setStrokeWidth(2);
                            if (lineThrough == 2) {
                                PathEffect pathEffect = new DashPathEffect(new float[]{4, 2, 4, 2}, 0);
                                linePaint.setPathEffect(pathEffect);
                            }
                            linePaint.setAntiAlias(true);
                            canvas.drawLine(startX, center, endX, center, linePaint);
                        }
                    }
                }
            } else {
                // An empty line draws a single space, so nothing visible appears in that row.
                Log.d(TAG, "000000000000000");

                canvas.drawText(" ", x, baseline, paint);
            }
        }
        canvas.save();
        canvas.restore();
        // May return null, because rotateBitmap returns null when it runs out of memory.
        return rotateBitmap(bitmap, rotated180 ? 180 : 0);
    }

    /**
     * Rotates about the bitmap's centre into a new bitmap with filtering. OutOfMemoryError is
     * caught and null is returned.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
        Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree, (float) bitmap.getWidth() / 2,
                (float) bitmap.getHeight() / 2);
        try {
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            return bmp;
        } catch (OutOfMemoryError e) {
        }
        return null;
    }

    /**
     * Returns half the difference between the SIMSUM period width and the Typeface.DEFAULT period
     * width at the paint's size and scale. The passed paint is left set to Typeface.DEFAULT.
     */
    private float getDotPadding(Paint paint) {
        paint.setTypeface(Typeface.DEFAULT);
        float width11 = paint.measureText(String.valueOf('.'));
        Paint paint22 = new Paint();
        paint22.setTextSize(paint.getTextSize());
        paint22.setTextScaleX(paint.getTextScaleX());
        paint22.setTypeface(getTypeface(FontType.SIMSUM, true));
        float width22 = paint22.measureText(String.valueOf('.'));
        return (width22 - width11) / 2;
    }


    /**
     * Maps lattice sizes to pixel sizes 8, 16, 24, 32 or 48. Null or any unlisted value gives 24.
     */
    private int fontLatticeToSize(FontLattice latticeSize) {
        int fontSize = 24;
        if (null == latticeSize) {
            return fontSize;
        }
        switch (latticeSize) {

            case EIGHT:
                fontSize = 8;
                break;
            case SIXTEEN:
                fontSize = 16;
                break;
            case TWENTY_FOUR:
                fontSize = 24;
                break;
            case THIRTY_TWO:
                fontSize = 32;
                break;
            case FORTY_EIGHT:
                fontSize = 48;
                break;

        }

        return fontSize;
    }

    /**
     * Each system font is loaded from its path the first time it is asked for, then kept for the
     * life of this object.
     */
    private Typeface simsunTypeface = null, simkaiTypeface = null, fzzdxTypeface = null, msGothicTypeface = null,
            msyhTypeface = null, impactTypeface = null, avenirTypeface = null;
    private Typeface appChineseTypeface = null;
    private Typeface appEnglishTypeface = null;

    /**
     * With an AssetManager, the paths are asset paths. Without one, they are file paths. A null
     * path, or one that fails to load, leaves the previous typeface in place. APP_SELF_DEFINE in
     * getTypeface picks these up.
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public void setFontsDefineByApp(AssetManager am, String chineseFontPathInAssets, String englishFontPathInAssets) {
        Log.d(TAG, "setFontsDefineByApp: " + chineseFontPathInAssets + ", " + englishFontPathInAssets);
        if (chineseFontPathInAssets != null) {
            try {
                if (am == null) {
                    appChineseTypeface = Typeface.createFromFile(chineseFontPathInAssets);
                } else {
                    appChineseTypeface = Typeface.createFromAsset(am, chineseFontPathInAssets);
                }
                Log.d(TAG, "setFontsDefineByApp: chn=" + chineseFontPathInAssets);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (englishFontPathInAssets != null) {
            try {
                if (am == null) {
                    appEnglishTypeface = Typeface.createFromFile(englishFontPathInAssets);
                } else {
                    appEnglishTypeface = Typeface.createFromAsset(am, englishFontPathInAssets);
                }
                Log.d(TAG, "setFontsDefineByApp: eng=" + englishFontPathInAssets);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将字体类型转成Typeface
     *
     * @param flag      字体类型
     * @param isEnglish 是否是英文
     * @return Typeface
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    private Typeface getTypeface(FontType flag, boolean isEnglish) {
        // Before the switch, the fallback is set: English text gets the cached SIMSUN typeface,
        // else the cached FZZDX one, and that may still be null, which a Paint treats as the
        // default face. Chinese text gets Typeface.DEFAULT. MSGOTHIC, IMPACT_REGULAR and
        // AVENIR_NEXT_CONDENSED_BLOD apply only to English. A missing font file, or a null flag in
        // the switch, throws inside the try and leaves the fallback in place.
        Typeface tf = null;
        if (isEnglish) {
            tf = simsunTypeface == null ? fzzdxTypeface : simsunTypeface;
        } else {
            tf = Typeface.DEFAULT;
        }
        try {
            switch (flag) {
                case SIMKAI:
                    if (simkaiTypeface == null) {
                        simkaiTypeface = Typeface.createFromFile(FONT_SIMKAI_PATH);
                    }
                    tf = simkaiTypeface;
                    break;
                case FZZDX:
                    if (fzzdxTypeface == null) {
                        fzzdxTypeface = Typeface.createFromFile(FONT_FZZDX_PATH);
                    }
                    tf = fzzdxTypeface;
                    break;
                case SIMSUM:
                    if (simsunTypeface == null) {
                        simsunTypeface = Typeface.createFromFile(FONT_SIMSUN_PATH);
                    }
                    tf = simsunTypeface;
                    break;
                case DEFAULT:
                    tf = Typeface.DEFAULT;
                    break;
                case MSYH:
                    if (msyhTypeface == null) {
                        msyhTypeface = Typeface.createFromFile(FONT_MSYH_PATH);
                    }
                    tf = msyhTypeface;
                    break;
                case MSGOTHIC:
                    if (msGothicTypeface == null) {
                        msGothicTypeface = Typeface.createFromFile(FONT_MSGOTHIC_PATH);
                    }
                    if (isEnglish) {
                        tf = msGothicTypeface;
                    }
                    break;
                case IMPACT_REGULAR:
                    if (impactTypeface == null) {
                        impactTypeface = Typeface.createFromFile(FONT_IMPACT_PATH);
                    }
                    if (isEnglish) {
                        tf = impactTypeface;
                    }
                    break;
                case AVENIR_NEXT_CONDENSED_BLOD:
                    if (avenirTypeface == null) {
                        avenirTypeface = Typeface.createFromFile(FONT_AVENIR_PATH);
                    }
                    if (isEnglish) {
                        tf = avenirTypeface;
                    }
                    break;
                case APP_SELF_DEFINE:
                    if (isEnglish) {
                        tf = appEnglishTypeface != null ? appEnglishTypeface : tf;
                    } else {
                        tf = appChineseTypeface != null ? appChineseTypeface : tf;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tf;
    }

    /**
     * The entity is cloned, so later edits by the caller do not reach the queue. Nothing is
     * rendered until the next flush.
     */
    public int addTextEntity(TextEntity textEntity) {
        // 对textEntity clone，使用后改动不变
        final TextEntity entity = (TextEntity) textEntity.clone();
        if (null == textEntities) {
            return RESULT_FAILED;
        }
        return textEntities.add(entity) ? RESULT_OK : RESULT_FAILED;
    }

    /**
     * Sends one fixed block straight to the device: a six-byte header taken from the hex string
     * and 1824 data bytes all set to 0xFF. The queue and the busy flag are bypassed.
     */
    public PrintRespCode printFullPage() throws SDKException {
        byte[] ledControl = new byte[8];
        Arrays.fill(ledControl, (byte) 0xFF);
        String hex = "038400380000";
        byte[] prnData = new byte[1824];
        Arrays.fill(prnData, (byte) 0xFF);
        byte[] prnMsg = StringUtil.hexStr2Bytes(hex);
        return getPrinterDevice().printBlock((byte) 'M', (byte) 0xFF, (byte) 0x00, prnMsg, ledControl, prnData);
    }

    /**
     * Returns a 32-dash, 24-dot, centred entity. The caller still has to queue it with
     * addTextEntity.
     */
    public TextEntity createSeparatorLine() {
        // 创建一个分割线的Entity
        return new TextEntity("--------------------------------", FontLattice.TWENTY_FOUR, false, Align.CENTER);
    }

    /**
     * Only queues, despite its name. The entity is rendered at once as a single line. Pending text
     * is flushed ahead of it when addBitmap runs, so page order is kept.
     */
    public void printTextEntity(TextEntity textEntity) {
        // 对textEntity clone之后，将不因为之后对原textEntity的改动而改变
        // 传入的textEntity的宽度无效，最大宽度统一为当前印刷幅面宽度
        addBitmap(renderTextEntity((TextEntity) textEntity.clone()));
    }


    /**
     * Renders one line with no wrapping, so text wider than 384 dots is clipped. The height is the
     * text size plus lineSpacing, for example 24 × 2 + 0 = 48. Inverted colour draws white text on
     * a black box as wide as the text. Shape inversion flips the result vertically. The rotated180
     * setting is not applied here.
     */
    private Bitmap renderTextEntity(TextEntity textEntity) {
        int height;
        int lineheight = 0;

        float multipleHeight = textEntity.getMultipleHeight();
        float multipleWidth = textEntity.getMultipleWidth();

        int chineseFontSize = fontLatticeToSize(textEntity.getFontsize());

        float scaleX = (float) ((1.0 / multipleHeight) * multipleWidth);
        float textSize = chineseFontSize * multipleHeight;


        Paint paint = new Paint();
        paint.setTypeface(textEntity.getChnFontTypeface());
        paint.setTextSize(textSize);
        paint.setTextScaleX(scaleX);
        paint.setFakeBoldText(textEntity.isBoldFont());

        height = (int) (lineheight + textSize + lineSpacing);
        paint.setUnderlineText(textEntity.isUnderLined());

        Bitmap bitmap = Bitmap.createBitmap(paperWidth, height, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);
        Paint backPaint = new Paint();
        if (textEntity.isColorInvert()) {
            paint.setColor(Color.WHITE);
            backPaint.setColor(Color.BLACK);
        } else {
            paint.setColor(Color.BLACK);
            backPaint.setColor(Color.WHITE);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Ascent is negative, so this centres the glyph box vertically. For example, height 48
        // with ascent −45 and descent 12 gives a baseline at (48 + 45 − 12) / 2 = 40.
        int baseline = (height - fmi.ascent - fmi.descent) / 2;
        float offsetX = 0;
        float width = paint.measureText(textEntity.getText());
        if (textEntity.getAlign() == Align.CENTER) {
            offsetX = ((float) paperWidth - width) / 2;
        }
        if (textEntity.getAlign() == Align.RIGHT) {
            offsetX = (float) paperWidth - width;
        }
        canvas.drawRect(offsetX, 0, offsetX + paint.measureText(textEntity.getText()), height, backPaint);
        canvas.drawText(textEntity.getText(), offsetX, baseline, paint);
        canvas.save();
        canvas.restore();

        if (textEntity.isShapeInvert()) {
            bitmap = flipVertical(bitmap);
        }

        return bitmap;
    }

    /**
     * 垂直翻转图像。
     *
     * @param bitmap 原位图。
     * @return 翻转好的位图。
     */
    public Bitmap flipVertical(Bitmap bitmap) {
        // Flips the bitmap top to bottom with a (1, −1) scale matrix and returns a new bitmap. The
        // first bitmap allocated is replaced by the result of createBitmap. Null input returns
        // null.
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);// 创建一个新的和SRC长度宽度一样的位图
        Matrix m = new Matrix();
        m.postScale(1, -1); // 镜像垂直翻转
        newb = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);

        return newb;
    }

    /**
     * No range check. The value is only used as the gray level that addBitmapAligned passes along.
     */
    public void setThreshold(int level) {
        threshold = level;
    }

    /**
     * 打印传入的内容，并统计打印长度
     *
     * @return 打印结果码
     */
    public PrintRespCode printWithUsageList(String usage, List<PrintBuff> printBuffList) {
        // Prints the caller's list, not the queue. Busy is neither checked nor set, and each block
        // goes through PrinterImpl's print call rather than getPrinterDevice. Paper-lack leftovers
        // and usage totals behave as in printWithUsage. The caller's list is emptied in finally,
        // even on paper lack, after the leftovers have been copied out.
        if (printBuffList == null) {
            return PrintRespCode.PRINT_NO_CONTENT;
        }

        adjustForBattery();

        byte[] ledControl = new byte[8];
        Arrays.fill(ledControl, (byte) 0xFF);
        PrintRespCode printRespCode = null;
        try {
            if (printBuffList.size() <= 0) {
                if (paperLackPending && pendingBuffers != null && pendingBuffers.size() > 0) {
                    printBuffList = pendingBuffers;
                } else {
                    return PrintRespCode.PRINT_NO_CONTENT;
                }
            } else {
                paperLackPending = false;
                if (pendingBuffers != null) {
                    pendingBuffers.clear();
                    pendingBuffers = null;
                }
            }

            int index = 0;
            int printLen = 0;
            for (int i = 0; i < printBuffList.size(); i++) {
                printRespCode = PrinterImpl.getInstance().print((byte) 'M', (byte) 0xFF, (byte) 0x00, printBuffList.get(i).prnMsg, ledControl, printBuffList.get(i).prn);
                if (printRespCode == PrintRespCode.PRINT_SUCCESS) {
                    Log.e("prnMsg =" + StringUtil.byte2HexStr(printBuffList.get(i).prnMsg));
                    printLen += Integer.valueOf(StringUtil.byte2HexStr(new byte[]{printBuffList.get(i).prnMsg[2], printBuffList.get(i).prnMsg[3]}));
                } else if (printRespCode == PrintRespCode.PRINTER_PAPERLACK) {
                    index = i;
                    break;
                } else {
                    break;
                }
            }
            Log.e("printLen =" + printLen);
            recordUsage(usage, printLen);
            if (printRespCode == PrintRespCode.PRINT_SUCCESS && paperLackPending) {
                pendingBuffers.clear();
                pendingBuffers = null;
                paperLackPending = false;
            }
            if (printRespCode == PrintRespCode.PRINTER_PAPERLACK) {
                paperLackPending = true;
                pendingBuffers = new ArrayList<>();
                if (index > 1) {
                    index -= 1;
                }
                if (index > 0) {
                    index -= 1;
                }
                for (int i = index; i < printBuffList.size(); i++) {
                    pendingBuffers.add(printBuffList.get(i));
                }
            }
            return printRespCode;
        } catch (SDKException e) {
            e.printStackTrace();
        } finally {
            printBuffList.clear();
        }
        return PrintRespCode.PRINT_UNKNOW;
    }

    /**
     * Turns the queued page into print blocks behind those already waiting in printBuffers.
     */
    private void bufferQueuedPage() {
        // Returns without adding anything when nothing is queued, because takeMergedBitmap then
        // returns null.
        Bitmap page = takeMergedBitmap();
        if (page != null) {
            printBuffers.addAll(toPrintBuffers(page, false));
        }
    }

    /**
     * Flushes text, merges every queued bitmap into one page and empties the queue. A caller can
     * use it directly to get the page as a bitmap without printing it.
     */
    public synchronized Bitmap takeMergedBitmap() {
        flushText();
        Bitmap bitmap = null;
        if (bitmapInfos.size() > 0) {
            bitmap = mergeBitmaps(bitmapInfos);
            bitmapInfos.clear();
        }
        return bitmap;
    }

    /**
     * Builds a page 384 wide and as tall as all bitmaps together, then draws each bitmap at its
     * offset below the previous one. For example, heights 72 and 100 with offsets 0 and 92 give a
     * 172-row page, with the second bitmap at (92, 72). Each source bitmap is recycled after it is
     * drawn. The list must not be empty.
     */
    private Bitmap mergeBitmaps(ArrayList<BitmapInfo> bitmapInfos) {
        int totalHeight = 0;
        for (int i = 0; i < bitmapInfos.size(); ++i) {
            totalHeight += bitmapInfos.get(i).getBitmap().getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(PRINT_WIDTH, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(0xff, 0xff, 0xff);
        Paint backPaint = new Paint();
        canvas.drawBitmap(bitmapInfos.get(0).getBitmap(), bitmapInfos.get(0).getOffset(), 0, backPaint);
        bitmapInfos.get(0).getBitmap().recycle();

        for (int i = 1, height = 0; i < bitmapInfos.size(); ++i) {
            height += bitmapInfos.get(i-1).getBitmap().getHeight();
            canvas.drawBitmap(bitmapInfos.get(i).getBitmap(), bitmapInfos.get(i).getOffset(), height, backPaint);
            bitmapInfos.get(i).getBitmap().recycle();
        }

        return bitmap;
    }

    /**
     * Converts the page with BitmapUtils.drawPxPonit at gray level 200, treating each returned
     * array as a 32-row band. Only the last header uses height % 32 when that is not zero. For
     * example, 100 rows give blocks of 32, 32, 32 and 4. The source bitmap is recycled. Null input
     * returns null.
     */
    public ArrayList<PrintBuff> toPrintBuffers(Bitmap bitmap, boolean orientataion180) {
        if (null == bitmap) {
            return null;
        }
        int offset = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int graylevel = 200;
        ArrayList<PrintBuff> printBuffers = new ArrayList<PrintBuff>();
        byte[][] grayCodes = BitmapUtils.drawPxPonit(bitmap, width, height, offset, orientataion180, graylevel, null);
        bitmap.recycle();

        int lastBlockHeight = height % 32;
        for (int i = 0; i < grayCodes.length; ++i) {
            if (i == grayCodes.length - 1) {
                if (lastBlockHeight > 0) {
                    printBuffers.add(new PrintBuff(buildRasterHeader(PRINT_WIDTH, lastBlockHeight), grayCodes[i]));
                } else {
                    printBuffers.add(new PrintBuff(buildRasterHeader(PRINT_WIDTH, 32), grayCodes[i]));
                }
            } else {
                printBuffers.add(new PrintBuff(buildRasterHeader(PRINT_WIDTH, 32), grayCodes[i]));
            }
        }

        return printBuffers;
    }

    /**
     * Set when a print stopped on paper lack. An empty-queue print then resumes from
     * pendingBuffers instead of reporting no content.
     */
    private boolean paperLackPending = false;
    /**
     * The blocks from just before the paper-lack failure onward. Null when nothing is waiting.
     */
    private List<PrintBuff> pendingBuffers = null;

    /**
     * One laid-out line. text, codePoints, paints, charWidths and lineThroughs are parallel,
     * indexed by character. A line with lineBreak false is drawn on the same row as the line
     * before it.
     */
    private class PrintLine {
        List<Integer> codePoints = new ArrayList<>();
        int extraInt;
        int fontSize;
        float width = 0;
        Align align = Align.LEFT;
        float extraFloat = 0;
        int offset = 0;
        StringBuffer text = new StringBuffer();
        List<String> extraList = new ArrayList<String>();
        List<Paint> paints = new ArrayList<>();
        List<Float> charWidths = new ArrayList<Float>();
        List<Integer> lineThroughs = new ArrayList<>();
        boolean lineBreak = true; // 是否另起一行绘制
    }

}
