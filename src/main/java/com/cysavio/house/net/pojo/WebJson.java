/*
 * Models a typed message whose params carry a title, a link, phone numbers and nested items. The
 * items list reuses WebJson, so a menu nests messages of the same shape.
 */
package com.cysavio.house.net.pojo;

import java.util.List;

/**
 * A message a page posts to the app: {"type": …, "params": {…}}; menu items are WebJson too.
 */
public class WebJson {
    private String type;
    private Params params;

    public String getType() {
        return type;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private String title;
        private String link;
        private List<String> phones;
        /**
         * Recursive: each item has its own type and params.
         */
        private List<WebJson> items;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public List<String> getPhones() {
            return phones;
        }

        public List<WebJson> getItems() {
            return items;
        }
    }
}
