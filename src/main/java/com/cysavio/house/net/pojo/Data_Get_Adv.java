/*
 * Gson target for a list of items, each with an id, title, link, thumb image URL and two time
 * values.
 */
package com.cysavio.house.net.pojo;

import java.util.List;

public class Data_Get_Adv {
    public List<ItemsEntity> items;

    public static class ItemsEntity {

        /**
         * adv_id : 49
         * title :
         * link : http://store.example/category/11614
         * thumb : http://img.example/data/attachment/advimage/15032265931352.jpg
         * stime : 0
         * ltime : 0
         */

        public String adv_id;
        public String title;
        public String link;
        public String thumb;
        /**
         * stime and ltime are the only non-string fields in this class and are parsed as long.
         */
        public long stime;
        public long ltime;
    }
}
