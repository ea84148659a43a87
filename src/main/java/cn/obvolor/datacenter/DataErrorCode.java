/*
 * Negative error codes that AbstractBusinessDataSub passes to onFail when a reply cannot be parsed
 * or converted into a result.
 */
package cn.obvolor.datacenter;

public class DataErrorCode
{
    
    public static final int DATA_INVALIDATE_PARSER = 0xFFFDFFFF;
    
    public static final int DATA_INVALIDATE_RESPONSE_FORMAT = 0xFFFDFFFE;
    
    public static final int CLASS_CAST_EXCEPTION = 0xFFFDFFFD;
    
    public static final int NUMBER_FORMAT_EXCEPTION = 0xFFFDFFFC;
    
    public static final int NOT_SUPPORT_ENCODING = 0xFFFDFFFB;

}
