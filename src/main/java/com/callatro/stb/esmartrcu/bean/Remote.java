package com.callatro.stb.esmartrcu.bean;

/**
 * One entry of the remote model grid: its label and its model type (1 D31, 2 D53, 3 D31+(Android),
 * 4 D53+(Android), 5 D55).
 */
public class Remote {
    private String name;
    private int type;

    public Remote(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
