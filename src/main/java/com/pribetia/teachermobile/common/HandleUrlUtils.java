package com.pribetia.teachermobile.common;

/**
 * Pulls the resCode or resTypeL1 parameter out of a query-string URL.
 */
public class HandleUrlUtils {

    //处理查询平台的Url
    public static String getUrlMsg(String urlMsg,int typeCode){
        // Non-null input missing either resCode or a '?' returns "error", so an empty string does
        // too; null reaches the inner check and returns null. Example: page?resCode=12&resTypeL1=3
        // gives 12 for typeCode 1 and 3 for any other typeCode. Limit -1 keeps an empty value, so
        // resCode= yields an empty string; a repeated key keeps its last value, and an absent one
        // yields null.
        String retusMsg = null;
        if (urlMsg != null && (urlMsg.indexOf("resCode") == -1 || urlMsg.indexOf("?") == -1)){
            retusMsg = "error";
        }else {
            String resCode = null;
            String resTypeL1 = null;

            if (urlMsg == null || urlMsg.isEmpty()){
                retusMsg = null ;
            }else {
                String[] strings_me = urlMsg.split("\\?");
                String[] strings_pa = strings_me[1].split("&");
                for (int i = 0;i<strings_pa.length;i++){
                    String[]  strings_hao  = strings_pa[i].split("=", -1);
                    if (strings_hao[0].equals("resCode")){
                        resCode = strings_hao[1];
                    }if (strings_hao[0].equals("resTypeL1")){
                        resTypeL1 = strings_hao[1];
                    }
                }
                if (typeCode == 1){
                    retusMsg = resCode;
                }else {
                    retusMsg = resTypeL1;
                }
            }
        }

        return retusMsg;
    }

}
