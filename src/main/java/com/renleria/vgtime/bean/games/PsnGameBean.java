/*
 * Holds one game's summary: id, name, cover picture, platform and version labels, two rate
 * strings, a played count and four integer trophy counts. Every field is a plain slot set by its
 * setter, with no derived values and no checks.
 */
package com.renleria.vgtime.bean.games;

/**
 * A PSN game with its trophy counts (white platinum, gold, solver silver, copper).
 */
public class PsnGameBean {
    private int id;
    private String name;
    private String picture;
    private String platform;
    private String version;
    /**
     * rate and perfectRate are kept as text, so any comparison or sum needs parsing first. A
     * non-numeric value would make Float.parseFloat throw NumberFormatException.
     */
    private String rate;
    private String perfectRate;
    private int playedNum;
    /**
     * The four counts white, gold, solver and copper are separate ints that default to 0, so an
     * unset count and a true zero read the same.
     */
    private int white;
    private int gold;
    private int solver;
    private int copper;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPerfectRate() {
        return perfectRate;
    }

    public void setPerfectRate(String perfectRate) {
        this.perfectRate = perfectRate;
    }

    public int getPlayedNum() {
        return playedNum;
    }

    public void setPlayedNum(int playedNum) {
        this.playedNum = playedNum;
    }

    public int getWhite() {
        return white;
    }

    public void setWhite(int white) {
        this.white = white;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getSolver() {
        return solver;
    }

    public void setSolver(int solver) {
        this.solver = solver;
    }

    public int getCopper() {
        return copper;
    }

    public void setCopper(int copper) {
        this.copper = copper;
    }
}
