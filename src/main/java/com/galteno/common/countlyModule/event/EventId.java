/*
 * Names an analytics event either by a fixed enum constant or by a free string in CustomEventId,
 * and callers read both through getName. The nested enums hold the page-stack actions and the
 * attribute key strings.
 */
package com.galteno.common.countlyModule.event;

/**
 * 埋点事件标识: 预定义事件或自定义名称
 */
public interface EventId {

    String getName();

    /**
     * 预定义事件, 事件名即常量名
     */
    enum PreDefinedEventId implements EventId {
        clickLink,
        pageShow,
        faceCertificationFailed,
        getUserInfo,
        LegalLogin,
        advertShow,
        advertClick,
        Share,
        jsApiCall,
        scanBiz,
        userLogin;

        @Override
        public String getName() {
            // The reported name is the constant's own identifier, so renaming a constant changes
            // the event name that is sent.
            return name();
        }
    }

    /**
     * clickLink 事件对页面栈的操作
     */
    enum StackAction {
        top,
        idle,
        init,
        exitApp,
        pushNewWindow,
        redirectWindow
    }

    /**
     * 事件属性名
     */
    enum EventIdAttributeKey {
        clickLink_pageTitle("pageTitle"),
        clickLink_pageCode("pageCode");

        private final String attribute;

        EventIdAttributeKey(String attribute) {
            this.attribute = attribute;
        }

        public String getAttribute() {
            return attribute;
        }
    }

    /**
     * 自定义名称的事件(如 H5 上报的事件)
     */
    final class CustomEventId implements EventId {
        private final String name;

        public CustomEventId(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            // Matches any EventId by name, so new CustomEventId("pageShow") equals
            // PreDefinedEventId.pageShow, while the reverse call uses enum identity and gives
            // false. A null name compares as the text "null".
            return o instanceof EventId && String.valueOf(name).equals(((EventId) o).getName());
        }

        @Override
        public int hashCode() {
            return String.valueOf(name).hashCode();
        }
    }
}
