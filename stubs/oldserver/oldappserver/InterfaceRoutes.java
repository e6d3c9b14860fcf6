/*
 * Stand-in part of the old app's servers: the portal host's "interfaces/*.do" calls (splash, version, channels, the
 * category tree, the home page, light apps, info lists, articles, search, comments, counts and praise, feedback, push
 * receipts, each user's favourite light apps, the JS-SDK's file uploads, head pictures), answered from OldAppData and the request's
 * values.
 */
package oldappserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class InterfaceRoutes {
    private final OldAppData data;

    InterfaceRoutes(OldAppData data) {
        this.data = data;
    }

    void register(Map<String, OldAppServer.Route> routes) {
        routes.put("interfaces/splash.do", p -> data.site.getJSONObject("splash"));
        routes.put("interfaces/version.do", this::version);
        routes.put("interfaces/first.do", p -> new JSONObject(true).fluentPut("channels", data.channels));
        routes.put("interfaces/cates.do", p -> {
            List<JSONObject> resource = data.descendants(p.getOrDefault("cateid", ""));
            // the flag stands for the category's current columns: the app replaces its cache when it differs from the one it sent
            return new JSONObject(true).fluentPut("flag", p.getOrDefault("cateid", "") + "-" + resource.size())
                    .fluentPut("resource", new JSONArray(new ArrayList<>(resource)));
        });
        routes.put("interfaces/getcomppage.do", this::homePage);
        routes.put("interfaces/getapplist.do", p -> new JSONObject(true).fluentPut("apps",
                new JSONArray(new ArrayList<>(OldAppData.where(data.apps, a -> a.getString("resourceid").equals(p.get("colId")))))));
        routes.put("interfaces/infolist.do", this::infoList);
        routes.put("interfaces/infodetail.do", this::infoDetail);
        routes.put("interfaces/infocontent.do", this::singleInfo);
        routes.put("interfaces/pic.do", this::pictures);
        routes.put("interfaces/searchinfolist.do", this::search);
        routes.put("interfaces/commentlist.do", this::comments);
        routes.put("interfaces/commentadd.do", this::addComment);
        routes.put("interfaces/infocount.do", this::count);
        routes.put("interfaces/feedback/uploadfeed.do", p -> {
            p.putIfAbsent("content", "");
            return feedback(p);
        });
        routes.put("interfaces/feedback/list.do", this::feedback);
        routes.put("interfaces/info/receipt.do", this::receipt);
        routes.put("interfaces/collect.do", this::collect);
        routes.put("interfaces/realCollect.do", p -> new JSONObject(true)
                .fluentPut("result", String.valueOf(favourites(p) != null && favourite(p) != null)));
        routes.put("interfaces/cancelCollect.do", this::cancelCollect);
        routes.put("interfaces/inquireCollect.do", this::collections);
        routes.put("interfaces/jssdkfileup.do", this::fileUp);
        routes.put("interfaces/uploadheadpic.do", this::headPic);
    }

    /** hasnew: 0 up to date, 1 a newer version, 2 older than the lowest version still served (must update) */
    private Object version(Map<String, String> p) {
        JSONObject version = data.site.getJSONObject("version");
        String current = p.getOrDefault("version", "");
        String hasnew = compare(current, version.getString("minimum")) < 0 ? "2"
                : compare(current, version.getString("latest")) < 0 ? "1" : "0";
        return new JSONObject(true).fluentPut("hasnew", hasnew).fluentPut("downloadurl", version.getString("downloadurl"))
                .fluentPut("updatemsg", new JSONObject(true).fluentPut("newversion", version.getString("latest"))
                        .fluentPut("prompt", version.getString("prompt")));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = OldAppData.number(i < x.length ? x[i] : "0", 0) - OldAppData.number(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The channel's resources, each list with its first infos and each app group with its apps. */
    private Object homePage(Map<String, String> p) {
        JSONArray resource = new JSONArray();
        for (JSONObject res : OldAppData.where(data.resources, r -> r.getString("parid").equals(p.get("channelid")))) {
            JSONObject copy = new JSONObject(true);
            copy.putAll(res);
            String id = res.getString("resourceid");
            if ("2".equals(res.getString("resourcetype"))) {
                List<JSONObject> infos = data.infosOf(i -> i.getString("resourceid").equals(id));
                copy.put("infos", listed(infos.subList(0, Math.min(5, infos.size()))));
            } else if ("3".equals(res.getString("resourcetype"))) {
                copy.put("apps", new JSONArray(new ArrayList<>(OldAppData.where(data.apps, a -> a.getString("resourceid").equals(id)))));
            }
            resource.add(copy);
        }
        return new JSONObject(true).fluentPut("flag", p.get("channelid") + "-" + resource.size()).fluentPut("resource", resource);
    }

    /** Infos as list rows: without their body, with the count of their comments. */
    private JSONArray listed(List<JSONObject> infos) {
        JSONArray out = new JSONArray();
        for (JSONObject info : infos) {
            JSONObject row = new JSONObject(true);
            row.putAll(info);
            row.remove("content");
            row.remove("pics");
            row.put("commentcount", data.commentsOf(info.getString("titleid")).size());
            out.add(row);
        }
        return out;
    }

    /**
     * type 1: the first num infos of each column; type 2: the num infos after the one whose topid and orderid came as
     * channelids and infoids (the last row the app shows).
     */
    private Object infoList(Map<String, String> p) {
        int num = OldAppData.number(p.getOrDefault("num", ""), 10);
        JSONArray resource = new JSONArray();
        int total = 0;
        String newest = "";
        for (String id : p.getOrDefault("resourceid", "").split(",")) {
            List<JSONObject> infos = data.infosOf(i -> i.getString("resourceid").equals(id));
            total += infos.size();
            for (JSONObject info : infos) {
                newest = info.getString("time").compareTo(newest) > 0 ? info.getString("time") : newest;
            }
            int from = 0;
            if ("2".equals(p.get("type"))) {
                for (int i = 0; i < infos.size(); i++) {
                    if (infos.get(i).getString("topid").equals(p.get("channelids")) && infos.get(i).getString("orderid").equals(p.get("infoids"))) {
                        from = i + 1;
                    }
                }
            }
            JSONObject res = data.resource(id);
            resource.add(new JSONObject(true).fluentPut("resourceid", id)
                    .fluentPut("resname", res == null ? "" : res.getString("resourcename"))
                    .fluentPut("resourcetitle", listed(infos.subList(Math.min(from, infos.size()), Math.min(from + num, infos.size())))));
        }
        return new JSONObject(true).fluentPut("flag", newest).fluentPut("infonum", String.valueOf(total)).fluentPut("resource", resource);
    }

    private Object infoDetail(Map<String, String> p) {
        JSONObject info = data.info(p.get("titleid"));
        return info == null ? null : new JSONObject(true).fluentPut("title", info.getString("titletext"))
                .fluentPut("source", info.getString("source")).fluentPut("time", info.getString("time"))
                .fluentPut("content", info.getString("content"));
    }

    /** A single-article column: its first info. */
    private Object singleInfo(Map<String, String> p) {
        List<JSONObject> infos = data.infosOf(i -> i.getString("resourceid").equals(p.get("resourceid")));
        JSONObject info = "".equals(p.getOrDefault("titleid", "")) ? (infos.isEmpty() ? null : infos.get(0)) : data.info(p.get("titleid"));
        return info == null ? null : new JSONObject(true).fluentPut("title", info.getString("titletext"))
                .fluentPut("titlesubtext", info.getString("titlesubtext")).fluentPut("content", info.getString("content"));
    }

    private Object pictures(Map<String, String> p) {
        JSONObject info = data.info(p.get("titleid"));
        if (info == null || info.getJSONArray("pics") == null) {
            return null;
        }
        JSONArray pics = new JSONArray();
        for (Object pic : info.getJSONArray("pics")) {
            JSONObject copy = new JSONObject(true).fluentPut("titleid", info.getString("titleid"));
            copy.putAll((JSONObject) pic);
            pics.add(copy);
        }
        return new JSONObject(true).fluentPut("titletext", info.getString("titletext"))
                .fluentPut("downurl", info.getJSONArray("pics").getJSONObject(0).getString("picurl")).fluentPut("pics", pics);
    }

    /**
     * Infos whose title holds the keyword (in the given columns, else all) grouped by column, then the light apps whose
     * name holds it; each list paged by page and num. An empty keyword is refused as the app's parser expects.
     */
    private Object search(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim();
        if (keyword.isEmpty()) {
            return new JSONObject(true).fluentPut("modecode", "1").fluentPut("message", "请输入搜索关键字");
        }
        List<String> columns = Arrays.asList(p.getOrDefault("resourceid", "").split(","));
        List<JSONObject> found = OldAppData.page(data.infosOf(i -> i.getString("titletext").contains(keyword)
                && (columns.contains("") || columns.contains(i.getString("resourceid")))), p.get("page"), p.get("num"));
        JSONArray resource = new JSONArray();
        for (JSONObject info : found) {
            String id = info.getString("resourceid");
            JSONObject group = null;
            for (Object g : resource) {
                group = id.equals(((JSONObject) g).getString("resourceid")) ? (JSONObject) g : group;
            }
            if (group == null) {
                JSONObject res = data.resource(id);
                group = new JSONObject(true).fluentPut("resourceid", id)
                        .fluentPut("resname", res == null ? "" : res.getString("resourcename")).fluentPut("resourcetitle", new JSONArray());
                resource.add(group);
            }
            group.getJSONArray("resourcetitle").addAll(listed(Arrays.asList(info)));
        }
        JSONArray applist = new JSONArray();
        for (JSONObject app : OldAppData.page(OldAppData.where(data.apps, a -> a.getString("appname").contains(keyword)), p.get("page"), p.get("num"))) {
            applist.add(new JSONObject(true).fluentPut("iid", app.getString("appid")).fluentPut("name", app.getString("appname"))
                    .fluentPut("url", app.getString("url")).fluentPut("iconNewName", app.getString("iconpath"))
                    .fluentPut("lightTypeName", app.getString("lightapptype")).fluentPut("isShowTopView", app.getString("isshowtopview"))
                    .fluentPut("isOpen", app.getString("isopen")));
        }
        if (!applist.isEmpty()) {
            resource.add(new JSONObject(true).fluentPut("resourceid", "apps").fluentPut("resname", "应用").fluentPut("applist", applist));
        }
        return new JSONObject(true).fluentPut("resource", resource);
    }

    /** type 0: the newest "page" comments of an info; type 1: those older than commentid. isgood for this device. */
    private Object comments(Map<String, String> p) {
        List<JSONObject> all = data.commentsOf(p.getOrDefault("titleid", ""));
        int from = 0;
        if ("1".equals(p.get("type"))) {
            for (int i = 0; i < all.size(); i++) {
                from = all.get(i).getString("commentid").equals(p.get("commentid")) ? i + 1 : from;
            }
        }
        int size = OldAppData.number(p.getOrDefault("page", ""), 10);
        JSONArray infolist = new JSONArray();
        for (JSONObject comment : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            JSONObject row = new JSONObject(true);
            row.putAll(comment);
            row.put("goodnum", String.valueOf(goodnum(comment, "3", comment.getString("commentid"))));
            row.put("isgood", data.praises.contains("3|" + comment.getString("commentid") + "|" + p.get("uuid")) ? "true" : "false");
            infolist.add(row);
        }
        return new JSONObject(true).fluentPut("infolist", infolist);
    }

    private Object addComment(Map<String, String> p) {
        String context = p.getOrDefault("context", "").trim();
        if (context.isEmpty() || data.info(p.get("titleid")) == null) {
            return new JSONObject(true).fluentPut("result", "false").fluentPut("message", context.isEmpty() ? "评论内容不能为空" : "信息不存在");
        }
        int id = 0;
        for (JSONObject comment : data.comments) {
            id = Math.max(id, OldAppData.number(comment.getString("commentid"), 0));
        }
        String name = p.getOrDefault("lgname", "");
        data.comments.add(0, new JSONObject(true).fluentPut("commentid", String.valueOf(id + 1)).fluentPut("titleid", p.get("titleid"))
                .fluentPut("resourceid", p.getOrDefault("resourceid", "")).fluentPut("name", name.isEmpty() ? "网友" : name)
                .fluentPut("nameimage", "").fluentPut("context", context).fluentPut("infotime", String.valueOf(System.currentTimeMillis()))
                .fluentPut("address", p.getOrDefault("address", "")).fluentPut("clienttype", p.getOrDefault("clienttype", "3"))
                .fluentPut("goodnum", "0"));
        return new JSONObject(true).fluentPut("result", "true").fluentPut("autoaudit", "true").fluentPut("message", "评论成功");
    }

    /** type 1: an info's praise and comment counts; type 2 praises an info, type 3 a comment (titleid), once per device. */
    private Object count(Map<String, String> p) {
        String type = p.getOrDefault("type", "1");
        String target = p.getOrDefault("titleid", "");
        JSONObject item = null;
        if ("3".equals(type)) {
            for (JSONObject comment : data.comments) {
                item = comment.getString("commentid").equals(target) ? comment : item;
            }
        } else {
            item = data.info(target);
        }
        if (item == null) {
            return new JSONObject(true).fluentPut("result", "false").fluentPut("message", "信息不存在");
        }
        JSONObject answer = new JSONObject(true);
        if (!"1".equals(type)) {
            boolean first = data.praises.add(type + "|" + target + "|" + p.get("uuid"));
            answer.fluentPut("result", String.valueOf(first)).fluentPut("message", first ? "点赞成功" : "您已经点过赞了");
        }
        answer.put("goodnum", String.valueOf(goodnum(item, "3".equals(type) ? "3" : "2", target)));
        if (!"3".equals(type)) {
            answer.put("commentnum", String.valueOf(data.commentsOf(target).size()));
        }
        return answer;
    }

    private int goodnum(JSONObject item, String type, String target) {
        int n = OldAppData.number(item.getString("goodnum") == null ? "0" : item.getString("goodnum"), 0);
        for (String praise : data.praises) {
            n += praise.startsWith(type + "|" + target + "|") ? 1 : 0;
        }
        return n;
    }

    /** With content (always on uploadfeed.do): takes a feedback; else lists the user's feedback, newest first (type 2: those before sendtime). */
    private Object feedback(Map<String, String> p) {
        if (p.containsKey("content")) {
            String content = p.get("content").trim();
            if (content.isEmpty()) {
                return new JSONObject(true).fluentPut("result", "false").fluentPut("message", "反馈内容不能为空");
            }
            data.feedback.add(0, new JSONObject(true).fluentPut("iid", String.valueOf(data.feedback.size() + 1))
                    .fluentPut("siteid", p.getOrDefault("siteid", "1")).fluentPut("content", content)
                    .fluentPut("contact", p.getOrDefault("contact", "")).fluentPut("createtime", now("yyyy-MM-dd HH:mm:ss"))
                    .fluentPut("loginname", p.getOrDefault("loginname", "")));
            return new JSONObject(true).fluentPut("result", "true").fluentPut("message", "提交成功，感谢您的反馈");
        }
        String before = "2".equals(p.get("type")) ? p.getOrDefault("sendtime", "") : "";
        JSONArray infolist = new JSONArray();
        for (JSONObject item : data.feedback) {
            if (item.getString("loginname").equals(p.getOrDefault("loginname", ""))
                    && (before.isEmpty() || item.getString("createtime").compareTo(before) < 0)
                    && infolist.size() < OldAppData.number(p.getOrDefault("page", ""), 10)) {
                infolist.add(item);
            }
        }
        return new JSONObject(true).fluentPut("infolist", infolist);
    }

    private Object receipt(Map<String, String> p) {
        if (p.getOrDefault("infoid", "").isEmpty()) {
            return new JSONObject(true).fluentPut("result", "false").fluentPut("message", "缺少infoid");
        }
        data.receipts.add(p);
        return new JSONObject(true).fluentPut("result", "true");
    }

    /** The favourites of the request's user (userid, an accid of the server's users), or null for an unknown user. */
    private List<JSONObject> favourites(Map<String, String> p) {
        String userid = p.getOrDefault("userid", "");
        return data.user(userid) == null ? null : data.favourites.computeIfAbsent(userid, k -> new CopyOnWriteArrayList<>());
    }

    /** The user's favourite of the request's appid and type, or null. */
    private JSONObject favourite(Map<String, String> p) {
        for (JSONObject f : favourites(p)) {
            if (f.getString("appid").equals(p.get("appid")) && f.getString("type").equals(p.get("type"))) {
                return f;
            }
        }
        return null;
    }

    /** Keeps a light app of the server's among the user's favourites, newest first (once). */
    private Object collect(Map<String, String> p) {
        List<JSONObject> apps = OldAppData.where(data.apps, a -> a.getString("appid").equals(p.get("appid")));
        if (favourites(p) == null || apps.isEmpty()) {
            return new JSONObject(true).fluentPut("result", "false").fluentPut("message", apps.isEmpty() ? "应用不存在" : "用户不存在");
        }
        if (favourite(p) == null) {
            JSONObject kept = new JSONObject(true);
            kept.putAll(apps.get(0));
            favourites(p).add(0, kept.fluentPut("type", p.getOrDefault("type", "1")).fluentPut("collectiontime", now("yyyy-MM-dd HH:mm:ss")));
        }
        return new JSONObject(true).fluentPut("result", "true").fluentPut("message", "收藏成功");
    }

    /** The user's favourites of the request's type, newest first. */
    private Object collections(Map<String, String> p) {
        if (favourites(p) == null) {
            return new JSONObject(true).fluentPut("result", "false").fluentPut("message", "用户不存在");
        }
        JSONArray resources = new JSONArray();
        for (JSONObject f : favourites(p)) {
            if (f.getString("type").equals(p.get("type"))) {
                resources.add(f);
            }
        }
        return new JSONObject(true).fluentPut("result", "true").fluentPut("resources", resources);
    }

    private Object cancelCollect(Map<String, String> p) {
        JSONObject kept = favourites(p) == null ? null : favourite(p);
        if (kept == null) {
            return new JSONObject(true).fluentPut("result", "false").fluentPut("message", "未收藏该应用");
        }
        favourites(p).remove(kept);
        return new JSONObject(true).fluentPut("result", "true").fluentPut("message", "已取消收藏");
    }

    /** A JS-SDK upload: the server keeps the recorded voice (audiofile) or the video (videofile); its address back. */
    private Object fileUp(Map<String, String> p) {
        String audio = p.getOrDefault("audiofile", ""), video = p.getOrDefault("videofile", "");
        boolean voice = audio.startsWith("files/uploads/");
        if (!voice && !video.startsWith("files/uploads/")) {
            return new JSONObject(true).fluentPut("result", "false").fluentPut("message", "没有收到文件");
        }
        return new JSONObject(true).fluentPut("result", "true").fluentPut(voice ? "voicejson" : "videojson", voice ? audio : video);
    }

    /** A user's new head picture (headpic): the server keeps it; its address back as headurl. */
    private Object headPic(Map<String, String> p) {
        String pic = p.getOrDefault("headpic", "");
        if (!pic.startsWith("files/uploads/")) {
            return new JSONObject(true).fluentPut("result", "false").fluentPut("message", "没有收到头像");
        }
        return new JSONObject(true).fluentPut("result", "true").fluentPut("headurl", pic);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
