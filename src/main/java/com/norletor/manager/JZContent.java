/*
 * Holds the map keys that the facade and its callers put into analytics argument maps, plus the
 * integer status values for payment events.
 */
package com.norletor.manager;

public class JZContent {

	public static final String ANALYTICS_ROLEID = "RoleId";
    public static final String ANALYTICS_ROLENAME = "RoleName";
    public static final String ANALYTICS_ROLELEVEL = "RoleLevel";
    public static final String ANALYTICS_GUILD = "guild";
    public static final String ANALYTICS_VIPLEVEL = "vipLevel";
    public static final String ANALYTICS_TOTALRECHARGE = "totalRecharge";

    
    /**
     * Spelled with a capital S; map lookups are case-sensitive, so readers of this key must match
     * it exactly.
     */
    public static final String ANALYTICS_TOTALCONSUME = "totalConSume";
    public static final String ANALYTICS_UPDATE_TYPE = "dataType";


    public static final String ANALYTICS_GAMESERVERID = "GameServerId";
    public static final String ANALYTICS_GAMESERVERNAME = "GameServerName";

    public static final String ANALYTICS_UID = "uid";
    public static final String ANALYTICS_ACCOUND = "account";
    
    public static final String ANALYTICS_REGISTER_METHOD = "method";
    public static final String ANALYTICS_STATUS = "status";
    
    /**
     * Stored under ANALYTICS_STATUS as an Integer; pay events use 1 for success and 0 for failure.
     */
    public static final int ANALYTICS_STATUS_SUCCESS = 1;
    public static final int ANALYTICS_STATUS_FAIL = 0;
    
    public static final String ANALYTICS_PAY_AMOUNT = "Amount";
    public static final String ANALYTICS_PAY_PRODUCTID = "ProductID";
    public static final String ANALYTICS_PAY_PRODUCTNAME = "ProductName";
    public static final String ANALYTICS_PAY_PRODUCTDESC = "ProductDesc";

    /**
     * Key under which init passes the JSON advertising data to the analytics plugins' init action.
     */
    public static final String ANALYTICS_DATA = "analytics_data";
}
