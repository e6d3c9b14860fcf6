/*
 * Models a health-card component: an id, a config with health-code and family entries, and a list
 * of per-person entries. The nested DigitalCode, Antibody, Unidentified and OriginPlace classes
 * are separate holders for a refreshing code, test results, a selection and origin-region details.
 * The only methods in this file are toString overrides built by string concatenation, and each
 * prints null for unset references.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

public class AppHealthCardBean extends BaseComponentBean {
    public String id;
    public ConfigBean config;
    public List<ItemsBean> items;

    /**
     * Example: id "a", config null and an empty list give AppHealthCardBean{id='a', config=null,
     * items=[]}. A non-null config prints as its class name and hash, since ConfigBean has no
     * toString.
     */
    @Override
    public String toString() {
        return "AppHealthCardBean{" +
                "id='" + id + '\'' +
                ", config=" + config +
                ", items=" + items +
                '}';
    }

    /**
     * riskAreaTravel starts at Integer.MAX_VALUE rather than int's default 0, so an entry whose
     * value was never assigned does not read as 0. Every other declared field is a String and
     * stays null until set.
     */
    public static class ItemsBean extends BaseItem {

        /**
         * 不确定信息
         */
        public String unidentified;
        /**
         * 数字码
         */
        public String digitalCode;
        /**
         * 核酸、抗体信息
         */
        public String antibody;
        /**
         * 证件号
         */
        public String certNo;

        /**
         * 中、高风险地区同行
         */
        public int riskAreaTravel = Integer.MAX_VALUE;
        public String relationship;

        public String closeContactInfo;
        public String originPlace;
        public String username;
        public String telephone;

        @Override
        public String toString() {
            return "ItemsBean{" +
                    "unidentified='" + unidentified + '\'' +
                    ", digitalCode='" + digitalCode + '\'' +
                    ", antibody='" + antibody + '\'' +
                    ", certNo='" + certNo + '\'' +
                    ", riskAreaTravel=" + riskAreaTravel +
                    ", relationship='" + relationship + '\'' +
                    ", closeContactInfo='" + closeContactInfo + '\'' +
                    ", originPlace='" + originPlace + '\'' +
                    ", username='" + username + '\'' +
                    ", telephone='" + telephone + '\'' +
                    '}';
        }
    }


    /**
     * Both sub-entries extend BaseItem and add no members of their own.
     */
    public static class ConfigBean {

        public HealthCodeBean healthCode;
        public FamilyBean family;

        public static class HealthCodeBean extends BaseItem {
        }

        public static class FamilyBean extends BaseItem {
        }
    }


    /**
     * lessRefreshMills is an int of milliseconds, so the longest countdown it can hold is
     * 2147483647 ms, about 24.8 days.
     */
    public static class DigitalCode {
        /**
         * 距下次刷新的剩余毫秒数
         */
        public int lessRefreshMills;

        /**
         * 数字码
         */
        public String code;

        /**
         * Prints code before lessRefreshMills, for example DigitalCode{code='x',
         * lessRefreshMills=5000}.
         */
        @Override
        public String toString() {
            return "DigitalCode{" +
                    "code='" + code + '\'' +
                    ", lessRefreshMills=" + lessRefreshMills +
                    '}';
        }
    }

    /**
     * Two parallel groups of four fields, one per test type, then one update time. All times are
     * Strings, so nothing here parses or orders them, and both expired flags default to false.
     */
    public static class Antibody {

        /**
         * 核酸检测结果
         */
        public String hsjcjg;
        /**
         * 核酸检测结果过期
         */
        public boolean hsjcjggq;
        /**
         * 核酸检测结果名称（阳性还是阴性）
         */
        public String hsjcjgmc;
        /**
         * 核酸检测时间
         */
        public String hsjcsj;

        /**
         * 抗体检测结果
         */
        public String ktjcjg;
        /**
         * 抗体检测结果过期
         */
        public boolean ktjcjggq;
        /**
         * 抗体检测结果名称（阳性还是阴性）
         */
        public String ktjcjgmc;
        /**
         * 抗体检测时间
         */
        public String ktjcsj;

        /**
         * 更新时间
         */
        public String updateTime;

        @Override
        public String toString() {
            return "Antibody{" +
                    "hsjcjg='" + hsjcjg + '\'' +
                    ", hsjcjggq=" + hsjcjggq +
                    ", hsjcjgmc='" + hsjcjgmc + '\'' +
                    ", hsjcsj='" + hsjcsj + '\'' +
                    ", ktjcjg='" + ktjcjg + '\'' +
                    ", ktjcjggq=" + ktjcjggq +
                    ", ktjcjgmc='" + ktjcjgmc + '\'' +
                    ", ktjcsj='" + ktjcsj + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }

    public static class Unidentified {

        /**
         * 选择项目
         */
        public String selectedContent;

        @Override
        public String toString() {
            return "Unidentified{" +
                    "selectedContent='" + selectedContent + '\'' +
                    '}';
        }
    }

    /**
     * toString sits above the fields it reads; Java allows this inside method bodies, so the order
     * has no effect.
     */
    public static class OriginPlace {

        @Override
        public String toString() {
            return "OriginPlace{" +
                    "name='" + name + '\'' +
                    ", healthyStaus='" + healthyStaus + '\'' +
                    ", reason='" + reason + '\'' +
                    ", date='" + date + '\'' +
                    ", dataSource='" + dataSource + '\'' +
                    '}';
        }

        /**
         * 地区
         */
        public String name;
        /**
         * 健康码状态
         */
        public String healthyStaus;
        /**
         * 原因
         */
        public String reason;
        /**
         * 时间
         */
        public String date;
        /**
         * 数据来源
         */
        public String dataSource;
    }
}
