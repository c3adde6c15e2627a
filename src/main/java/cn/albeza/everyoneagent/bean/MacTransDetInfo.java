/*
 * Describes one goods item. It holds codes, a name, a description and three image slots, each with
 * a plain value and a URL value. It also has an img_list string, a minimum, an is_multi flag,
 * ship_way and a price list. Prices are grouped two levels deep: each PriceListBean is one color
 * with a color_list of ColorListBean entries. Each of those entries gives a size, a price and its
 * goods_price_id. Every class in the tree implements Serializable.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class MacTransDetInfo extends JsonHeader {

    public static class DataBean implements Serializable {
        private String goods_code;
        private String brand_code;
        private String goods_name;
        private String goods_desc;
        private String img;
        private String img_url;
        private String img2;
        private String img2_url;
        private String img3;
        private String img3_url;
        private String img_list;
        /**
         * Kept as text, so a caller enforcing it must parse it first; nothing here compares it
         * with any quantity.
         */
        private String minimum;
        private String is_multi;
        private String ship_way;
        /**
         * To find a price, walk price_list to the PriceListBean whose color matches, then walk its
         * color_list to the entry whose size matches. For example, color "red" then size "L"
         * yields that entry's price and goods_price_id.
         */
        private List<PriceListBean> price_list;

        public String getGoods_code() {
            return goods_code;
        }

        public String getBrand_code() {
            return brand_code;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getImg() {
            return img;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getImg2() {
            return img2;
        }

        public String getImg2_url() {
            return img2_url;
        }

        public String getImg3() {
            return img3;
        }

        public String getImg3_url() {
            return img3_url;
        }

        public String getImg_list() {
            return img_list;
        }

        public String getMinimum() {
            return minimum;
        }

        public String getIs_multi() {
            return is_multi;
        }

        public String getShip_way() {
            return ship_way;
        }

        public List<PriceListBean> getPrice_list() {
            return price_list;
        }

        public static class PriceListBean implements Serializable {
            private String color;
            private List<ColorListBean> color_list;

            public String getColor() {
                return color;
            }

            public List<ColorListBean> getColor_list() {
                return color_list;
            }

            public static class ColorListBean implements Serializable {
                private String goods_price_id;
                private String size;
                private String price;

                public String getGoods_price_id() {
                    return goods_price_id;
                }

                public String getSize() {
                    return size;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
