/*
 * Holds one good of the home lists as parsed by Gson: id, picture, short title, price, shop, sales
 * and brand data. ItemMainGoodsListFragment parses the body of a main_goods_list reply into a list
 * of these.
 */
package com.brasarix.chaojiwk.bean;

/**
 * One good of the home goods tabs; brand 1 shows brandName.
 */
public class TaoBaoGoodsBean {
    private String goodsId;
    private String mainPic;
    private String dtitle;
    private String actualPrice;
    private String yongjin;
    private String shopName;
    /**
     * An int, so a brand missing from the JSON reads as 0, which is not the brand case.
     */
    private int brand;
    private String brandName;
    private String monthSales;

    public String getGoodsId() {
        return goodsId;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getDtitle() {
        return dtitle;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getYongjin() {
        return yongjin;
    }

    public String getShopName() {
        return shopName;
    }

    public int getBrand() {
        return brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMonthSales() {
        return monthSales;
    }
}
