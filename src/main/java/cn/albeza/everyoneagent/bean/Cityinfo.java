package cn.albeza.everyoneagent.bean;

/**
 * One province, city or district of the address picker; the picker shows each item by its text.
 */
public class Cityinfo {
    private String name;

    public Cityinfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
