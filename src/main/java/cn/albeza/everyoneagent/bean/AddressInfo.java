/*
 * Bean for a delivery address from the server's JSON. The setters let screens edit the contact and
 * location fields; id and isDefault have no setter.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class AddressInfo extends JsonHeader {

    /**
     * Serializable, so an address can be passed between screens in an Intent or Bundle.
     */
    public static class Data implements Serializable {
        private String id;
        private String receiver;
        private String receiver_mobile;
        /**
         * The field name must match the JSON key as spelled, or the value stays null.
         */
        private String privince;
        private String city;
        private String area;
        private String address;
        /**
         * Kept as the number the server sends; isDefault() returns it as an int, not a boolean.
         */
        private int isDefault;

        public String getId() {
            return id;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public void setReceiver_mobile(String receiver_mobile) {
            this.receiver_mobile = receiver_mobile;
        }

        public String getPrivince() {
            return privince;
        }

        public void setPrivince(String privince) {
            this.privince = privince;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int isDefault() {
            return isDefault;
        }
    }
}
