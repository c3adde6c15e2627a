/*
 * Flat bean with five strings for a ranking banner: two image addresses, a link, the rule text and
 * brand_code_set. It extends JsonHeader and, unlike the list beans here, has no nested data
 * object.
 */
package cn.albeza.everyoneagent.bean;

public class RankBannerInfo extends JsonHeader {

    private String img_url;
    /**
     * Kept as one string; nothing in this class splits it into separate codes.
     */
    private String brand_code_set;
    private String rank_rule;
    private String rank_img;
    private String rank_url;

    public String getRank_rule() {
        return rank_rule;
    }

    public void setRank_rule(String rank_rule) {
        this.rank_rule = rank_rule;
    }

    public String getRank_img() {
        return rank_img;
    }

    public void setRank_img(String rank_img) {
        this.rank_img = rank_img;
    }

    public String getRank_url() {
        return rank_url;
    }

    public void setRank_url(String rank_url) {
        this.rank_url = rank_url;
    }

    public String getBrand_code_set() {
        return brand_code_set;
    }

    public void setBrand_code_set(String brand_code_set) {
        this.brand_code_set = brand_code_set;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
