/*
 * Gson target for the card list page: several summary strings, a list of info lines and the card
 * items, each reached through a getter and a setter.
 */
package com.cysavio.house.net.pojo;

import java.util.ArrayList;
import java.util.List;

public class PackageCardDataBean {

    private String mycard;
    private String cardjie;
    private String card_nums;
    private String phone;
    /**
     * exchangeCard is camel case, unlike the other fields, so Gson fills it only from a JSON key
     * spelled exactly exchangeCard.
     */
    private String exchangeCard;
    /**
     * Gson builds an ArrayList for both the List and the ArrayList field. A key missing from the
     * JSON leaves that field null.
     */
    private List<String> card_info;
    private ArrayList<PackageCardBean> items;

    public String getExchangeCard() {
        return exchangeCard;
    }

    public void setExchangeCard(String exchangeCard) {
        this.exchangeCard = exchangeCard;
    }

    public List<String> getCard_info() {
        return card_info;
    }

    public void setCard_info(List<String> card_info) {
        this.card_info = card_info;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMycard() {
        return mycard;
    }

    public void setMycard(String mycard) {
        this.mycard = mycard;
    }

    public String getCardjie() {
        return cardjie;
    }

    public void setCardjie(String cardjie) {
        this.cardjie = cardjie;
    }

    public ArrayList<PackageCardBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<PackageCardBean> items) {
        this.items = items;
    }

    public String getCard_nums() {
        return card_nums;
    }

    public void setCard_nums(String card_nums) {
        this.card_nums = card_nums;
    }
}
