/*
 * Holds plain int and String constants for ISystemSettings. These are negative error codes and 1/0
 * state codes for its get/set methods, network-priority strings for the multi-network preference,
 * int result codes for the whitelist download, and tz database IDs for setDefaultTimeZone. The six
 * NetworkPrefer strings are every ordering of wifi, ethernet and cellular, comma-separated with
 * the highest priority first. For example, "cellular,wifi,ethernet" ranks cellular above wifi and
 * wifi above ethernet. These are Strings, so compare a value read back from getMultiNetworkPrefer
 * with equals, not ==.
 */
package com.solralio.smartpos.api.system;

/**
 * 描述: The class SystemSettingsConst provides the constant
 * 、about message、setting status. 配置功能类常量集合
 */
public class SystemSettingsConst {

    /** 操作失败 */
    public static final int CODE_ERROR_BASE = -1;
    /**
     * Every error code here is negative, so a caller of the state methods can treat any return
     * below 0 as failure; -2 lets it tell CODE_ERROR_NOSUPPORT apart from the general -1.
     */
    public static final int CODE_ERROR_NOSUPPORT = -2;
    /**
     * -3 is the lowest of the three error codes. Keeping each one distinct and below zero is what
     * makes the ">= 0 means success" test in the ISystemSettings javadoc hold.
     */
    public static final int CODE_ERROR_EXCEPTION = -3;

    /** <0-操作失败  1-开启 0-禁用 */
    public static final int CODE_SET_STATE_TRUE = 1;

    /** <0-操作失败  1-锁定、隐藏、未禁用 0-未禁用、未启动、显示 */
    public static final int CODE_STATE_TRUE = 1;
    /**
     * 0 is a success value, not an error. The meaning of 1 versus 0 depends on the method:
     * getKeyBackState documents 1 as enabled, while getStatusbarState documents 1 as disabled.
     */
    public static final int CODE_STATE_FALSE = 0;


    /**
     * 网络配置项集合
     */
    public static final class NetworkPrefer {

        /**
         * 优先级由高到低为<br>
         * wifi > ethernet > cellular
         */
        public static final String TRANSPORT_WIFI_ETHERNET_CELLULAR = "wifi,ethernet,cellular";

        /**
         * 优先级由高到低为<br>
         * wifi > cellular > ethernet
         */
        public static final String TRANSPORT_WIFI_CELLULAR_ETHERNET = "wifi,cellular,ethernet";

        /**
         * 优先级由高到低为<br>
         * cellular > wifi > ethernet
         */
        public static final String TRANSPORT_CELLULAR_WIFI_ETHERNET = "cellular,wifi,ethernet";

        /**
         * 优先级由高到低为<br>
         * cellular > ethernet > wifi
         */
        public static final String TRANSPORT_CELLULAR_ETHERNET_WIFI = "cellular,ethernet,wifi";

        /**
         * 优先级由高到低为<br>
         * ethernet > cellular > wifi
         */
        public static final String TRANSPORT_ETHERNET_CELLULAR_WIFI = "ethernet,cellular,wifi";

        /**
         * 优先级由高到低为<br>
         * ethernet > wifi > cellular
         */
        public static final String TRANSPORT_ETHERNET_WIFI_CELLULAR = "ethernet,wifi,cellular";
    }


    /**
     * 下载安装云白名单的结果
     */
    public static final class NetworkWhitelistingResult {
        /**
         * Only SUCCESS is zero. Each failure code is negative and distinct, from -1 down to -7, so
         * a result below 0 means failure and the exact value names the cause.
         */
        public static final int SUCCESS = 0;

        /**
         * ERR_OTHER has the same value, -1, as CODE_ERROR_BASE in the outer class, so a bare -1
         * only has meaning together with the call that produced it.
         */
        public static final int ERR_OTHER = -1;

        public static final int ERR_ZIP_PACKAGE = -2;

        public static final int ERR_SPONSOR_ID = -3;

        public static final int ERR_SIGNATURE = -4;

        public static final int ERR_WRITE = -5;

        public static final int ERR_UNCOMPRESS = -6;

        public static final int ERR_IP_GRAMMAR = -7;

    }


    /**
     * 时区设置列表<br>
     * 时区名称索引
     */
    public static final class TimeZones {

        /**
         * Each constant is a full tz database zone ID meant for setDefaultTimeZone. The list runs
         * from Pacific/Midway through the Americas, the Atlantic, Europe and Africa, Asia and
         * Australia, and ends with Pacific/Tongatapu.
         */
        public static final String PACIFIC_MIDWAY = "Pacific/Midway";

        public static final String PACIFIC_HONOLULU = "Pacific/Honolulu";

        public static final String AMERICA_ANCHORAGE = "America/Anchorage";

        public static final String AMERICA_LOS_ANGELES = "America/Los_Angeles";

        public static final String AMERICA_TIJUANA = "America/Tijuana";

        public static final String AMERICA_PHOENIX = "America/Phoenix";

        public static final String AMERICA_CHIHUAHUA = "America/Chihuahua";

        public static final String AMERICA_DENVER = "America/Denver";

        public static final String AMERICA_COSTA_RICA = "America/Costa_Rica";

        public static final String AMERICA_CHICAGO = "America/Chicago";

        public static final String AMERICA_MEXICO_CITY = "America/Mexico_City";

        public static final String AMERICA_REGINA = "America/Regina";

        public static final String AMERICA_BOGOTA = "America/Bogota";

        public static final String AMERICA_NEW_YORK = "America/New_York";

        public static final String AMERICA_CARACAS = "America/Caracas";

        public static final String AMERICA_BARBADOS = "America/Barbados";

        public static final String AMERICA_HALIFAX = "America/Halifax";

        public static final String AMERICA_MANAUS = "America/Manaus";

        public static final String AMERICA_SANTIAGO = "America/Santiago";

        /**
         * America/St_Johns has a half-hour standard offset, UTC-3:30. Asia/Tehran (+3:30),
         * Asia/Kabul (+4:30) and Australia/Adelaide and Darwin (+9:30) further down have half-hour
         * offsets too.
         */
        public static final String AMERICA_ST_JOHNS = "America/St_Johns";

        public static final String AMERICA_RECIFE = "America/Recife";

        public static final String AMERICA_SAO_PAULO = "America/Sao_Paulo";

        /**
         * America/Buenos_Aires is a tz database link name for America/Argentina/Buenos_Aires, so
         * both IDs select the same zone.
         */
        public static final String AMERICA_BUENOS_AIRES = "America/Buenos_Aires";

        /**
         * America/Godthab is the older tz database link name for America/Nuuk.
         */
        public static final String AMERICA_GODTHAB = "America/Godthab";

        public static final String AMERICA_MONTEVIDEO = "America/Montevideo";

        public static final String ATLANTIC_SOUTH_GEORGIA = "Atlantic/South_Georgia";

        public static final String ATLANTIC_AZORES = "Atlantic/Azores";

        public static final String ATLANTIC_CAPE_VERDE = "Atlantic/Cape_Verde";

        public static final String AFRICA_CASABLANCA = "Africa/Casablanca";

        public static final String EUROPE_LONDON = "Europe/London";

        public static final String EUROPE_AMSTERDAM = "Europe/Amsterdam";

        public static final String EUROPE_BELGRADE = "Europe/Belgrade";

        public static final String EUROPE_BRUSSELS = "Europe/Brussels";

        public static final String EUROPE_MADRID = "Europe/Madrid";

        public static final String EUROPE_SARAJEVO = "Europe/Sarajevo";

        public static final String AFRICA_WINDHOEK = "Africa/Windhoek";

        public static final String AFRICA_BRAZZAVILLE = "Africa/Brazzaville";

        public static final String ASIA_AMMAN = "Asia/Amman";

        public static final String EUROPE_ATHENS = "Europe/Athens";

        public static final String EUROPE_ISTANBUL = "Europe/Istanbul";

        public static final String ASIA_BEIRUT = "Asia/Beirut";

        public static final String AFRICA_CAIRO = "Africa/Cairo";

        public static final String EUROPE_HELSINKI = "Europe/Helsinki";

        public static final String ASIA_JERUSALEM = "Asia/Jerusalem";

        public static final String EUROPE_MINSK = "Europe/Minsk";

        public static final String AFRICA_HARARE = "Africa/Harare";

        public static final String ASIA_BAGHDAD = "Asia/Baghdad";

        public static final String EUROPE_MOSCOW = "Europe/Moscow";

        public static final String ASIA_KUWAIT = "Asia/Kuwait";

        public static final String AFRICA_NAIROBI = "Africa/Nairobi";

        public static final String ASIA_TEHRAN = "Asia/Tehran";

        public static final String ASIA_BAKU = "Asia/Baku";

        public static final String ASIA_TBILISI = "Asia/Tbilisi";

        public static final String ASIA_YEREVAN = "Asia/Yerevan";

        public static final String ASIA_DUBAI = "Asia/Dubai";

        public static final String ASIA_KABUL = "Asia/Kabul";

        public static final String ASIA_KARACHI = "Asia/Karachi";

        public static final String ASIA_ORAL = "Asia/Oral";

        public static final String ASIA_YEKATERINGBURG = "Asia/Yekaterinburg";

        /**
         * Asia/Calcutta is the older tz database link name for Asia/Kolkata; both name the same
         * UTC+5:30 zone.
         */
        public static final String ASIA_CALCUTTA = "Asia/Calcutta";

        public static final String ASIA_COLOMBO = "Asia/Colombo";

        /**
         * Asia/Katmandu is likewise a link name for Asia/Kathmandu, a zone whose offset of
         * UTC+5:45 is neither a whole nor a half hour.
         */
        public static final String ASIA_KATMANDU = "Asia/Katmandu";

        public static final String ASIA_ALMATY = "Asia/Almaty";

        /**
         * Asia/Rangoon is the older link name for Asia/Yangon, at UTC+6:30.
         */
        public static final String ASIA_RANGOON = "Asia/Rangoon";

        public static final String ASIA_KRASNOYARSK = "Asia/Krasnoyarsk";

        public static final String ASIA_BANGKOK = "Asia/Bangkok";

        public static final String ASIA_JAKARTA = "Asia/Jakarta";

        public static final String ASIA_SHANGHAI = "Asia/Shanghai";

        public static final String ASIA_HONG_KONG = "Asia/Hong_Kong";

        public static final String ASIA_IRKUTSK = "Asia/Irkutsk";

        public static final String ASIA_KUALA_LUMPUR = "Asia/Kuala_Lumpur";

        public static final String AUSTRALIA_PERTH = "Australia/Perth";

        public static final String ASIA_TAIPEI = "Asia/Taipei";

        public static final String ASIA_SEOUL = "Asia/Seoul";

        public static final String ASIA_TOKYO = "Asia/Tokyo";

        public static final String ASIA_YAKUTSK = "Asia/Yakutsk";

        public static final String AUSTRALIA_ADELAIDE = "Australia/Adelaide";

        public static final String AUSTRALIA_DARWIN = "Australia/Darwin";

        public static final String AUSTRALIA_BRISBANE = "Australia/Brisbane";

        public static final String AUSTRALIA_HOBART = "Australia/Hobart";

        public static final String AUSTRALIA_SYDNEY = "Australia/Sydney";

        public static final String ASIA_VLADIVOSTOK = "Asia/Vladivostok";

        public static final String PACIFIC_GUAM = "Pacific/Guam";

        public static final String ASIA_MAGADAN = "Asia/Magadan";

        public static final String PACIFIC_NOUMEA = "Pacific/Noumea";

        public static final String PACIFIC_MAJURO = "Pacific/Majuro";

        public static final String PACIFIC_AUCKLAND = "Pacific/Auckland";

        public static final String PACIFIC_FIJI = "Pacific/Fiji";

        /**
         * Pacific/Tongatapu, at UTC+13, closes a list that opened with Pacific/Midway at UTC-11.
         */
        public static final String PACIFIC_TONGATAPU = "Pacific/Tongatapu";

    }

}
