package com.solralio.smartpos.api.printer;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.printer.PrintRespCode;
import com.solralio.smartpos.api.entities.printer.PrinterStatus;

/**
 * Low-level printer calls that take raw byte codes from PrinterConst. Bitmap sizes and status
 * values sit in byte arrays and single bytes, so values at 0x80 or above are negative in Java and
 * need & 0xFF before comparing them as numbers.
 */
public interface IPrinter {

    /**
     * To print image or text
     * @param printType print type. Allowable values:
     *                  <li>PrinterConst.PrintType.BITMAP</li>
     *                  <li>PrinterConst.PrintType.BLACK_BLOCK</li>
     *                  <li>PrinterConst.PrintType.CACHE_IMAGE</li>
     * @param fontAttr  font attribute. Allowable values:
     * <p>
     * 0x01  reverse color. 0x02  bold 0x04  double width 0x08  double height 0x10  italic 0x20  Deletion Line Allows these or together. MSB&emsp;|&emsp;&emsp;&emsp;&emsp;&emsp;0(reserved)&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;|&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;0x10(italic)&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;|&emsp;&emsp;&emsp;&emsp;&emsp;0x08(double height)&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;||&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;0x04(double width)&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;|||&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;|&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;0x02(bold)&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;||||&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;|&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;0x01(reverse color)&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;||||||&emsp;&emsp;&emsp;&emsp;|&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;0x20(Deletion Line)&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;||||||||&emsp;&emsp;&emsp;&emsp;&emsp;|&emsp;||||||&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;0x00(Bits not in use)&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;||||||||&emsp;&emsp;&emsp;&emsp;&emsp;|&emsp;||||||&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;|||||||||&emsp;&emsp;&emsp;&emsp;|&emsp;&emsp;|||||&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;||||||||||&emsp;&emsp;&emsp;|&emsp;&emsp;&emsp;||||&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;||||||||||||&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;0(reserved)MSB
     * </p>
     * @param align    Aligh mode. Allowable values:
     *                  <li>0:left aligning</li>
     *                  <li>1:centered</li>
     *                  <li>2:right aligning</li>
     * @param content   print contents
     * @param extra   extra parameter
     * <table border="1" cellspacing="0" cellpadding="0">
     * <tr><td>print type</td><td><div align ="center">extra</div></td></tr>
     * <tr><td><div align="center">Other</td>
     * <td><div align ="center">NULL</div></td>
     * </tr>
     * <tr>
     * <td><div align="center">CACHE_IMAGE</div></td>
     * <td><div align="center">Default Line space = extra[0]</div></td>
     * </tr>
     * <tr><td><div align="center">BITMAP<br>BLACK_BLOCK</div></td>
     * <td>2 bytes stored in big end,the first byte means height;<br/><div align="center">extra[0]=height;</div></td>
     * </tr>
     * </table>
     * @param after Extra.
     * @return printer respone code. allowable values:
     * <li>PRINT_OK</li>
     * <li>PRINT_ERROR_HARDWARE</li>
     * <li>PRINT_ERROR_STORAGE</li>
     * <li>PRINT_ERROR_BUSY</li>
     * @throws SDKException SDK exception
     */
    PrintRespCode print(byte printType, byte fontAttr, byte align, byte[] content, byte[] extra, byte[] after)  throws SDKException;


    /**
     * To get printer status
     * @param type status type. Allowable values:
     *             <li>PrinterConst.GetPrinterStatus.PRINTER_STATUS:status</li>
     *             <li>PrinterConst.GetPrinterStatus.PRINTER_CACHE:cache status</li>
     * @return status value.
     * for status type:
     * <ul>
     * <li>status</li>
     * <li>0x00:normal</li>
     * <li>0x08:paper lack</li>
     * <li>0x10:paper type error</li>
     * <li>0x20:too hot</li>
     * <li>0x40:busy</li>
     * <li>0x80:printer low voltage</li>
     * <li>0xFF:fail</li>
     * </ul>
     * <br/>>
     *  <ul>
     * <li>cache status</li>
     * <li>0x00:no cache, can be used</li>
     * <li>0x01:cacche ready</li>
     * <li>0x02:cache created</li>
     * <li>0x03:cached, after use, become no cache</li>
     * </ul>
     * @throws SDKException SDK exception
     */
    PrinterStatus getPrinterStatus(byte type) throws SDKException;

    /**
     * To set printer configuration
     * @param property property type. Allowable values:
     *                 <li>PrinterConst.PrinterParam.PRN_GRAYSET</li>
     *                 <li>PrinterConst.PrinterParam.PRN_POWER_MODE</li>
     * for PRN_GRAYSET:
     *               <p> 0-5：text print mode (Cache). The definitions for 3～5 is the same with 0～2 </p>
     *                <li>0：thin, print id smallest, print speed is the highest.</li>
     *                <li>1: medium (default)</li>
     *                <li>2: thick, print is largest,  print speed is lowest.</li>
     *         <p> 6-10: image print (Bitmap). The definitions for 8～10 is the same with 6～8</p>
     *                <li>6: thin (default). Print id smallest, print speed is the highest.</li>
     *                <li>7: medium</li>
     *                <li>8: thick. Print is largest,  print speed is lowest.</li>
     * for PRN_POWER_MODE:
     *                 <p> 0: Performance mode (default)</p>
     *                 <p> 1: Energy saving mode</p>
     * @param value property  Allowable values have been listed above.
     * @return boolean true-to success while false to failure.
     * @throws SDKException SDK exception
     */
    boolean setPrinterConfig(byte property, byte value) throws SDKException;

    /**
     * To get printer configuration
     * @param property property type. Allowable values:
     *                 <li>PrinterConst.PrinterParam.PRN_GRAYSET</li>
     *                 <li>PrinterConst.PrinterParam.PRN_POWER_MODE</li>
     * for PRN_GRAYSET:
     *               <p><p/>0-5：text print mode (Cache). The definitions for 3～5 is the same with 0～2</p>
     *                <li>0:thin, print id smallest, print speed is the highest.</li>
     *                <li>1: medium (default)</li>
     *                <li>2: thick, print is largest,  print speed is lowest.</li>
     *         <p> 6-10: image print (Bitmap). The definitions for 8～10 is the same with 6～8</p>
     *                <li>6: thin (default). Print id smallest, print speed is the highest.</li>
     *                <li>7: medium</li>
     *                <li>8: thick. Print is largest,  print speed is lowest.</li>
     * for PRN_POWER_MODE:
     *                 <p> 0: Performance mode (default)</p>
     *                 <p> 1: Energy saving mode</p>
     * @return print configuration.
     * @throws SDKException SDK exception
     */
    byte getPrinterConfig(byte property) throws SDKException;

    /**
     * To set printer Voltage (Battery) configuration
     * @param batteryType  Battery Type. Allowable values::
     *                 <li>BatteryType.LITHIUM_BATTERY</li>
     * @param param extra param.
     *
     *                 setting for extra param:
     * <table border="1" cellspacing="0" cellpadding="0">
     * <caption>extra param table</caption>
     *                 <tr><td>Name</td><td>length</td><td>Value</td></tr>
     *                 <tr><td>low_protect</td><td>2 Byte</td><td>minimum voltage protection(mv)</td></tr>
     *                 <tr><td>lowtips</td><td>2 Byte</td><td>low voltage reminder(mv)</td></tr>
     * </table>
     * setpurt:
     *  if lowtips <= low_protect : It means off lowtips
     *  If there is battery is shown, please align
     *  the settings with Beep Library (beep_new.h). data is the same meaning with those on AE.
     *  <br/>enum
     *  <br/>{
     *  <br/>ADMIN_AE_BATT_NORMAL,
     *  <br/>ADMIN_AE_BATT_FULL,
     *  <br/>ADMIN_AE_BATT_LOW,
     *  <br/>ADMIN_AE_BATT_CRIT_LOW,
     *  <br/>ADMIN_AE_BATT_BACK_ILLEGAL,
     *  <br/>ADMIN_AE_BATT_STATUS_MAX = ADMIN_AE_BATT_BACK_ILLEGAL,
     *  <br/>};
     *  <br/>getprint:
     *  <p>for minimum voltage protection (mv), 0 means using default value in Beep library.</p>
     *  <p>for low voltage reminder (mv), 0 means using default value in Beep library.</p>
     * @return true if success, false is failure.
     * @throws SDKException SDK exception
     */
    boolean setPrinterVoltage(byte  batteryType, byte[] param) throws SDKException;

}
