package com.pribetia.teachermobile.common;

/**
 * Formats a count for display, switching to units of 万 and then to a fixed word for very large
 * values.
 */
public class HandleNumUtils {

    /**
     * Counts below 10000, negatives included, print as they are; 10000 to 9999999 print whole 万
     * with the remainder dropped, so 25000 gives 2万; anything larger gives 海量.
     */
    public static String HandleCount(int count){
        String countNum = null;

        if (count < 10000){
            countNum = count+"";
        }else if (count > 9999999){
            countNum = "海量";
        }else {
            int wanNum = count/10000;
            countNum = wanNum + "万";
        }

        return countNum;

    }

}
