/*
 * Turns page JSON into a PageBean in one synchronous pass. parse first unwraps the page object and
 * builds a Gson from the code-to-class map. It then binds pageConfig, deserializes the components
 * array element by element, and runs prepare to stamp pageCode and available width down through
 * column and tabs children. Code dispatch lives in a deserializer registered for
 * BaseComponentBean, so nested component lists go through the same lookup. The singleton keeps no
 * state between calls.
 */
package com.galteno.waterbearlib.floor.parser;

import android.text.TextUtils;
import android.util.Log;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.ColumnBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.model.TabsBean;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;
import com.galteno.waterbearlib.floor.parser.typeadapter.InnerComponentTypeProvider;
import com.galteno.waterbearlib.floor.typeadapter.JsonSyntaxWithPathException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 楼层页面解析：页面 JSON -> PageBean。每个组件按 code 经类型创建器（内置 20 种加宿主自定义）
 * 选出数据类，容器（column、tabs）内的组件递归解析；未知 code 或不合契约的组件跳过。
 */
public class ComponentDataParse {
    private static final String TAG = "ComponentDataParse";
    //设计稿宽度
    public static final int PAGE_WIDTH = 750;

    /**
     * Runs on the caller's thread before parse returns, always with a non-null PageBean.
     */
    public interface CallBackPageBean {
        void onResult(PageBean pageBean);
    }

    private ComponentDataParse() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call. JVM class
     * initialization makes that thread-safe.
     */
    private static class Holder {
        private static final ComponentDataParse sInstance = new ComponentDataParse();
    }

    public static ComponentDataParse getInstance() {
        return Holder.sInstance;
    }

    /**
     * code -> 数据类：先内置，再宿主自定义（同 code 时自定义覆盖内置）
     */
    public Map<String, Class<?>> componentClasses() {
        // Built fresh on each call, so creators the host registers later are seen by the next
        // parse. Built-in entries go in first, so a custom creator with the same code replaces the
        // built-in class. Among custom creators, the last one for a code wins.
        Map<String, Class<?>> classes = new HashMap<>();
        for (IComponentTypeCreator creator : new InnerComponentTypeProvider().provider()) {
            classes.put(creator.code(), creator.componentClass());
        }
        for (IComponentTypeCreator creator : NewWaterBearComponent.getInstance().getCustomComponentTypeCreators()) {
            if (creator != null && creator.code() != null) {
                classes.put(creator.code(), creator.componentClass());
            }
        }
        return classes;
    }

    /**
     * 同步解析并回调；JSON 为空或不是页面对象时回调一个没有组件的 PageBean
     *
     * @param json     页面 JSON
     * @param pageCode 页面编码，为空时取 JSON 中的 pageCode / code
     */
    public void parse(String json, String pageCode, CallBackPageBean callBack) {
        PageBean pageBean = parse(json, pageCode);
        if (callBack != null) {
            callBack.onResult(pageBean);
        }
    }

    public PageBean parse(String json, String pageCode) {
        // Every early return hands back this bean as is, with a null pageCode and pageConfig and
        // an empty components list.
        PageBean pageBean = new PageBean();
        if (TextUtils.isEmpty(json)) {
            return pageBean;
        }
        JsonObject page;
        try {
            // Lenient parsing throws JsonParseException subclasses on malformed input. pageObject
            // can re-parse nested strings and throw the same way, so both calls sit in this try.
            JsonElement root = JsonParser.parseString(json);
            page = pageObject(root);
        } catch (JsonParseException e) {
            Log.e(TAG, "page json error", e);
            return pageBean;
        }
        if (page == null) {
            return pageBean;
        }
        // The argument wins; otherwise the page's pageCode, then its code. Non-primitive values
        // count as missing.
        if (TextUtils.isEmpty(pageCode)) {
            pageCode = string(page, "pageCode");
            if (TextUtils.isEmpty(pageCode)) {
                pageCode = string(page, "code");
            }
        }
        pageBean.pageCode = pageCode;
        Gson gson = buildGson(componentClasses());
        // A pageConfig that fails to bind is logged and left null, which keeps the full 750 width
        // below.
        if (page.has("pageConfig") && page.get("pageConfig").isJsonObject()) {
            try {
                pageBean.pageConfig = gson.fromJson(page.get("pageConfig"), PageBean.PageConfig.class);
            } catch (JsonParseException e) {
                Log.e(TAG, new JsonSyntaxWithPathException(e.getMessage(), "pageConfig").getMessage());
            }
        }
        pageBean.components = parseComponents(gson, page.get("components"), "components");
        // Example: paddingLeft 20 and paddingRight 30 give 750 - 50 = 700 for each top-level
        // component.
        int width = PAGE_WIDTH;
        if (pageBean.pageConfig != null) {
            width -= pageBean.pageConfig.paddingLeft + pageBean.pageConfig.paddingRight;
        }
        prepare(pageBean.components, pageCode, width);
        return pageBean;
    }

    /**
     * 页面对象：{pageConfig, components}，也接受外层包着 content / page / body 的形式
     */
    private JsonObject pageObject(JsonElement element) {
        // Recurses until it finds an object with components or pageConfig. A null return means no
        // page, which parse turns into an empty PageBean.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            JsonElement parsed = JsonParser.parseString(element.getAsString());
            // A plain word such as abc parses back to an equal string primitive. Returning null in
            // that case stops endless recursion.
            return parsed.equals(element) ? null : pageObject(parsed);
        }
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        // Checked before the wrapper keys, so an object with components or pageConfig is used even
        // if it also has content or data.
        if (object.has("components") || object.has("pageConfig")) {
            return object;
        }
        // Wrappers are tried in this order, and the first one that yields a page wins. A wrapper
        // that yields nothing falls through to the next key.
        for (String key : new String[]{"content", "page", "body", "data"}) {
            if (object.has(key)) {
                JsonObject inner = pageObject(object.get(key));
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private List<BaseComponentBean> parseComponents(Gson gson, JsonElement array, String path) {
        List<BaseComponentBean> components = new ArrayList<>();
        if (array == null || !array.isJsonArray()) {
            return components;
        }
        JsonArray jsonArray = array.getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each element has its own try, so one bad component is logged and skipped while the
            // rest still load. Null results, from unknown codes or non-object elements, are
            // dropped.
            try {
                BaseComponentBean bean = gson.fromJson(jsonArray.get(i), BaseComponentBean.class);
                if (bean != null) {
                    components.add(bean);
                }
            } catch (JsonParseException e) {
                // Reuses the deserializer's exception so its "(code)" segment survives. The index
                // is attached before the array path.
                JsonSyntaxWithPathException pathException = e instanceof JsonSyntaxWithPathException
                        ? (JsonSyntaxWithPathException) e : new JsonSyntaxWithPathException(e.getMessage());
                pathException.appendJsonPath("[" + i + "]");
                pathException.appendJsonPath(path);
                Log.e(TAG, "skip component: " + pathException.getMessage());
            }
        }
        return components;
    }

    /**
     * 组件的页面编码与可用宽度，容器内组件的宽度减去容器的内外边距
     */
    private void prepare(List<BaseComponentBean> components, String pageCode, int width) {
        // Nested lists built by Gson can hold nulls where the deserializer rejected a code. They
        // are removed first so the loop below can dereference every bean.
        if (components == null) {
            return;
        }
        Iterator<BaseComponentBean> iterator = components.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
        // Looked up on every call, recursive ones included. A null result just skips the host
        // hook.
        waterBearTmp tmp = ObjectionModule.getInstance(waterBearTmp.class);
        for (BaseComponentBean bean : components) {
            bean.pageCode = pageCode;
            // Example: page width 700 and a column with paddingLeft 10, paddingRight 10,
            // marginLeft 5 and marginRight 5 give its children 700 - 30 = 670.
            bean.width = width;
            if (tmp != null) {
                // The hook runs after bean.width is set. Children are sized from the local width,
                // so a change the hook makes to bean.width does not reach them.
                tmp.setWidth(bean, width);
            }
            if (bean instanceof ColumnBean) {
                ColumnBean column = (ColumnBean) bean;
                prepare(column.components, pageCode, width - horizontalInsets(column.config));
            } else if (bean instanceof TabsBean) {
                TabsBean tabs = (TabsBean) bean;
                if (tabs.items != null) {
                    for (TabsBean.TabsItem item : tabs.items) {
                        if (item != null) {
                            // Every tab gets the same width, and null tab items are skipped.
                            prepare(item.components, pageCode, width - horizontalInsets(tabs.config));
                        }
                    }
                }
            }
        }
    }

    private int horizontalInsets(BaseConfig config) {
        if (config == null) {
            return 0;
        }
        return config.paddingLeft + config.paddingRight + config.marginLeft + config.marginRight;
    }

    private static String string(JsonObject object, String key) {
        // Returns null for a missing key, JSON null, an object or an array. A number comes back as
        // text, so a code of 5 gives "5".
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * 组件按 code 选择数据类；数字与布尔字段容忍字符串与空串
     */
    Gson buildGson(final Map<String, Class<?>> classes) {
        // Primitive and boxed types are registered separately because Gson looks adapters up by
        // exact type. One boolean adapter serves both because it keeps no state.
        TypeAdapter<Boolean> booleanAdapter = new LenientBooleanAdapter();
        return new GsonBuilder()
                .registerTypeAdapter(int.class, new LenientNumberAdapter(Integer.class))
                .registerTypeAdapter(Integer.class, new LenientNumberAdapter(Integer.class))
                .registerTypeAdapter(long.class, new LenientNumberAdapter(Long.class))
                .registerTypeAdapter(Long.class, new LenientNumberAdapter(Long.class))
                .registerTypeAdapter(float.class, new LenientNumberAdapter(Float.class))
                .registerTypeAdapter(Float.class, new LenientNumberAdapter(Float.class))
                .registerTypeAdapter(double.class, new LenientNumberAdapter(Double.class))
                .registerTypeAdapter(Double.class, new LenientNumberAdapter(Double.class))
                .registerTypeAdapter(boolean.class, booleanAdapter)
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapter(BaseComponentBean.class, new JsonDeserializer<BaseComponentBean>() {
                    @Override
                    public BaseComponentBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        // Non-object elements become null, which parseComponents drops and prepare
                        // removes from nested lists.
                        if (json == null || !json.isJsonObject()) {
                            return null;
                        }
                        String code = string(json.getAsJsonObject(), "code");
                        Class<?> cls = code == null ? null : classes.get(code);
                        // The base class is refused because deserializing it would re-enter this
                        // deserializer without end. Classes outside BaseComponentBean would fail
                        // the cast. Each refusal logs and yields null rather than throwing.
                        if (cls == null || cls == BaseComponentBean.class || !BaseComponentBean.class.isAssignableFrom(cls)) {
                            Log.w(TAG, "unknown component code: " + code);
                            return null;
                        }
                        try {
                            // Uses this same Gson, so the lenient adapters apply to the chosen
                            // class's fields. Nested component lists also come back through this
                            // deserializer.
                            return context.deserialize(json, cls);
                        } catch (JsonParseException e) {
                            // Adds the code to the path, so the skip log names the failing
                            // component type.
                            throw new JsonSyntaxWithPathException(e.getMessage(), "(" + code + ")");
                        }
                    }
                })
                .create();
    }

    /**
     * 数字：接受数字、数字字符串（含 "12px" 之类的前缀数字）；空串、null 为 0
     */
    static class LenientNumberAdapter extends TypeAdapter<Number> {
        private final Class<? extends Number> target;

        LenientNumberAdapter(Class<? extends Number> target) {
            this.target = target;
        }

        /**
         * Narrowing casts truncate toward zero and clamp out-of-range values. For Integer, 12.9
         * gives 12 and 1e20 gives Integer.MAX_VALUE. Double targets keep the value unchanged.
         */
        private Number of(double value) {
            if (target == Integer.class) {
                return (int) value;
            } else if (target == Long.class) {
                return (long) value;
            } else if (target == Float.class) {
                return (float) value;
            }
            return value;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        /**
         * JSON null reads as 0 rather than null, so a null key sets a field to 0 instead of
         * leaving its initializer.
         */
        @Override
        public Number read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return of(0);
            }
            if (token == JsonToken.BOOLEAN) {
                return of(in.nextBoolean() ? 1 : 0);
            }
            if (token != JsonToken.NUMBER && token != JsonToken.STRING) {
                // Objects and arrays fail with the reader's path, which the component deserializer
                // then wraps with the code.
                throw new JsonSyntaxWithPathException("Expected a number but was " + token, in.getPath());
            }
            // For a NUMBER token nextString returns its literal text, so both token kinds go
            // through the same scan.
            String text = in.nextString().trim();
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Keeps the longest numeric-looking prefix; a sign counts only at the start or
                // after e or E. For example, "12px" gives 12, "-3.5rem" gives -3.5, "1e3" gives
                // 1000, and "" or "px12" give nothing, hence 0.
                if (Character.isDigit(c) || c == '.' || ((i == 0 || text.charAt(i - 1) == 'e' || text.charAt(i - 1) == 'E') && (c == '-' || c == '+')) || c == 'e' || c == 'E') {
                    digits.append(c);
                } else {
                    break;
                }
            }
            if (digits.length() == 0) {
                return of(0);
            }
            try {
                return of(Double.parseDouble(digits.toString()));
            } catch (NumberFormatException e) {
                // A prefix that still does not parse, such as "1.2.3" or a lone "-", reads as 0.
                return of(0);
            }
        }
    }

    /**
     * 布尔：接受 true/false、"true"/"false"、1/0
     */
    static class LenientBooleanAdapter extends TypeAdapter<Boolean> {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        /**
         * From a string, only "true" in any case and exactly "1" count as true. Numbers arrive as
         * text, so 1 is true while 1.0 and 2 are false. JSON null is false.
         */
        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return false;
            }
            if (token == JsonToken.BOOLEAN) {
                return in.nextBoolean();
            }
            String text = in.nextString().trim();
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
    }
}
