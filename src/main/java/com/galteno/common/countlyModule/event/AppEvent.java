/*
 * Collects an analytics event through EventBuilder: the builder holds an event id, an optional
 * stack action and a HashMap of attributes, and build() hands all three to the private
 * constructor. The add* methods write fixed keys into that map and return the builder for
 * chaining, and a later put on the same key replaces the earlier value. The built event keeps the
 * builder's map itself rather than a copy. Builder calls made after build() therefore still change
 * the event, until reSetEventAttribute swaps in a new map.
 */
package com.galteno.common.countlyModule.event;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条埋点事件: 事件标识、页面栈操作、属性
 */
public class AppEvent {

    /**
     * Attribute keys written by the builder methods below; code that reads the map must use the
     * same strings.
     */
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_LINK_URL = "linkUrl";
    public static final String KEY_LINK_NAME = "linkName";
    public static final String KEY_PAGE_TAGS = "pageTags";
    public static final String KEY_DURATION = "duration";

    private final EventId eventId;
    private final EventId.StackAction stackAction;
    private final Map<String, Object> eventAttribute;

    private AppEvent(EventBuilder builder) {
        this.eventId = builder.eventId;
        this.stackAction = builder.stackAction;
        this.eventAttribute = builder.attributes;
    }

    public EventId getEventId() {
        return eventId;
    }

    public EventId.StackAction getStackAction() {
        return stackAction;
    }

    /**
     * 可修改的属性表
     */
    public Map<String, Object> getEventAttribute() {
        // Returns the live map, so a change made by one caller is seen by every later reader of
        // this event.
        return eventAttribute;
    }

    public static class EventBuilder {
        private final EventId eventId;
        /**
         * Stays null unless addStackAction is called.
         */
        private EventId.StackAction stackAction;
        private Map<String, Object> attributes = new HashMap<>();

        public EventBuilder(EventId eventId) {
            this.eventId = eventId;
        }

        public EventBuilder(String eventName) {
            // A plain name becomes a CustomEventId, which compares equal to any EventId with the
            // same name.
            this(new EventId.CustomEventId(eventName));
        }

        /**
         * 版本号、平台、用户 id
         */
        public EventBuilder addBaseParams(String appVersion, String platform, String userId) {
            attributes.put(KEY_APP_VERSION, appVersion);
            attributes.put(KEY_PLATFORM, platform);
            attributes.put(KEY_USER_ID, userId);
            return this;
        }

        public EventBuilder addParams(String key, Object value) {
            attributes.put(key, value);
            return this;
        }

        public EventBuilder addStackAction(EventId.StackAction stackAction) {
            this.stackAction = stackAction;
            return this;
        }

        /**
         * 以给定属性替换已有属性
         */
        public EventBuilder reSetEventAttribute(Map<String, Object> eventAttribute) {
            // Copies the argument, so later edits to the caller's map don't reach the event, and
            // null gives an empty map. Attributes added before this call are dropped, so call it
            // before the add* methods.
            attributes = eventAttribute == null ? new HashMap<String, Object>() : new HashMap<>(eventAttribute);
            return this;
        }

        /**
         * 展示页面的标题与编码
         */
        public EventBuilder addPageShowPageDetail(String pageTitle, String pageCode) {
            // Delegates so that page-show and click-link events store the page under the same
            // pageTitle and pageCode keys.
            return addClickLinkPageDetail(pageTitle, pageCode);
        }

        /**
         * 被点击链接所到页面的标题与编码(进入页面栈)
         */
        public EventBuilder addClickLinkPageDetail(String pageTitle, String pageCode) {
            attributes.put(EventId.EventIdAttributeKey.clickLink_pageTitle.getAttribute(), pageTitle);
            attributes.put(EventId.EventIdAttributeKey.clickLink_pageCode.getAttribute(), pageCode);
            return this;
        }

        /**
         * 当前点击的链接地址与名称
         */
        public EventBuilder addPageClickLinkDetail(String url, String name) {
            attributes.put(KEY_LINK_URL, url);
            attributes.put(KEY_LINK_NAME, name);
            return this;
        }

        /**
         * 当前页面标签
         */
        public EventBuilder addPageTagsClickLinkDetail(Object tags) {
            attributes.put(KEY_PAGE_TAGS, tags);
            return this;
        }

        /**
         * 广告展示时长(秒)
         */
        public EventBuilder addAdvertDuration(int seconds) {
            attributes.put(KEY_DURATION, seconds);
            return this;
        }

        public AppEvent build() {
            return new AppEvent(this);
        }
    }
}
