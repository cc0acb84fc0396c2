/*
 * Pairs a group name with its trophy list. The list is held by reference, so a caller that edits
 * the returned list edits this group.
 */
package com.renleria.vgtime.bean.games;

import java.util.List;

/**
 * A trophy group: key is its name, value its trophies.
 */
public class PsnGameMedalListItemBean {
    private String key;
    private List<PsnGameMedalListItemValueItemBean> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<PsnGameMedalListItemValueItemBean> getValue() {
        return value;
    }

    public void setValue(List<PsnGameMedalListItemValueItemBean> value) {
        this.value = value;
    }
}
