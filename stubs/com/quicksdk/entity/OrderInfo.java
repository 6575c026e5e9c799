// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the order the game
// hands to pay.
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private String quantifier;
    private String extrasParams;
    private int count;
    private double amount;

    public String getCpOrderID() { return cpOrderID; }

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public String getGoodsID() { return goodsID; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public String getGoodsName() { return goodsName; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public String getGoodsDesc() { return goodsDesc; }

    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public String getQuantifier() { return quantifier; }

    public void setQuantifier(String quantifier) { this.quantifier = quantifier; }

    public String getExtrasParams() { return extrasParams; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    /** The price, in yuan. */
    public double getAmount() { return amount; }

    public void setAmount(double amount) { this.amount = amount; }
}
