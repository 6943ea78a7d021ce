/*
 * Implements the printer helper API as a thin facade: almost every call is forwarded unchanged to
 * the ThermalPrinter singleton, and its int or PrintRespCode result is returned as is. Text and QR
 * entities from the caller are rebuilt into new objects before they are passed on. The property
 * and config methods skip ThermalPrinter and go to the PrinterOperations driver that
 * ProtocolProvider returns at each call.
 */
package com.solralio.smartpos.printer;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.solralio.exception.SDKException;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.printer.PrinterOperations;
import com.solralio.smartpos.api.entities.printer.Align;
import com.solralio.smartpos.api.entities.printer.PrintBuff;
import com.solralio.smartpos.api.entities.printer.PrintRespCode;
import com.solralio.smartpos.api.entities.printer.PrinterParameter;
import com.solralio.smartpos.api.entities.printer.QrCodeEntity;
import com.solralio.smartpos.api.entities.printer.TextEntity;
import com.solralio.smartpos.api.printer.IPrinterHelper;
import com.solralio.zxing.BarcodeFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印模块控制接口的实现类
 */
public final class PrinterHelper implements IPrinterHelper {
	/**
	 * volatile, together with the synchronized double check in getInstance, makes sure any thread
	 * that sees a non-null value sees a fully constructed instance.
	 */
	private volatile static PrinterHelper instance = null;
	private boolean initialized = false;
	private List<PrintBuff> printBuffer = null;
	
	/**
	 * The first check avoids locking once the instance exists; the second, inside the lock, stops
	 * two threads that both saw null from creating two helpers.
	 */
	public static IPrinterHelper getInstance() {
		if (instance == null) {
			synchronized (PrinterHelper.class) {
				if (instance == null) {
					instance = new PrinterHelper();
				}
			}
		}
		return instance;
	}
	
	private PrinterHelper() {
	}
	
	@Override
	public int getSystemPrintGrayLevel() {
		return ThermalPrinter.getInstance().getGreyscale();
	}
	
	@Override
	public boolean setSystemPrintGrayLevel(final int smiColor) {
		return ThermalPrinter.getInstance().setGreyscale(smiColor);
	}
	
	@Override
	public int getPrinterGrayLevel() {
		// Reads the gray level through getStatusByte with no argument, unlike
		// getSystemPrintGrayLevel, which reads ThermalPrinter's greyscale setting.
		return ThermalPrinter.getInstance().getStatusByte();
	}
	
	@Override
	public boolean setPrinterGrayLevel(final int p98Color) {
		// The outcome of trySetDensity is not passed back; this method returns true whatever the
		// density value.
		ThermalPrinter.getInstance().trySetDensity(p98Color);
		return true;
	}
	
	@Override
	public PrintRespCode getPrinterStatus() throws SDKException {
		return ThermalPrinter.getInstance().getPrinterStatus();
	}
	
	@Override
	public boolean havePrinter() throws SDKException {
		// Decides whether a printer exists using ThermalPrinter's isNotX950 check.
		return ThermalPrinter.getInstance().isNotX950();
	}
	
	@Override
	public PrintRespCode initPrinter() throws SDKException {
		// Initialising the printer is a buffer clear in ThermalPrinter, and its result code is
		// returned as is.
		return ThermalPrinter.getInstance().clearBuffers();
	}
	
	@Override
	public PrintRespCode appendTakePaper(final int lines, final int distance) {
		return ThermalPrinter.getInstance().feedPaper(lines, distance);
	}
	
	@Override
	public PrintRespCode takePaper(final int iType, final int iLen) {
		return ThermalPrinter.getInstance().takePaper(iType, iLen);
	}
	
	@Override
	public boolean takeBackPaperLine(final int distance) throws SDKException {
		
		return false;
	}
	
	@Override
	public void setLineSpace(final int ispace) {
		ThermalPrinter.getInstance().setLineSpacing(ispace);
	}
	
	@Override
	public boolean setWordSpacing(final int ispace) {
		return ThermalPrinter.getInstance().setCharSpacing(ispace);
	}
	
	@Override
	public boolean setPrintConcentration(final int density) throws SDKException {
		return ThermalPrinter.getInstance().setDensity(density);
	}
	
	@Override
	public void setReverse(final boolean isReverse) {
		ThermalPrinter.getInstance().setMirrored(isReverse);
	}
	
	@Override
	public boolean getReverse() {
		return ThermalPrinter.getInstance().isMirrored();
	}
	
	@Override
	public void setInversion(final boolean isInverse) {
		ThermalPrinter.getInstance().setRotated180(isInverse);
	}
	
	@Override
	public int appendImage(final Bitmap bitmap) {
		return ThermalPrinter.getInstance().addBitmap(bitmap);
	}
	
	@Override
	public int appendImage(final int iCurTop, final int imgWidth, final int imgHeight, final Bitmap bitmap) {
		// Width and height arrive in width, height order but are passed to addBitmap as height
		// then width; the same swap applies to addBitmapWithOffset below.
		return ThermalPrinter.getInstance().addBitmap(iCurTop, imgHeight, imgWidth, bitmap);
	}
	
	@Override
	public int appendImage(final int iCurTop, final int imgWidth, final int imgHeight, final Bitmap bitmap,
		final int iGravity)
	{
		return ThermalPrinter.getInstance().addBitmapWithOffset(iCurTop, imgHeight, imgWidth, bitmap, iGravity);
	}
	
	@Override
	public int appendImage(final Bitmap bitmap, final Align showSetType) {
		return ThermalPrinter.getInstance().addBitmapAligned(bitmap, showSetType);
	}
	
	@Override
	public int appendBarCodeByPixel(final int imgWidth, final int iCurTop, final int iGravity, final int iStrWidth,
		final String strBarCode)
	{
		return ThermalPrinter.getInstance().addCode128Width(imgWidth, iCurTop, iGravity, iStrWidth, strBarCode);
	}
	
	@Override
	public int appendBarCodeByPixel(final int imgWidth, final int imgHeight, final int iGravity,
		final BarcodeFormat barCodeType, final String strBarCode)
	{
		return ThermalPrinter.getInstance().addBarcode(imgWidth, imgHeight, iGravity, barCodeType, strBarCode);
	}
	
	@Override
	public PrintRespCode printBarCodeWithContentByPixel(final int iGravity, final int iCurTop, final Align linePaperType,
		final int imgWidth, final int imgHeight, final String strBarCode)
	{
		return ThermalPrinter.getInstance()
			.printBarcodeAligned(iGravity, iCurTop, linePaperType, imgWidth, imgHeight, strBarCode);
	}
	
	@Override
	public int appendBarCodeByPixel(final int iCurTop, final int iGravity, final Align linePaperType,
		final BarcodeFormat barCodeType, final String strBarCode)
	{
		return ThermalPrinter.getInstance()
			.addBarcodeAlignedNoCaption(iCurTop, iGravity, linePaperType, barCodeType, strBarCode);
	}
	
	@Override
	public PrintRespCode printBarCodeWithContent(final int imgWidth, final int imgHeight, final Align linePaperType,
		final int iGravity, final int iCurTop, final String strBarCode)
	{
		return ThermalPrinter.getInstance()
			.printBarcodeAlignedScaled(imgWidth, imgHeight, linePaperType, iGravity, iCurTop, strBarCode);
	}
	
	@Override
	public int appendBarCodeWithContent(final int imgWidth, final int imgHeight, final Align linePaperType,
		final BarcodeFormat barCodeType, final int iCurTop, final String strBarCode)
	{
		return ThermalPrinter.getInstance()
			.addBarcodeAligned(imgWidth, imgHeight, linePaperType, barCodeType, iCurTop, strBarCode);
	}
	
	@Override
	public int appendBarCodeByPixelWithBarcodeType(final int imgWidth, final int iCurTop, final Align linePaperType,
		final int iGravity, final String strBarCode)
	{
		return ThermalPrinter.getInstance()
			.addCode128Aligned(imgWidth, iCurTop, linePaperType, iGravity, strBarCode);
	}
	
	@Override
	public int appendBarCodeByPixelWithFormat(final int imgWidth, final int iCurTop, final Align linePaperType,
		final byte iGravity, final String strBarCode)
	{
		// The format byte selects CODE_128 (0) or CODE_39 (anything else).
		return ThermalPrinter.getInstance().addBarcodeAlignedNoCaption(imgWidth, iCurTop, linePaperType,
			iGravity == 0 ? BarcodeFormat.CODE_128 : BarcodeFormat.CODE_39, strBarCode);
	}
	
	@Override
	public int appendQrCode(final int imgWidth, final int iCurTop, final int distance, final String strQRCode) {
		return ThermalPrinter.getInstance().addQrCode(imgWidth, iCurTop, distance, strQRCode);
	}
	
	@Override
	public int appendQrCode(final int imgWidth, final int iCurTop, final int distance, final String strQRCode,
		final int level)
	{
		return ThermalPrinter.getInstance().addQrCodeWithLevel(imgWidth, iCurTop, distance, strQRCode, level);
	}
	
	@Override
	public int appendQrCodeWithText(final QrCodeEntity qrcode, final TextEntity left_text, final int left_width,
		final TextEntity right_text, final int right_width, final Align location)
	{
		// Both texts and the QR entity are copied first, so ThermalPrinter gets objects the caller
		// cannot change afterwards through its own references; a null text or QR entity throws in
		// the copy before anything is added.
		return ThermalPrinter.getInstance()
			.addQrWithTexts(this.copyQrCodeEntity(qrcode), this.copyTextEntity(left_text),
				left_width, this.copyTextEntity(right_text), right_width, location);
	}

	@Override
	public int appendQrCodes(final List<QrCodeEntity> list, final Align type) {
		// A null or empty list adds nothing and returns 0; the other path also returns 0, since
		// addQrList's result is not read.
		if (list == null || list.isEmpty()) {
			return 0;
		}
		final List<QrCodeEntity> newList = new ArrayList<QrCodeEntity>(list.size());
		for (final QrCodeEntity qrCodeEntity : list) {
			// Each entity is rebuilt from its five fields, as copyQrCodeEntity does; a null
			// element throws here before addQrList is called, so no codes from that list are
			// added.
			QrCodeEntity tmpEntity = new QrCodeEntity(qrCodeEntity.width, qrCodeEntity.height, qrCodeEntity.leftOffset, qrCodeEntity.barcode, qrCodeEntity.errorCorrectionLevel);
			newList.add(tmpEntity);
		}
		ThermalPrinter.getInstance().addQrList(newList, type);

		return 0;
	}

	@Override
	public void clearPaperLackPrintBuffer() {
		ThermalPrinter.getInstance().clearPendingBuffers();
	}
	
	@Override
	public PrintRespCode limitTimePrint(final long seconds, final List<PrintBuff> buff) {
		return ThermalPrinter.getInstance().printRepeated(seconds, buff);
	}
	
	@Override
	public PrintRespCode startPrintBuffer(final List<PrintBuff> buff) {
		return ThermalPrinter.getInstance().printBuffers(buff);
	}
	
	@Override
	public void saveBitmap(final Bitmap bitmap, final String filename) throws IOException {
		ThermalPrinter.saveBitmapJpeg(bitmap, filename);
	}
	
	@Override
	public void setFontsDefineByApp(final AssetManager assets, final String chinaPath, final String engPath) {
		ThermalPrinter.getInstance().setFontsDefineByApp(assets, chinaPath, engPath);
	}
	
	@Override
	public int appendTextEntity2(final TextEntity text) {
		return ThermalPrinter.getInstance().addTextEntity(this.copyTextEntity(text));
	}
	
	@Override
	public PrintRespCode printBlack() throws SDKException {
		return ThermalPrinter.getInstance().printFullPage();
	}
	
	@Override
	public TextEntity getSeparatorLinetEntity() {
		// The caller gets a fresh TextEntity, not the object that createSeparatorLine returned.
		return this.copyTextEntity(ThermalPrinter.getInstance().createSeparatorLine());
	}
	
	@Override
	public void addTextInLine(final TextEntity text) {
		ThermalPrinter.getInstance().printTextEntity(this.copyTextEntity(text));
	}
	
	@Override
	public Bitmap createBitmapForWatermark(final Bitmap bitmap) {
		return ThermalPrinter.getInstance().flipVertical(bitmap);
	}
	
	@Override
	public void setImageGreyVal(final int threshold) {
		ThermalPrinter.getInstance().setThreshold(threshold);
	}
	
	/**
	 * Copies the 22 constructor values of a TextEntity one by one; a property added to TextEntity
	 * but not listed here is not carried over by appendTextEntity2, addTextInLine,
	 * appendQrCodeWithText or getSeparatorLinetEntity.
	 */
	private TextEntity copyTextEntity(final TextEntity text) {
		final TextEntity result = new TextEntity(text.getText(), text.getFontsize(), text.getEngfontsize(),
			text.isBoldFont(), text.getAlign(), text.isUnderLined(), text.getMultipleHeight(), text.getMultipleWidth(),
			text.getEngMultipeWidth(), text.getEngMultipeHeight(), text.getChnFontType(), text.getEngFontType(),
			text.isItalic(), text.getLineThrough(), text.isNewline(), text.getOffset(),
			text.getChnFontTypeface(), text.getEngFontTypeface(), text.isLineBreak(), text.isAutoTrunc(),
			text.isColorInvert(), text.isShapeInvert());
		return result;
	}
	
	/**
	 * Same kind of copy for QR entities: width, height, left offset, content and error correction
	 * level.
	 */
	private QrCodeEntity copyQrCodeEntity(final QrCodeEntity text) {
		final QrCodeEntity result = new QrCodeEntity(text.width, text.height, text.leftOffset, text.barcode,
				text.errorCorrectionLevel);
		return result;
	}
	
	@Override
	public boolean setProperty(final byte property, final byte value) throws SDKException {
		// A property is set by the driver's isPrinterReady call with the property and value, and
		// its boolean is returned; setConfig below does the same with the fields of a
		// PrinterParameter.
		return this.getDriver().isPrinterReady(property, value);
	}
	
	@Override
	public byte getProperty(final byte property) throws SDKException {
		return this.getDriver().getStatusByte(property);
	}
	
	/**
	 * Looked up on every call rather than stored, so the driver comes from whatever protocol
	 * ProtocolProvider returns at that moment.
	 */
	public PrinterOperations getDriver() {
		return ProtocolProvider.getProtocol().getPrinterOperations();
	}
	
	@Override
	public boolean setConfig(final PrinterParameter parameter) throws SDKException {
		return this.getDriver().isPrinterReady(parameter.parameterType, parameter.parameterNumber);
	}

	@Override
	public PrintRespCode startPrintWithNoPaperContinue(String text, List<PrintBuff> buffs) {
		return ThermalPrinter.getInstance().printWithUsageList(text, buffs);
	}

	@Override
	public Bitmap getPrintBitmap() {
		return ThermalPrinter.getInstance().takeMergedBitmap();
	}

	@Override
	public ArrayList<PrintBuff> bitmapToPrinterBuffer(Bitmap printBitmap, boolean isThermal) {
		return ThermalPrinter.getInstance().toPrintBuffers(printBitmap, isThermal);
	}
}
