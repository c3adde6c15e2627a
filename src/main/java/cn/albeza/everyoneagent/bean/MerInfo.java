/*
 * Adds nothing to the inherited status and message. Its nested DataBean declares no fields at all.
 */
package cn.albeza.everyoneagent.bean;

public class MerInfo extends JsonHeader {

    public static class DataBean {
    }
}
