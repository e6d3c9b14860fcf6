/*
 * Response bean for the service center page that stands apart from MsbsBaseResponse, carrying its
 * own header and body. Data nests three levels deep: the body holds title, banner, config text and
 * a list of modules, each module holds a title and a list of items, and each item holds an id,
 * label, icon and url. Every field is private behind a getter and setter pair that stores and
 * returns values as given, with no checks or copying, so a list read through a getter is the one
 * held inside.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

/**
 * 服务专区（码服务页）：header 带错误码；body 为标题、横幅图、配置（json文本）与分组的服务项
 */
public class ServiceCenterResponse {
    /**
     * Both stay null until set, so callers must null-check before reading error codes or the page
     * content.
     */
    private HeaderBean header;
    private BodyBean body;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class HeaderBean {
        private String errorCode;
        private String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    public static class BodyBean {
        private String title;
        private String banner;
        /**
         * Kept as raw text; nothing here parses it, so any consumer must parse it itself.
         */
        private String config;
        /**
         * Null when absent; getModules hands back this same list, so changes made to it change
         * this body.
         */
        private List<ModulesBean> modules;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public List<ModulesBean> getModules() {
            return modules;
        }

        public void setModules(List<ModulesBean> modules) {
            this.modules = modules;
        }

        /**
         * One titled group of items within the body.
         */
        public static class ModulesBean {
            private String title;
            private List<ItemsBean> items;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One entry inside a module; url is a plain string with no format check.
             */
            public static class ItemsBean {
                private String id;
                private String label;
                private String icon;
                private String url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
