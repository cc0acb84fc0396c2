/*
 * Holds a city's province, name, code and short name, plus two shared screen-size statics.
 */
package com.renleria.vgtime.bean.users;

public class CityInfo {

    public static int WIDTH_SCREEN = 0;
    public static int HEIGHT_SCREEN = 0;

    //省
    public String pName;
    //市
    public String name;
    //城市编码
    public String codeName;
    public String shortName;

}
