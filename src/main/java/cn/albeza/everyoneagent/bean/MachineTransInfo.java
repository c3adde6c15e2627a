/*
 * Describes one goods entry by id, name, image URL and price, all read-only Strings. The price is
 * kept as text, so callers parse it themselves.
 */
package cn.albeza.everyoneagent.bean;

public class MachineTransInfo extends JsonHeader {

    public static class DataBean {
        private String id;
        private String goods_name;
        private String img_url;
        private String price;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getPrice() {
            return price;
        }
    }
}
