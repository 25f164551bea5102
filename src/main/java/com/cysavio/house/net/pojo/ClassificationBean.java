/*
 * Server category with an id, a title and its child categories in childrens. Each child holds its
 * own category id, a service id and a title. Fields are only read through getters, so any of them
 * is null when the answer leaves it out.
 */
package com.cysavio.house.net.pojo;

import java.util.List;

/**
 * A service category and its sub-categories.
 */
public class ClassificationBean {
    private String cate_id;
    private String title;
    private List<SubClassificationBean> childrens;

    public String getCate_id() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public List<SubClassificationBean> getChildrens() {
        return childrens;
    }

    public static class SubClassificationBean {
        private String cate_id;
        private String service_id;
        private String title;

        public String getCate_id() {
            return cate_id;
        }

        public String getService_id() {
            return service_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
