/*
 * Groups strategy article entries under one heading name. The setter stores the list reference and
 * the getter returns it, so changes to that list show through this bean.
 */
package com.renleria.vgtime.bean.games;

import java.util.List;

/**
 * A group of strategy articles of a game.
 */
public class GameStrategyBean {
    private String name;
    private List<GameStrategyItemBean> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GameStrategyItemBean> getItems() {
        return items;
    }

    public void setItems(List<GameStrategyItemBean> items) {
        this.items = items;
    }
}
