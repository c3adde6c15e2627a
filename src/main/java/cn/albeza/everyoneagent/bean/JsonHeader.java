/*
 * Holds the int status and the message shared by every class that extends it.
 */
package cn.albeza.everyoneagent.bean;

public class JsonHeader {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
