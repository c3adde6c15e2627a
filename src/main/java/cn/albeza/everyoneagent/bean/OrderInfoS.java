package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

/**
 * Pairs a menuMane string with an int notifi that starts at 0; both use plain get and set with no
 * checks.
 */
public class OrderInfoS implements Serializable {
    private String menuMane;
    private int notifi = 0;

    public String getMenuMane() {
        return menuMane;
    }

    public void setMenuMane(String menuMane) {
        this.menuMane = menuMane;
    }

    public int getNotifi() {
        return notifi;
    }

    public void setNotifi(int notifi) {
        this.notifi = notifi;
    }
}
