package com.solralio.smartpos.api.card.contracless.icode;

/**
 * IIcode
 */
public interface IIcode {

    /**
     * 系统初始化.根据本省的特征参数，打开读卡器电源，初始化读卡器。
     * @return 函数的操作状态.详见接口文档。
     */
    int initialize(byte bModulationType, byte bCodingType);

    /**
     * 关闭系统,根据本身的特征，关闭读卡器电源，释放所用的资源
     * @return 函数的操作状态.详见接口文档。
     */
    int deinitialize(byte bReserved);

    /**
     * 检查区域内是否存在ACTIVE状态的标签，管理后续防碰撞/识别等操作
     * @return 函数的操作状态.详见接口文档。
     */
    byte[] inventory(byte bRequestFlag, byte bSlotCount, byte[] pMaskValue, byte bAfi) ;

    /**
     * 使区域内指定的UID卡处于QUITE状态
     * @return 函数的操作状态.详见接口文档。
     */
    int sendStayQuiet(byte[] pCardUid);

    /**标签选择.选择区域内已知UID的电子标签进行后续操作
     * @return 函数的操作状态.详见接口文档。
     */
    int selectPicc(byte[] pCardUid);

    /**获取电子标签的系统信息
     * @return 函数的操作状态.详见接口文档。
     */
    byte[] getPiccSystemInformation(byte[] pCardUid);

    /**读取电子标签指定块的数据内容.
     * @return 函数的操作状态.详见接口文档。
     */
    byte[] readSingleBlock(byte[] pCardUid);

    /**读取电子标签多个块的数据内容.
     * @return 函数的操作状态.详见接口文档。
     */
    byte[] readMultipleBlocks(byte[] pCardUid, byte blockNo, byte Len);

    /**向电子标签的块中写入数据内容.
     * @return 函数的操作状态.详见接口文档。
     */
    int writeSingleBlock(byte[] pCardUid, byte blockNo, byte[] pData);
}
