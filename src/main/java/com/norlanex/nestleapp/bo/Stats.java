/*
 * Holds two counters, productiveCount and dealsBought, as plain ints that read 0 until set; there
 * is no logic beyond the getters and setters.
 */
package com.norlanex.nestleapp.bo;

public class Stats {
    private int productiveCount;
  private int dealsBought;

    public int getProductiveCount() {
        return productiveCount;
    }

    public void setProductiveCount(int productiveCount) {
        this.productiveCount = productiveCount;
    }

    public int getDealsBought() {
        return dealsBought;
    }

    public void setDealsBought(int dealsBought) {
        this.dealsBought = dealsBought;
    }
}
